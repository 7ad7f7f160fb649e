package com.zm.tsz.ctrl;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonParser {
    /** The object, or null when the text is not that JSON. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            // A new Gson for each call. Exceptions other than JsonParseException still reach the
            // caller.
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
