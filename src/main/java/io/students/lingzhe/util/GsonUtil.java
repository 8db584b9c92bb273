/*
 * JSON conversion helpers that share one Gson instance.
 */
package io.students.lingzhe.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String toJsonStr(Object o) {
        return gson.toJson(o);
    }

    public static <T> T toObj(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> toList(String json, Class<T> cls) {
        // getParameterized builds List<cls> at runtime, so the elements become cls objects rather
        // than generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
