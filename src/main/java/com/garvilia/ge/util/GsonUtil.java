package com.garvilia.ge.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class GsonUtil {

	private static final Gson gson = new Gson();

	/**
	 * Text that is not JSON of that shape (an error message, for example) gives null.
	 */
	public static <T> T parseJsonToBean(String json, Class<T> clazz) {
		try {
			return gson.fromJson(json, clazz);
		} catch (JsonParseException e) {
			return null;
		}
	}

	public static Object parseJsonToList(String json, Type type) {
		try {
			return gson.fromJson(json, type);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
