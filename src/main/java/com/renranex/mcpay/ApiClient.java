/*
 * Opens one OkHttp WebSocket to the platform address and sends requests over it as JSON frames,
 * matching each reply to its request by id; a system property can replace the address. connect()
 * makes a WebSocketHandler bound to this client. submit() wraps the caller's RequestContext so
 * that the returned future is settled after that context runs, registers the wrapper under a fresh
 * id, then sends the frame. After a failure, reconnect() installs a BackoffRetryTask state and
 * schedules its refresh. close() stops the handler and its cache and clears the open flag;
 * shutdown() also stops OkHttp's dispatcher threads.
 */
package com.renranex.mcpay;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The platform client: one WebSocket (WebSocketHandler listens on it) carries the signed
 * requests, their replies by id and the platform's pushes; it reconnects with a back-off.
 */
public final class ApiClient {
	private final String address;
	private final PushReceiver pushReceiver;
	private final PlatformBridge bridge;
	private final ErrorHandler errorHandler;
	/**
	 * A read timeout of 0 disables it, so a WebSocket that stays quiet for a long time is not
	 * dropped for lack of incoming data.
	 */
	private final OkHttpClient http = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
	private final AtomicInteger failureCount = new AtomicInteger();
	private final AtomicInteger messageCount = new AtomicInteger();
	private final AtomicInteger retries = new AtomicInteger();
	private final AtomicInteger requestIds = new AtomicInteger();
	private final AtomicBoolean open = new AtomicBoolean(false);
	/**
	 * Random per instance and fixed for its lifetime; other classes read it through sessionId().
	 */
	private final String sessionId = UUID.randomUUID().toString();
	/**
	 * Volatile because connect() replaces it while submit() and close() may read it from other
	 * threads.
	 */
	private volatile WebSocketHandler handler;

	public ApiClient(String address, PushReceiver pushReceiver, PlatformBridge bridge, ErrorHandler errorHandler) {
		// The system property "mcpay.platform", when set, takes precedence over the constructor
		// argument.
		this.address = System.getProperty("mcpay.platform", address);
		this.pushReceiver = pushReceiver;
		this.bridge = bridge;
		this.errorHandler = errorHandler;
	}

	public void connect() {
		this.handler = new WebSocketHandler(this);
		this.http.newWebSocket(new Request.Builder().url(this.address).build(), this.handler);
	}

	// after a failure: wait 2^n seconds (at most a minute), then connect again
	public static void reconnect(ApiClient client) {
		// The shift is capped at 6 and the result at 60, so retries 0, 1, 3 and 6-or-more give 1,
		// 2, 8 and 60 seconds; this method never resets the counter.
		long delay = Math.min(60L, 1L << Math.min(6, client.retries.getAndIncrement()));
		BackoffRetryTask task = new BackoffRetryTask(client, delay);
		// Making the task the bridge's state lets an operator's re-login (its onOpen) connect
		// before the delay has passed.
		client.bridge.setState(task);
		TaskScheduler.scheduleRunnable(StatusRefreshTask.create(task), delay, TimeUnit.SECONDS);
	}

	public boolean isConnected() {
		return this.open.get();
	}

	public Future submit(ApiRequest request, RequestContext context) {
		FutureResult future = new FutureResult();
		// The finally blocks settle the future even when the caller's context throws, so waiters
		// are never left hanging.
		RequestContext reply = new RequestContext() {
			@Override
			public void handle(FutureValue response) {
				try {
					context.handle(response);
				} finally {
					FutureResult.complete(future, response);
				}
			}

			@Override
			public void handleError(FutureValue response, Exception error) {
				try {
					context.handleError(response, error);
				} finally {
					FutureResult.fail(future, error);
				}
			}

			@Override
			public Object self() {
				return context;
			}
		};
		// When there is no open session, the request fails at once without taking an id or sending
		// anything.
		if (!isConnected()) {
			reply.handleError(null, new ErrorResponse(CommandText.decodeString("")));
			return future;
		}
		// Ids start at 1 and increase for the lifetime of the client, including across reconnects.
		int id = this.requestIds.incrementAndGet();
		request.setEndpoint(java.net.URI.create(this.address));
		request.setAppInfo(new ApiRequest.AppInfo(CommandText.decodeString(""), PluginConfig.version));
		PayRequestBuilder.buildPaymentRequest(request, CommandText.decodeString(""));
		JsonObject frame = new JsonObject();
		frame.addProperty(StringCodec.decode(""), String.valueOf(id));
		frame.addProperty(StringCodec.decode(""), request.getUrl());
		JsonObject headers = new JsonObject();
		for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
			headers.addProperty(header.getKey(), header.getValue());
		}
		frame.add(StringCodec.decode(""), headers);
		frame.addProperty(StringCodec.decode(""), request.getBody());
		// The reply is registered before the frame is sent so that a fast answer always finds its
		// context.
		this.handler.awaitReply(id, reply);
		this.handler.send(frame.toString());
		return future;
	}

	public void close() {
		WebSocketHandler current = this.handler;
		if (current != null) {
			current.markClosed();
			current.shutdown();
			WebSocketHandler.cacheOf(current).shutdown();
		}
		this.open.set(false);
	}

	public void shutdown() {
		close();
		// Stops OkHttp's dispatcher executor as well, so this client cannot connect again
		// afterwards.
		this.http.dispatcher().executorService().shutdown();
	}

	// the session manager: the client itself
	public void closeSession() {
		WebSocketHandler current = this.handler;
		if (current != null) {
			// Unlike close(), this stops only the handler: it neither marks it closed nor clears
			// the open flag.
			current.shutdown();
		}
	}

	public Object currentSession() {
		// Returns a new ConnectedSession on each call while connected, otherwise null.
		return isConnected() ? new ConnectedSession() : null;
	}

	public static AtomicInteger failureCount(ApiClient client) {
		return client.failureCount;
	}

	public static AtomicInteger messageCount(ApiClient client) {
		return client.messageCount;
	}

	public static AtomicBoolean open(ApiClient client) {
		return client.open;
	}

	public static String sessionId(ApiClient client) {
		return client.sessionId;
	}

	public static ApiClient sessionManager(ApiClient client) {
		return client;
	}

	public static ErrorHandler errorHandler(ApiClient client) {
		return client.errorHandler;
	}

	public static PushReceiver pushReceiver(ApiClient client) {
		return client.pushReceiver;
	}
}
