/*
 * Source over the given channels whose close is handed to the delegate's quietCopy, passing the
 * delegate's own timeout along with true, -1 and null.
 */
package com.renranex.mcpay;

import java.io.IOException;

public final class WrappedCloseable extends AbstractSource {

    @Override
    public void close() throws IOException {
        this.delegate.quietCopy(true, this.delegate.timeout(), -1L, null);
    }

    public WrappedCloseable(OwnerSource owner, boolean client, ReadChannel source, WriteChannel sink, StreamDelegate delegate) {
      super(client, source, sink);
      this.owner = owner;
      this.delegate = delegate;
   }

   public final StreamDelegate delegate;
   public final OwnerSource owner;
}
