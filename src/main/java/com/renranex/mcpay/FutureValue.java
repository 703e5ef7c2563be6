/*
 * Wraps a platform reply in one of two forms: a JSON object from which the status code, reason and
 * body are read, or a failure built from a status and reason with no JSON behind it. For a
 * failure, getString and getBody return null.
 */
package com.renranex.mcpay;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

/**
 * A platform reply: its status, reason and JSON, or the failure that stands for it.
 */
public final class FutureValue {
	private final int statusCode;
	private final String reason;
	private final JsonBuffer json;

	public FutureValue(JsonObject json) {
		this.json = new JsonBuffer(json);
		JsonElement status = json.get(StringCodec.decode(""));
		// A status that is missing, not a primitive or not numeric counts as 200.
		this.statusCode = status != null && status.isJsonPrimitive() && status.getAsJsonPrimitive().isNumber() ? status.getAsInt() : 200;
		this.reason = this.json.getString(StringCodec.decode(""));
	}

	public FutureValue(int statusCode, String reason, Throwable error) {
		this.statusCode = statusCode;
		this.reason = reason;
		// The error argument is not stored; only the status and reason are kept.
		this.json = null;
	}

	public int statusCode() {
		return statusCode;
	}

	public String reason() {
		return reason;
	}

	public String getString(String key) {
		return json == null ? null : json.getString(key);
	}

	// the body: a JSON object, or a string holding one
	public JsonBuffer getBody() {
		if (json == null) {
			return null;
		}
		// The body is read first as a nested object; only when that is absent is a string field
		// read and parsed.
		JsonBuffer body = json.getObject(StringCodec.decode(""));
		if (body != null) {
			return body;
		}
		String text = json.getString(StringCodec.decode(""));
		try {
			return text == null ? null : JsonBuffer.parse(text);
		} catch (RuntimeException e) {
			// Any runtime failure while parsing the text is rethrown as gson's JsonParseException.
			throw new JsonParseException(e);
		}
	}
}
