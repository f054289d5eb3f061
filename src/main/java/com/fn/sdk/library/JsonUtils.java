/*
 * Parses a JSON string into an instance of the given class with fastjson's JSON.parseObject.
 */
package com.fn.sdk.library;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

    public static <T> T parseJson(String data, Class<T> cls) {
        return JSON.parseObject(data, cls);
    }

}
