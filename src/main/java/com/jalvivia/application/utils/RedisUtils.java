/*
 * Adds two helpers on top of RedisClient: set-if-absent with an expiry, and typed reads that
 * accept either a stored object or JSON text.
 */
package com.jalvivia.application.utils;

import com.alibaba.fastjson.JSON;
import com.jalvivia.base.services.redis.RedisClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * RedisClient 上的组合操作，key 按原样使用
 */
@Component
public class RedisUtils {

    @Autowired
    private RedisClient redisClient;

    /**
     * key 不存在时写入并设置过期时间（分钟），写入成功返回 true
     */
    public boolean setnxAndExpire(String key, Object value, long minutes) {
        if (!redisClient.setnx(key, value)) {
            return false;
        }
        // The expiry is applied only when this call created the key, so an existing key keeps its
        // own TTL. Minutes are converted to seconds here.
        redisClient.expire(key, minutes * 60);
        return true;
    }

    /**
     * 取对象，缓存中是 JSON 文本时按 clazz 解析
     */
    public <T> T getObject(String key, Class<T> clazz) {
        Object value = redisClient.get(key);
        // Null passes through the cast as null, and a value that is already of clazz is returned
        // as it is. Anything else is parsed as JSON from its toString.
        if (value == null || clazz.isInstance(value)) {
            return clazz.cast(value);
        }
        return JSON.parseObject(value.toString(), clazz);
    }
}
