/*
 * Checks that the OSS token endpoint gives a signed-in user short-lived upload credentials tied to
 * a per-user prefix, and refuses a request that carries no token. Both tests send their request
 * through the call helper they inherit.
 */
package com.jalvivia.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSONObject;
import com.jalvivia.application.enums.error.RestCodeEnum;

import java.time.Duration;
import java.time.Instant;

import org.junit.jupiter.api.Test;

class OssTokenTest extends ApiTestSupport {

    @Test
    void uploadTokenForTheUsersOwnPrefix() throws Exception {
        String token = register("13900000036");
        JSONObject data = call(get("/oss/token").header("token", token)).getJSONObject("data");
        String prefix = data.getString("objectName");
        // The object name must be exactly one path segment under clientSpace/ and must not end in
        // /null, so an empty user part in the prefix fails here.
        assertTrue(prefix.matches("clientSpace/[^/]+") && !prefix.endsWith("/null"), prefix);
        // The access key id is derived from the prefix. For example, clientSpace/U7 must give
        // STS.U7.
        assertEquals("STS." + prefix.substring("clientSpace/".length()), data.getString("accessKeyId"));
        assertFalse(data.getString("accessKeySecret").isEmpty());
        assertFalse(data.getString("securityToken").isEmpty());
        // The expiry is measured from now. An answer that expires 1800 seconds after issue passes.
        // The 100-second lower margin absorbs the time spent between issuing the token and this
        // line.
        long seconds = Duration.between(Instant.now(), Instant.parse(data.getString("expiration"))).getSeconds();
        assertTrue(seconds > 1700 && seconds <= 1800, "expires in " + seconds);
        assertEquals("jalvivia-local", data.getString("bucketName"));
        assertEquals("http://localhost:8080/", data.getString("baseUrl"));
    }

    @Test
    void noTokenNoCredentials() throws Exception {
        JSONObject answer = call(get("/oss/token"));
        // The endpoint answers with an error code and no data when no token header is sent.
        assertEquals(RestCodeEnum.NEED_TOKEN_ERROR.getCode(), answer.getIntValue("code"));
        assertNull(answer.get("data"));
    }
}
