// Stand-in for the maker's common library: JSON conversion; objects are read with Jackson (the VOs carry Jackson names), written with fastjson.
package com.jalvivia.common.utils;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Map;

public class JSONUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static final ObjectMapper LENIENT_MAPPER = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

    public static String obj2json(Object obj) {
        return JSON.toJSONString(obj);
    }

    /**
     * Fails on a field of the JSON that the class lacks.
     */
    public static <T> T json2pojo(String json, Class<T> clazz) throws IOException {
        return MAPPER.readValue(json, clazz);
    }

    /**
     * Fields of the JSON that the class lacks are skipped.
     */
    public static <T> T json2pojoAndOffUnknownField(String json, Class<T> clazz) throws IOException {
        return LENIENT_MAPPER.readValue(json, clazz);
    }

    public static Map<String, Object> json2map(String json) {
        return JSON.parseObject(json);
    }
}
