/*
 * Runs, as a named task, a flush of the handler connection's writer for one callback; if the flush
 * throws an IOException, it logs it at info level with the connection's name and closes the
 * callback with TaskHandler.CANCEL.
 */
package com.renranex.mcpay;

import java.io.IOException;

/**
 * Task that flushes the connection's writer for a callback; on failure the
 * callback is closed.
 */
public final class FlushTask extends NamedRunnable {
  public final StreamFrameHandler handler;
  public final TaskCallback callback;

  public FlushTask(StreamFrameHandler handler, String format, Object[] args, TaskCallback callback) {
    super(format, args);
    this.handler = handler;
    this.callback = callback;
  }

  @Override public void execute() {
    try {
      handler.connection.writer.flush(callback);
    } catch (IOException e) {
      TlsPlatform.getInstance().log(TlsPlatform.levelInfo,
          CacheEntry.decodeString("")
          + handler.connection.name, e);
      try {
    	// An IOException from this close is swallowed, so execute never throws it.
    	callback.close(TaskHandler.CANCEL);
      } catch (IOException ignored) {
      }
    }
  }
}
