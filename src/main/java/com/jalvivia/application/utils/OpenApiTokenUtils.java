/*
 * Recognises and checks open-platform tokens shaped openapi.{userCode}.{sign}. isFromOpenApi
 * checks the shape, and getUserIdByToken takes the text between the prefix and the last dot.
 * verifyToken recomputes the HMAC over the user code and the sorted parameters, then compares it
 * with the sign.
 */
package com.jalvivia.application.utils;

import com.ctrip.framework.apollo.ConfigService;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 开放平台 token：openapi.{userCode}.{sign}。sign 为以配置 openapi.sign.key 为密钥，
 * 对 "userCode&k1=v1&k2=v2"(参数按键排序) 做 HmacSHA256 的十六进制小写串。
 */
public class OpenApiTokenUtils {

    private static final String PREFIX = "openapi.";

    public static boolean isFromOpenApi(String token) {
        // The last dot must come after index 8, so "openapi..x" is rejected. A userCode that
        // contains dots stays whole, because only the last dot splits off the sign.
        return token != null && token.startsWith(PREFIX) && token.lastIndexOf('.') > PREFIX.length();
    }

    /**
     * Expects a token that passed isFromOpenApi; other input can make substring throw.
     */
    public static String getUserIdByToken(String token) {
        return token.substring(PREFIX.length(), token.lastIndexOf('.'));
    }

    /**
     * 未配置密钥时一律不通过
     */
    public static boolean verifyToken(Map<String, String> params, String token) {
        String key = ConfigService.getAppConfig().getProperty("openapi.sign.key", "");
        if (key.isEmpty() || !isFromOpenApi(token)) {
            return false;
        }
        StringBuilder content = new StringBuilder(getUserIdByToken(token));
        // The TreeMap orders keys so that both sides build the same string. For example, userCode
        // u1 with {b=2, a=1} signs "u1&a=1&b=2".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            content.append('&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String sign = HexFormat.of().formatHex(mac.doFinal(content.toString().getBytes(StandardCharsets.UTF_8)));
            // MessageDigest.isEqual compares in constant time. The sign in the token must be
            // lowercase hex to match.
            return MessageDigest.isEqual(sign.getBytes(StandardCharsets.UTF_8),
                    token.substring(token.lastIndexOf('.') + 1).getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
