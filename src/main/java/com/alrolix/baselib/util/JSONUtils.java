package com.alrolix.baselib.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JSONUtils {

    /**
     * The text value of key in the JSON object json, or defaultValue when json is not an object or
     * has no such key.
     */
    public static String getString(String json, String key, String defaultValue) {
        try {
            JSONObject object = JSON.parseObject(json);
            if (object == null || !object.containsKey(key)) {
                return defaultValue;
            }
            String value = object.getString(key);
            return value == null ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
