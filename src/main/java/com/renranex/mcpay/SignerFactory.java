/*
 * Makes a new Signer on each call; creation may throw ValueException.
 */
package com.renranex.mcpay;

public interface SignerFactory {
    Signer newSigner() throws ValueException;
}
