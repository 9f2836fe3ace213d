package com.braletor.lib_billing.common.util;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON text key by key, and reads a JSON text into a bean with Gson.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();
    private final JSONObject mJson = new JSONObject();

    public JsonUtils toJson(String key, Object value) {
        try {
            mJson.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public String toString() {
        return mJson.toString();
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
