/*
 * Declares a set of optional callbacks for the stages of a network call: start and end, DNS
 * lookup, connecting and secure connecting, request headers and body, response headers and body,
 * connection acquire and release, and failures. Every hook has an empty body, so a subclass
 * overrides only the stages it cares about. Each hook receives the RewindableReader for the call.
 */
package com.renranex.mcpay;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import javax.annotation.Nullable;

public abstract class CallEventListener {
  public void callTagged(RewindableReader rewindableReader, Request request) {
  }

  public void dnsStart(RewindableReader rewindableReader, String domainName) {
  }

  public void secureConnectStart(RewindableReader rewindableReader) {
  }

  public void responseHeadersStart(RewindableReader rewindableReader, ClientConnection clientConnection) {
  }

  public void connectionReleased(RewindableReader rewindableReader, ClientConnection clientConnection) {
  }

  /**
   * Overrides must accept a null response here.
   */
  public void connectionAcquired(RewindableReader rewindableReader, @Nullable Response response) {
  }

  /**
   * The protocol may be null when the connect starts; connectFailed may also get a null protocol.
   */
  public void connectStart(RewindableReader rewindableReader, InetSocketAddress inetSocketAddress, Proxy proxy,
                           @Nullable Protocol protocol) {
  }

  public void connectFailed(RewindableReader rewindableReader, InetSocketAddress inetSocketAddress, Proxy proxy,
                            @Nullable Protocol protocol, IOException iOException) {
  }

  public void requestBodyEnd(RewindableReader rewindableReader, long byteCount) {
  }

  public void requestHeadersStart(RewindableReader rewindableReader) {
  }

  public void requestBodyStart(RewindableReader rewindableReader, long byteCount) {
  }

  public void secureConnectEnd(RewindableReader rewindableReader) {
  }

  public void callEnd(RewindableReader rewindableReader) {
  }

  public void requestFailed(RewindableReader rewindableReader, IOException iOException) {
  }

  public void responseBodyStart(RewindableReader rewindableReader) {
  }

  public void responseBodyEnd(RewindableReader rewindableReader) {
  }

  public void secureHandshake(RewindableReader rewindableReader, CacheKey handshake) {
  }

  public void callStart(RewindableReader rewindableReader) {
  }

  public void connectEnd(RewindableReader rewindableReader, InetSocketAddress inetSocketAddress, Proxy proxy) {
  }

  /**
   * Shared listener that reacts to nothing, for when no events are wanted.
   */
  public static final CallEventListener NONE = new NoOpCallEventListener();

  /**
   * Wraps one listener in a factory, so every call the factory serves reports to that same
   * instance.
   */
  public static CallEventListenerFactory factory(final CallEventListener listener) {
    return new SingleListenerFactory(listener);
  }

  public void dnsEnd(RewindableReader rewindableReader, String domainName, List inetAddressList) {
  }
}
