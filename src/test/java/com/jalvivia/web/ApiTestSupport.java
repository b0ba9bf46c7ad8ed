package com.jalvivia.web;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Test users come from the settings' move.user.mobiles list, whose code is always 123456.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class ApiTestSupport {

    @Autowired
    protected MockMvc mockMvc;

    protected MockHttpServletRequestBuilder app(MockHttpServletRequestBuilder request) {
        return request.header("appCode", "0000001").header("appClient", "android").header("channel", "test")
                .header("guestId", "guest1").contentType(MediaType.APPLICATION_JSON);
    }

    protected JSONObject call(MockHttpServletRequestBuilder request) throws Exception {
        return JSON.parseObject(mockMvc.perform(app(request)).andReturn().getResponse().getContentAsString(java.nio.charset.StandardCharsets.UTF_8));
    }

    protected void sendCode(String mobile, String type) throws Exception {
        call(post("/verifycode/send").content("{\"mobile\":\"" + mobile + "\",\"type\":\"" + type + "\",\"voice\":false}"));
    }

    /**
     * Registers the mobile with password abc12345 and answers the token of the new user.
     */
    protected String register(String mobile) throws Exception {
        sendCode(mobile, "VERIFY_TYPE_REGISTER");
        return call(post("/user/register").param("verifycode", "123456")
                .content("{\"mobile\":{\"mobile\":\"" + mobile + "\"},\"password\":\"abc12345\"}"))
                .getJSONObject("data").getString("token");
    }
}
