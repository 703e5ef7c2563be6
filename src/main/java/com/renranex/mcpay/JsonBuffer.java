/*
 * Reads typed values out of a gson JsonObject by key. A missing key and a JSON null are treated
 * alike through value(), so each getter returns null, 0 or false for them. Nested objects, and
 * arrays of objects, come back wrapped in new JsonBuffer instances.
 */
package com.renranex.mcpay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A JSON object of a platform reply (over gson): absent values read as null, 0 or false.
 */
public final class JsonBuffer {
	private final JsonObject json;

	public JsonBuffer(JsonObject json) {
		this.json = json;
	}

	public static JsonBuffer parse(String text) {
		return new JsonBuffer(JsonParser.parseString(text).getAsJsonObject());
	}

	private JsonElement value(String key) {
		JsonElement value = json.get(key);
		return value == null || value.isJsonNull() ? null : value;
	}

	public String getString(String key) {
		JsonElement value = value(key);
		// A primitive gives its plain text, for example 5 gives "5"; objects and arrays give their
		// JSON text.
		return value == null ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
	}

	public int getInt(String key) {
		JsonElement value = value(key);
		// Only an absent or null value gives 0; any other value goes to gson's getAsInt, which can
		// throw for non-numbers.
		return value == null ? 0 : value.getAsInt();
	}

	public boolean getBoolean(String key) {
		JsonElement value = value(key);
		return value != null && value.getAsBoolean();
	}

	public JsonBuffer getObject(String key) {
		JsonElement value = value(key);
		// A value that is not an object gives null, just as a missing one does.
		return value != null && value.isJsonObject() ? new JsonBuffer(value.getAsJsonObject()) : null;
	}

	// the objects of an array, each as a JsonBuffer
	public List<Object> getArray(String key) {
		List<Object> out = new ArrayList<>();
		JsonElement value = value(key);
		// A missing value or a non-array gives an empty list; every element must be an object, or
		// getAsJsonObject throws.
		if (value != null && value.isJsonArray()) {
			for (JsonElement element : value.getAsJsonArray()) {
				out.add(new JsonBuffer(element.getAsJsonObject()));
			}
		}
		return out;
	}

	public Map<String, Object> asMap() {
		Map<String, Object> out = new java.util.LinkedHashMap<>();
		for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
			// Keeps the object's key order, and nested objects and arrays become their JSON text.
			out.put(entry.getKey(), entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString());
		}
		return out;
	}

	public long getLong(String key) {
		JsonElement value = value(key);
		return value == null ? 0L : value.getAsLong();
	}
}
