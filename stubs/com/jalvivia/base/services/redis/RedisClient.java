// Stand-in for the maker's Redis client: a cache in memory with per-key expiry.
package com.jalvivia.base.services.redis;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * Values are held in this process's memory, and an expired entry is dropped only when get reads
 * it, whereas a Redis server is shared by every process that connects to it.
 */
@Component
public class RedisClient {

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private final Map<String, Long> expireAt = new ConcurrentHashMap<>();

    /**
     * Fills the {...} parts of a key template with the arguments, in order.
     */
    public static String key(String template, Object... args) {
        StringBuilder key = new StringBuilder();
        int index = 0;
        int pos = 0;
        while (pos < template.length()) {
            int open = template.indexOf('{', pos);
            int close = open < 0 ? -1 : template.indexOf('}', open);
            if (open < 0 || close < 0 || args == null || index >= args.length) {
                key.append(template.substring(pos));
                break;
            }
            key.append(template, pos, open).append(args[index++]);
            pos = close + 1;
        }
        return key.toString();
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String template, Object... args) {
        String key = key(template, args);
        Long expire = expireAt.get(key);
        if (expire != null && expire <= System.currentTimeMillis()) {
            values.remove(key);
            expireAt.remove(key);
        }
        return (T) values.get(key);
    }

    public synchronized void set(String template, Object value, long expireSeconds, Object... args) {
        String key = key(template, args);
        values.put(key, value);
        expireAt.put(key, System.currentTimeMillis() + expireSeconds * 1000L);
    }

    public synchronized boolean setnx(String key, Object value) {
        if (get(key) != null) {
            return false;
        }
        values.put(key, value);
        expireAt.remove(key);
        return true;
    }

    public synchronized void expire(String key, long expireSeconds) {
        if (values.containsKey(key)) {
            expireAt.put(key, System.currentTimeMillis() + expireSeconds * 1000L);
        }
    }

    public synchronized Long incrBy(String template, long delta, Object... args) {
        String key = key(template, args);
        Object current = get(key);
        long value = (current == null ? 0L : Long.parseLong(current.toString())) + delta;
        values.put(key, value);
        return value;
    }

    public synchronized void del(String template, Object... args) {
        String key = key(template, args);
        values.remove(key);
        expireAt.remove(key);
    }
}
