/*
 * Checks how the WebSocket handler routes reply frames to requests waiting under an id. A reply
 * completes only the request with that id, and callbacks that block do not keep later replies from
 * being answered. Each test builds its own handler, so no waiting requests are shared between
 * tests.
 */
package com.renranex.mcpay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ReplyTest {

	@BeforeAll
	static void start() throws Exception {
		HostRun.start();
	}

	private static final class Waiting extends RequestContext {
		/**
		 * handle and handleError both complete the future, so here a reply and an error look the
		 * same.
		 */
		final CompletableFuture<FutureValue> reply = new CompletableFuture<>();

		@Override
		public void handle(FutureValue response) {
			reply.complete(response);
		}

		@Override
		public void handleError(FutureValue response, Exception error) {
			reply.complete(response);
		}
	}

	@Test
	void replyFrameCompletesTheRequestUnderItsIdOnly() throws Exception {
		WebSocketHandler handler = new WebSocketHandler(PayClient.apiClient);
		Waiting seven = new Waiting();
		Waiting eight = new Waiting();
		handler.awaitReply(7, seven);
		handler.awaitReply(8, eight);
		handler.onMessage(null, "{\"\":\"7\"}");
		// The reply may complete on another thread, so the check waits up to five seconds.
		assertEquals("7", seven.reply.get(5, TimeUnit.SECONDS).getString(""));
		handler.onMessage(null, "{\"\":\"9\"}");
		// A frame for id 9 must not complete request 8; the pause gives a wrongly routed reply
		// time to arrive.
		Thread.sleep(300);
		assertNull(eight.reply.getNow(null));
	}

	@Test
	void repliesBeyondTheBusyCallbacksAreAnsweredToo() throws Exception {
		WebSocketHandler handler = new WebSocketHandler(PayClient.apiClient);
		CountDownLatch release = new CountDownLatch(1);
		CountDownLatch answered = new CountDownLatch(10);
		for (int id = 20; id < 30; id++) {
			handler.awaitReply(id, new RequestContext() {
				@Override
				public void handle(FutureValue response) {
					try {
						release.await();
					} catch (InterruptedException e) {
						return;
					}
					answered.countDown();
				}
			});
			// onMessage must return while the handle for this id is still blocked; otherwise the
			// loop would stop at id 20, because release is only counted down after the loop.
			handler.onMessage(null, "{\"\":\"" + id + "\"}");
		}
		release.countDown();
		// All ten handles must finish within five seconds of release.
		assertTrue(answered.await(5, TimeUnit.SECONDS));
	}
}
