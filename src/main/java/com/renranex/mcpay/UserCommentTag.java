/*
 * Fixed parameters: a name from HttpAddress, 37510 and 128, passed to BaseConnection.
 */
package com.renranex.mcpay;

public final class UserCommentTag extends BaseConnection {
    public UserCommentTag() {
        super(HttpAddress.decryptString(""), 37510, 128);
    }
}
