/*
 * Exercises the location lookups and the verification-code endpoints over HTTP, and checks the
 * daily send limit directly on the application bean. Each test sends requests through the
 * inherited call helper and reads the code or data of the JSON body. codeName turns numeric error
 * codes into enum names, so a failed assertion shows a name. The SMS tests depend on the order of
 * calls inside a method: a send is followed at once by a second send, which must be refused, and
 * the code read from the log is then verified. Each test uses its own mobile number, so one test's
 * per-number send limits never reach another.
 */
package com.jalvivia.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalvivia.application.VerifycodeApplication;

import java.io.ByteArrayInputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class LocationAndVerifycodeTest extends ApiTestSupport {

    /**
     * Injected so the daily threshold can be checked without going through the send endpoint.
     */
    @Autowired
    private VerifycodeApplication verifycodeApplication;

    @Test
    void provincesCitiesAndProvinceCities() throws Exception {
        JSONArray provinces = call(get("/location/provinces")).getJSONArray("data");
        assertFalse(provinces.isEmpty());
        // The first province's id drives the city query, which is why the previous line checks
        // that the list is not empty.
        Long provinceId = provinces.getJSONObject(0).getLong("id");
        JSONArray cities = call(get("/location/cities").param("provinceId", provinceId.toString())).getJSONArray("data");
        assertFalse(cities.isEmpty());
        assertEquals(provinceId, cities.getJSONObject(0).getLong("provinceId"));
        // Without a provinceId the cities endpoint answers with an empty list, not an error code.
        assertTrue(call(get("/location/cities")).getJSONArray("data").isEmpty());
        JSONArray provinceCities = call(get("/location/provinceCities")).getJSONArray("data");
        // There is one entry per province. The next line assumes the first entry is the same
        // province as provinces[0], so both lists must come back in the same order.
        assertEquals(provinces.size(), provinceCities.size());
        assertEquals(cities.size(), provinceCities.getJSONObject(0).getJSONArray("cityList").size());
    }

    @Test
    void imageCaptchaIsAJpeg() throws Exception {
        JSONObject data = call(get("/verifycode/img")).getJSONObject("data");
        // The MIME decoder accepts line breaks inside the Base64 text. ImageIO.read returns null
        // for bytes it cannot read as an image, so a broken image fails on getWidth.
        byte[] image = Base64.getMimeDecoder().decode(data.getString("imgBase64Encoder"));
        assertEquals(86, ImageIO.read(new ByteArrayInputStream(image)).getWidth());
        assertFalse(data.getString("imgCodeId").isEmpty());
    }

    @Test
    void sendAndCheckCodeOfATestMobile() throws Exception {
        JSONObject sent = call(post("/verifycode/send").content("{\"mobile\":\"13800000001\",\"type\":\"VERIFY_TYPE_LOGIN\",\"voice\":false}"));
        assertEquals(0, sent.getIntValue("code"));
        // off a test server the built-in test numbers get a code of their own, sent like any other
        String code = loggedCode("VERIFY_CODE");
        assertNotEquals("123456", code);
        JSONObject again = call(post("/verifycode/send").content("{\"mobile\":\"13800000001\",\"type\":\"VERIFY_TYPE_LOGIN\",\"voice\":false}"));
        // A second send straight after the first, for the same number and type, is refused as too
        // fast.
        assertEquals("VERIFYCODE_CODE_TOFAST", codeName(again.getIntValue("code")));
        // The correct code is verified first, and then the wrong code 654321 must be refused.
        assertEquals(0, call(post("/verifycode/verify").param("type", "VERIFY_TYPE_LOGIN")
                .param("mobile", "13800000001").param("verifycode", code)).getIntValue("code"));
        assertEquals("VERIFYCODE_NOT_CORRECT", codeName(call(post("/verifycode/verify").param("type", "VERIFY_TYPE_LOGIN")
                .param("mobile", "13800000001").param("verifycode", "654321")).getIntValue("code")));
    }

    @Test
    void voiceCodeKeepsTheMinuteRule() throws Exception {
        // Voice sends are held to the same interval between sends as text sends.
        String voice = "{\"mobile\":\"13800000002\",\"type\":\"VERIFY_TYPE_FORGET_PASSWORD\",\"voice\":true}";
        assertEquals(0, call(post("/verifycode/send").content(voice)).getIntValue("code"));
        assertEquals("VERIFYCODE_CODE_TOFAST", codeName(call(post("/verifycode/send").content(voice)).getIntValue("code")));
    }

    @Test
    void reactClientMustPassTheCaptcha() throws Exception {
        // The %s slot takes the optional captcha fields. An empty string sends none, which a
        // client marked react in the from header is not allowed to omit.
        String body = "{\"mobile\":\"13800000003\",\"type\":\"VERIFY_TYPE_REGISTER\",\"voice\":false%s}";
        assertEquals("VERIFYCODE_IMG_EMPTY", codeName(call(post("/verifycode/send").header("from", "react")
                .content(String.format(body, ""))).getIntValue("code")));
        String imgCodeId = call(get("/verifycode/img")).getJSONObject("data").getString("imgCodeId");
        // A fresh imgCodeId with the answer #### is refused as a wrong captcha, not as a missing
        // one.
        assertEquals("VERIFYCODE_IMG_NOT_CORRECT", codeName(call(post("/verifycode/send").header("from", "react")
                .content(String.format(body, ",\"imgCodeId\":\"" + imgCodeId + "\",\"imgVerifyCode\":\"####\""))).getIntValue("code")));
    }

    @Test
    void dailyLimitFromSettings() {
        // Eight checks on one number stay under the threshold and the ninth reports it reached, so
        // each call counts toward the total.
        for (int i = 0; i < 8; i++) {
            assertFalse(verifycodeApplication.sendVerifyCodeThreshold("13700000001"));
        }
        assertTrue(verifycodeApplication.sendVerifyCodeThreshold("13700000001"));
    }

    /**
     * Finds the VerifycodeErrorCodeEnum constant with a matching code by a linear search. A code
     * that no constant has comes back as its decimal text, so a mismatch still shows the raw
     * value.
     */
    private String codeName(int code) {
        for (com.jalvivia.application.enums.error.VerifycodeErrorCodeEnum e : com.jalvivia.application.enums.error.VerifycodeErrorCodeEnum.values()) {
            if (e.getCode() == code) {
                return e.name();
            }
        }
        return String.valueOf(code);
    }
}
