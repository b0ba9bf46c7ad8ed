// Stand-in for the maker's common library: JSON conversion, handed on to fastjson.
package com.jalvivia.common.utils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class JSONUtils {

    public static String obj2json(Object obj) {
        return JSON.toJSONString(obj);
    }

    public static <T> T json2pojo(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * Fields of the JSON that the class lacks are skipped (fastjson does so anyway).
     */
    public static <T> T json2pojoAndOffUnknownField(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static Map<String, Object> json2map(String json) {
        return JSON.parseObject(json);
    }
}
