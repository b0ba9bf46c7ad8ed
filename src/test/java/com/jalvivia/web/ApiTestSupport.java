/*
 * Base for the endpoint tests: it boots the whole Spring application with MockMvc and captures
 * console output for each test, so tests can read codes and log lines the application prints.
 * Every request goes through call(), which adds the app headers and JSON content type, performs it
 * and parses the UTF-8 body with fastjson. The helpers build on each other: register sends a
 * register code and then registers, completeProfile starts from register and walks the profile
 * endpoints in order, and ok asserts that each of those steps answers code 0. Subclasses read
 * output only after captureOutput has stored the capture for the current test.
 */
package com.jalvivia.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Test users come from the settings' move.user.mobiles list, whose code is always 123456; codes that the stand-ins send
 * are read from the log, as a tester reads them.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
public abstract class ApiTestSupport {

    @Autowired
    protected MockMvc mockMvc;

    /**
     * Set anew before each test from the parameter OutputCaptureExtension injects; empty until
     * then.
     */
    protected CapturedOutput output;

    @BeforeEach
    void captureOutput(CapturedOutput output) {
        this.output = output;
    }

    /** The last code logged as NAME=123456 (VERIFY_CODE, CARRIER_CODE, BIND_CODE). */
    protected String loggedCode(String name) {
        // The name is put into the pattern unquoted, so it must contain no regex characters. Only
        // exactly six digits after the equals sign count.
        Matcher code = Pattern.compile(name + "=(\\d{6})").matcher(output.getOut());
        String last = null;
        // The whole captured output is scanned and the last match kept, so a code resent later
        // wins; for "BIND_CODE=111111 ... BIND_CODE=222222" the answer is 222222, and null when
        // none was logged.
        while (code.find()) {
            last = code.group(1);
        }
        return last;
    }

    protected MockHttpServletRequestBuilder app(MockHttpServletRequestBuilder request) {
        // header() appends, so headers a caller set before this keep their place as first value;
        // these serve as defaults only.
        return request.header("appCode", "0000001").header("appClient", "android").header("channel", "test")
                .header("guestId", "guest1").contentType(MediaType.APPLICATION_JSON);
    }

    protected JSONObject call(MockHttpServletRequestBuilder request) throws Exception {
        // The body is decoded as UTF-8 rather than the mock response's default charset, so Chinese
        // messages compare intact.
        return JSON.parseObject(mockMvc.perform(app(request)).andReturn().getResponse().getContentAsString(java.nio.charset.StandardCharsets.UTF_8));
    }

    protected void sendCode(String mobile, String type) throws Exception {
        // The answer is not checked; a send that fails only shows up when the code is spent.
        call(post("/verifycode/send").content("{\"mobile\":\"" + mobile + "\",\"type\":\"" + type + "\",\"voice\":false}"));
    }

    /**
     * Registers the mobile with password abc12345 and answers the token of the new user.
     */
    protected String register(String mobile) throws Exception {
        sendCode(mobile, "VERIFY_TYPE_REGISTER");
        // Spends the fixed code 123456 at once; a response without data makes the chained read
        // throw.
        return call(post("/user/register").param("verifycode", "123456")
                .content("{\"mobile\":{\"mobile\":\"" + mobile + "\"},\"password\":\"abc12345\"}"))
                .getJSONObject("data").getString("token");
    }

    /** A small PNG: a grey ramp rising from left to right, or falling when inverted. */
    protected static byte[] picture(boolean inverted) throws IOException {
        // Each pixel's grey depends only on its column: x * 8 runs 0 to 248, and the inverted form
        // 255 - x * 8 runs 255 down to 7, so the two pictures differ everywhere.
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_BYTE_GRAY);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                image.getRaster().setSample(x, y, 0, inverted ? 255 - x * 8 : x * 8);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Compares the two pictures through /ocr/checkFaceImage and answers the LIVE_FACE check of its result. */
    protected JSONObject faceCompare(String token, byte[] reference, byte[] image) throws Exception {
        // The comparison result is taken as the raw JSON string in data and passed on unchanged as
        // the LIVE_FACE data.
        String result = call(multipart("/ocr/checkFaceImage").file(new MockMultipartFile("image_ref1", "f.png", "image/png", reference))
                .file(new MockMultipartFile("image", "l.png", "image/png", image)).header("token", token)).getString("data");
        return call(post("/userProfile/checkUserProfileIdentityData").param("userProfileIdentityDataTypeEnum", "LIVE_FACE")
                .param("data", result).header("token", token));
    }

    /** A distinct identity number per test mobile: the user service takes each for one user only. */
    protected static String id(String mobile) {
        // substring(7) keeps the last four digits of an 11-digit mobile: 13900000030 gives
        // 110101199003070030, 18 characters, whose date part 1990-03-07 matches the birthday in
        // completeProfile's front-side data.
        return "11010119900307" + mobile.substring(7);
    }

    /**
     * Registers the mobile and brings its profile to complete through the endpoints: real name, personal info, a card
     * bound through Lianlian, carrier, face, then the quota of each category given. Answers the token.
     */
    protected String completeProfile(String mobile, String... categories) throws Exception {
        // The steps run in this order and each must answer code 0, so a failure names the first
        // step that broke.
        String token = register(mobile);
        String id = id(mobile);
        String p = "/userProfile/";
        // Real-name auth goes through the /zmxy controller with the same identity number the card
        // and the identity data use below.
        ok(token, post("/zmxy/creditAuth"), "realName", "韩梅梅", "identityNo", id);
        ok(token, post(p + "saveUserProfileBaseInfo"), "email", "a@b.c", "provinceId", "1", "cityId", "101", "address", "一路1号",
                "duration", "2", "education", "2", "marriedStatus", "1");
        ok(token, post(p + "saveUserProfileWorkInfo").content("{\"companyName\":\"甲\",\"companyAddress\":\"二路2号\"}"));
        ok(token, post(p + "saveUserProfileContacts").content("{\"userFamilyContact\":{\"name\":\"韩父\",\"mobile\":\"13911110000\","
                + "\"userContactFamilyTypeEnum\":\"FATHER\"},\"userFriendContact\":{\"name\":\"李雷\",\"mobile\":\"13922220000\",\"userContactFriendTypeEnum\":\"FRIEND\"}}"));
        ok(token, post(p + "bindUserLLBankCard"), "number", "6228480000001234", "name", "农业银行", "code", "ABC", "mobile", mobile,
                "username", "韩梅梅", "identityCardId", id);
        // The card bound just before is confirmed with a success return code and an agreement
        // number.
        ok(token, post(p + "confirmUserLLBankCard").content("{\"retCode\":\"0000\",\"noAgree\":\"NA1\"}"));
        ok(token, post("/carrier/bindAccount"), "username", mobile, "password", "889900");
        // The carrier code is read from the log, so this must follow bindAccount, which is what
        // causes it to be logged.
        ok(token, post("/carrier/submitVerifyCode"), "smsCode", loggedCode("CARRIER_CODE"));
        ok(token, get("/carrier/queryCrawlStatus"));
        String front = "{\"request_id\":\"f1\",\"side\":\"front\",\"name\":\"韩梅梅\",\"id_card_number\":\"" + id
                + "\",\"birthday\":{\"year\":\"1990\",\"month\":\"3\",\"day\":\"7\"},\"legality\":{\"ID Photo\":0.95,\"Screen\":0.02}}";
        String back = "{\"request_id\":\"b1\",\"side\":\"back\",\"valid_date\":\"2015.01.01-2035.01.01\",\"legality\":{\"ID Photo\":0.9,\"Screen\":0.03}}";
        // Confidence 88.0 is above every threshold in the table, unlike the failing compare of 10
        // in the frozen-status test.
        String face = "{\"request_id\":\"l1\",\"result_ref1\":{\"confidence\":88.0,\"thresholds\":{\"1e-3\":62.1,\"1e-4\":69.3,\"1e-5\":74.4,\"1e-6\":78.0}}}";
        // Map.of holds the three detail strings as values, so they are serialised as JSON strings
        // inside the body rather than as nested objects.
        ok(token, post(p + "saveUserProfileIdentityData").content(JSON.toJSONString(Map.of("frontDetail", front, "backDetail", back, "faceDetail", face,
                "frontUrl", "http://f/f.jpg", "backUrl", "http://f/b.jpg", "faceBestUrl", "http://f/l.jpg"))));
        // No category given means no quota is evaluated.
        for (String category : categories) {
            ok(token, post(p + "evaluateQuota"), "categoryCode", category);
        }
        return token;
    }

    private void ok(String token, MockHttpServletRequestBuilder request, String... params) throws Exception {
        // Params come as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        JSONObject answer = call(request.header("token", token));
        // The whole answer is the failure message, so a refused step shows its code and text.
        assertEquals(0, answer.getIntValue("code"), answer.toJSONString());
    }
}
