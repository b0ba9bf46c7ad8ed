/*
 * Drives the profile, identity, picture, bank card, carrier and credit-authorisation endpoints end
 * to end through MockMvc. Each test uses its own mobile number so that saved state does not leak
 * between tests. Tokens are registered on first use and cached in a static map for the whole
 * class. Small helpers build GET, form POST and JSON-body requests, attach the token header, and
 * assert on the code, msg and data of the JSON answer. Several tests call realName first, because
 * identity and picture checks are refused until the user is real-name authenticated. The last two
 * helpers build a signed and encrypted callback.
 */
package com.jalvivia.web;

import static com.jalvivia.application.enums.error.UserProfileErrorCodeEnum.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalvivia.application.enums.IdFaceFailReasonTypeEnum;
import com.jalvivia.application.enums.RiskErrorCodeEnum;
import com.jalvivia.application.enums.error.PictureRestErrorEnum;
import com.jalvivia.application.enums.error.RestCodeEnum;
import com.jalvivia.common.api.enums.ErrorCodeEnum;
import com.jalvivia.config.ApolloConfigUtil;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * Users 13900000001, 13900000002 and 13900000013 to 13900000020, one per test; each is registered on first use.
 */
class ProfileTest extends ApiTestSupport {

    /**
     * Path prefix of the profile controller, put in front of most URLs below.
     */
    private static final String P = "/userProfile/";

    /**
     * The map is static because JUnit builds a new test instance for each method. Keeping it
     * static means one registration per mobile number for the whole class run.
     */
    private static final Map<String, String> TOKENS = new HashMap<>();

    @Autowired
    private ApolloConfigUtil apolloConfigUtil;

    /**
     * The method is synchronized so the check-then-put on the shared static map stays consistent
     * if test methods run concurrently.
     */
    private synchronized String token(String mobile) throws Exception {
        if (!TOKENS.containsKey(mobile)) {
            TOKENS.put(mobile, register(mobile));
        }
        return TOKENS.get(mobile);
    }

    /**
     * Parameters are read as name/value pairs. For example, ("a","1","b","2") sets a=1 and b=2,
     * and an odd count throws on the last name. A null token sends no token header, which the
     * unauthenticated checks and provider callbacks rely on.
     */
    private MockHttpServletRequestBuilder with(MockHttpServletRequestBuilder request, String token, String... params) {
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return token == null ? request : request.header("token", token);
    }

    private JSONObject get(String token, String url, String... params) throws Exception {
        return call(with(MockMvcRequestBuilders.get(url), token, params));
    }

    private JSONObject post(String token, String url, String... params) throws Exception {
        return call(with(MockMvcRequestBuilders.post(url), token, params));
    }

    /**
     * A String body is sent exactly as written, while anything else, such as a Map, is serialised
     * with fastjson first.
     */
    private JSONObject body(String token, String url, Object body) throws Exception {
        return call(with(MockMvcRequestBuilders.post(url), token).content(body instanceof String ? (String) body : JSON.toJSONString(body)));
    }

    /**
     * Here categoryCode travels as a request header. Other calls pass it as an ordinary parameter.
     */
    private JSONObject inCategory(MockHttpServletRequestBuilder request, String token, String categoryCode) throws Exception {
        return call(with(request, token).header("categoryCode", categoryCode));
    }

    /**
     * Success is code 0. The whole answer is used as the failure message, so a mismatch shows the
     * server's msg.
     */
    private void ok(JSONObject answer) {
        assertEquals(0, answer.getIntValue("code"), answer.toJSONString());
    }

    /**
     * Compares only the numeric code of the given error enum, not its message.
     */
    private void err(ErrorCodeEnum error, JSONObject answer) {
        assertEquals(error.getCode(), answer.getIntValue("code"), answer.toJSONString());
    }

    /**
     * With a null key, data itself is returned as a string (a step name, URL or frozen-day count).
     * Otherwise data must be an object, and the named field is read from it.
     */
    private String d(JSONObject answer, String key) {
        return key == null ? answer.getString("data") : answer.getJSONObject("data").getString(key);
    }

    /**
     * getBooleanValue reads a missing or null data as false, so an error answer counts as "no".
     */
    private boolean yes(JSONObject answer) {
        return answer.getBooleanValue("data");
    }

    /**
     * Reads stored bytes back through the /oss/ endpoint without a token. The key is the part of a
     * picture URL after the configured base URL.
     */
    private String oss(String key) throws Exception {
        return mockMvc.perform(MockMvcRequestBuilders.get("/oss/" + key)).andReturn().getResponse().getContentAsString();
    }

    /**
     * The lookup of userCode runs after authentication. Callers use it to build storage paths and
     * callback payloads.
     */
    private String realName(String token, String name, String identityNo) throws Exception {
        ok(post(token, "/zmxy/creditAuth", "realName", name, "identityNo", identityNo));
        return d(get(token, P + "getUserBasicInfo"), "userCode");
    }

    /**
     * Saves base, work and contact info in that order. The education and married codes pass
     * straight through; for example, "1" and "2" read back as POSTGRADUATE and MARRIED.
     */
    private void profile(String token, String education, String married) throws Exception {
        ok(post(token, P + "saveUserProfileBaseInfo", "email", "a@b.c", "provinceId", "1", "cityId", "101", "address", "一路1号",
                "duration", "2", "education", education, "marriedStatus", married));
        ok(body(token, P + "saveUserProfileWorkInfo", "{\"companyName\":\"甲\",\"companyAddress\":\"二路2号\"}"));
        ok(body(token, P + "saveUserProfileContacts", "{\"userFamilyContact\":{\"name\":\"母\",\"contactName\":\"母\",\"mobile\":\"13911110001\","
                + "\"userContactFamilyTypeEnum\":\"MOTHER\"},\"userFriendContact\":{\"name\":\"友\",\"mobile\":\"13922220001\",\"userContactFriendTypeEnum\":\"FRIEND\"}}"));
    }

    /**
     * Builds an OCR front-side result with birthday 1990-3-7. The idPhoto value is the ID Photo
     * legality score; tests lower it from 0.9 to 0.5 to trigger the legality failure.
     */
    private static String front(String name, String id, double idPhoto) {
        return String.format("{\"request_id\":\"f1\",\"side\":\"front\",\"name\":\"%s\",\"id_card_number\":\"%s\",\"birthday\":"
                + "{\"year\":\"1990\",\"month\":\"3\",\"day\":\"7\"},\"legality\":{\"ID Photo\":%s,\"Screen\":0.02}}", name, id, idPhoto);
    }

    /**
     * Back-side OCR result. validDate is the raw range, such as 2015.01.01-2035.01.01. Its fixed
     * 0.9 ID Photo score is what one case replaces with 0.45.
     */
    private static String back(String validDate) {
        return "{\"request_id\":\"b1\",\"side\":\"back\",\"valid_date\":\"" + validDate + "\",\"legality\":{\"ID Photo\":0.9,\"Screen\":0.03}}";
    }

    /**
     * The 1e-4 threshold of 69.3 is the boundary the tests probe: 69.2 fails the check and 69.3
     * passes it.
     */
    private static String ref(double confidence) {
        return "{\"confidence\":" + confidence + ",\"thresholds\":{\"1e-3\":62.1,\"1e-4\":69.3,\"1e-5\":74.4,\"1e-6\":78.0}}";
    }

    private static String face(double confidence) {
        return "{\"request_id\":\"l1\",\"result_ref1\":" + ref(confidence) + "}";
    }

    /**
     * Turns a short name into the message the server returns. For example, REAL_NAME_ERR becomes
     * the desc of FAIL_REASON_TYPE_REAL_NAME_ERR. valueOf throws for an unknown name.
     */
    private static String reason(String name) {
        return IdFaceFailReasonTypeEnum.valueOf("FAIL_REASON_TYPE_" + name).getDesc();
    }

    private JSONObject check(String token, String type, String data) throws Exception {
        return post(token, P + "checkUserProfileIdentityData", "userProfileIdentityDataTypeEnum", type, "data", data);
    }

    /** Status of each action of the certification list, by title. */
    private Map<String, Integer> states(String token, String entryType, String categoryCode) throws Exception {
        // Titles from all groups go into one map, so a title repeated in a later group overwrites
        // the earlier status.
        Map<String, Integer> states = new HashMap<>();
        for (Object group : get(token, P + "getCertificationList", "entryType", entryType, "categoryCode", categoryCode).getJSONArray("data")) {
            for (Object action : ((JSONObject) group).getJSONArray("actions")) {
                states.put(((JSONObject) action).getString("titleText"), ((JSONObject) action).getInteger("status"));
            }
        }
        return states;
    }

    @Test
    void completeProfileShowsEveryStepDone() throws Exception {
        String t = completeProfile("13900000013", "qsyqall");
        Map<String, Integer> states = states(t, "home", "qsyqall");
        for (String action : new String[]{"个人信息", "运营商认证", "银行卡", "人脸识别"}) {
            // Status 1 marks a finished action. Elsewhere 0 means not done and 5 means the face
            // step is frozen.
            assertEquals(1, states.get(action), action);
        }
        JSONArray actions = inCategory(MockMvcRequestBuilders.get(P + "getActionList").param("entryType", "home"), t, "qsyqall").getJSONArray("data");
        // The home action list must have five entries, and its last one must be AUTHORIZED.
        assertEquals(5, actions.size());
        assertEquals("AUTHORIZED", actions.getJSONObject(4).getString("userProfileActionStatusEnum"));
        assertEquals("identity", d(get(t, P + "getCertification", "entryType", "center", "type", "identity"), "type"));
        // with the four steps done the phone book is asked for while the one saved is empty and the category not evaluated
        ok(post(t, P + "saveUserContactInfo", "deviceContact", ""));
        assertTrue(yes(get(t, P + "profileNeedUploadContact", "categoryCode", "dcall")));
        assertFalse(yes(get(t, P + "profileNeedUploadContact", "categoryCode", "qsyqall")));
        ok(post(t, P + "saveUserContactInfo", "deviceContact", "[{\"name\":\"王五\",\"mobile\":\"13933330000\"}]"));
        // Once a non-empty phone book is saved, dcall stops asking for it.
        assertFalse(yes(get(t, P + "profileNeedUploadContact", "categoryCode", "dcall")));
    }

    @Test
    void profileStepsAndReadsFollowWhatWasSaved() throws Exception {
        // Without a token the step endpoint is refused with NEED_TOKEN_ERROR.
        err(RestCodeEnum.NEED_TOKEN_ERROR, get(null, P + "getUserProfileStep"));
        String t = token("13900000014");
        String id = id("13900000014");
        // A user with nothing saved starts at the BASE step.
        assertEquals("BASE", d(get(t, P + "getUserProfileStep"), null));
        // The identity number is not yet linked to any account.
        assertFalse(yes(get(t, P + "userIdentityNoExist", "identityNo", id)));
        // with base info alone the list links the work tab
        ok(post(t, P + "saveUserProfileBaseInfo", "email", "a@b.c", "provinceId", "1", "cityId", "101", "address", "一路1号",
                "duration", "2", "education", "1", "marriedStatus", "2"));
        assertTrue(get(t, P + "getCertificationList", "entryType", "center").toJSONString().contains("TAB=2"));
        // a request that names no app client still gets the list
        assertEquals(0, JSON.parseObject(mockMvc.perform(MockMvcRequestBuilders.get(P + "getCertificationList").param("entryType", "center")
                .header("token", t)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8)).getIntValue("code"));
        // Saves base, work and contacts fully, which moves the step to COMPLETE.
        profile(t, "1", "2");
        assertEquals("COMPLETE", d(get(t, P + "getUserProfileStep"), null));
        assertEquals("POSTGRADUATE", d(get(t, P + "getUserProfileInfo"), "userEducationEnum"));
        assertEquals("MARRIED", d(get(t, P + "getUserProfileInfo"), "userMarriageEnum"));
        // Re-saving work info without companyAddress sends the step back to WORK. The
        // certification list still shows personal info as status 1.
        ok(body(t, P + "saveUserProfileWorkInfo", "{\"companyName\":\"乙\"}"));
        assertEquals("WORK", d(get(t, P + "getUserProfileStep"), null));
        assertEquals(1, states(t, "center", null).get("个人信息"));
        realName(t, "李雷", id);
        // Basic info masks data: the name keeps its first character, and the number keeps its
        // first four and last four digits. Profile info returns the full name.
        assertEquals("李*", d(get(t, P + "getUserBasicInfo"), "realName"));
        assertEquals("1101**********0014", d(get(t, P + "getUserBasicInfo"), "identityNo"));
        assertEquals("李雷", d(get(t, P + "getUserProfileInfo"), "userName"));
        assertTrue(yes(get(t, P + "userIdentityNoExist", "identityNo", id)));
    }

    @Test
    void identityChecksRecordTheirFailureReasons() throws Exception {
        String t = token("13900000015");
        // The number is saved ending in lower-case x, while the OCR front carries it upper-cased.
        String id = "11010119900307001x";
        String front = front("张三", id.toUpperCase(), 0.9);
        // Before real-name authentication the identity check is refused outright.
        err(USER_PROFILE_NEED_CRIDET_ZHIMA, check(t, "ID_FRONT", front));
        realName(t, "张三", id);
        // Each row holds a data type, a payload and the expected reason. The rows cover wrong
        // side, API error status, missing fields, low legality scores, name and number mismatch,
        // missing or past validity, empty data, a face result with no comparison, and a confidence
        // 0.1 under the threshold.
        String[][] cases = {{"ID_FRONT", back("2015.01.01-2035.01.01"), "ID_SIDE_FRONT_ERR"}, {"ID_BACK", front, "ID_SIDE_BACK_ERR"},
                {"ID_FRONT", "{\"status\":\"INVALID_IMAGE\"}", "HAS_API_ERR"}, {"ID_FRONT", "{\"side\":\"front\"}", "ID_LACK_DATA_ERR"},
                {"ID_FRONT", front.replace("0.9", "0.5"), "ID_LEGALITY_ERR"}, {"ID_BACK", back("2015.01.01-长期").replace("0.9", "0.45"), "ID_LEGALITY_ERR"},
                {"ID_FRONT", front.replace("张三", "张四"), "REAL_NAME_ERR"}, {"ID_FRONT", front.replace("01X", "019"), "ID_NUMBER_ERR"},
                {"ID_BACK", back("2015.01.01"), "LACK_VALI_DATE_ERR"}, {"ID_BACK", back("2000.01.01-2010.01.01"), "EXPIRE_DATE_ERR"},
                {"ID_FRONT", "", "RESULT_ERR"}, {"LIVE_FACE", "{\"request_id\":\"l2\"}", "FACE_LACK_DATA_ERR"}, {"LIVE_FACE", face(69.2), "FACE_CONFIDENCE_FAIL"}};
        for (String[] c : cases) {
            // The payload is the assertion message, so a failing row identifies itself.
            assertEquals(reason(c[2]), check(t, c[0], c[1]).getString("msg"), c[1]);
        }
        // the user's number is compared upper-cased; a card valid for good has not expired; a confidence at the threshold passes
        ok(check(t, "ID_FRONT", front));
        ok(check(t, "ID_BACK", back("2015.01.01-长期")));
        ok(check(t, "LIVE_FACE", face(69.3)));
    }

    @Test
    void thirdFaceFailureFreezesTheUserForThirtyDays() throws Exception {
        String t = token("13900000016");
        realName(t, "王芳", id("13900000016"));
        // The first two failures leave frozen days at 0, and the third (i = 3) sets them to 30.
        for (int i = 1; i <= 3; i++) {
            check(t, "LIVE_FACE", face(10));
            assertEquals(i < 3 ? "0" : "30", d(get(t, P + "getLiveFaceFrozenDays"), null));
        }
        assertEquals("30", d(get(t, P + "faceFreeze"), null));
        // The frozen face step shows status 5 on the home list.
        assertEquals(5, states(t, "home", "qsyqall").get("人脸识别"));
        // Deleting the failure history resets the frozen-day count, but faceFreeze still answers
        // 30, so the freeze outlives the history.
        ok(post(t, P + "delFaceFailureHistory"));
        assertEquals("0", d(get(t, P + "getLiveFaceFrozenDays"), null));
        assertEquals("30", d(get(t, P + "faceFreeze"), null));
    }

    @Test
    void picturesOcrAndFaceCallbacks() throws Exception {
        String t = token("13900000017");
        // Picture checks are refused before real-name authentication.
        err(USER_PROFILE_NOT_REALNAME_AUTH, post(t, "/ocr/checkH5IdentityPic", "url", "u", "dataTypeEnum", "ID_FRONT"));
        String userCode = realName(t, "赵敏", id("13900000017"));
        MockMultipartFile picture = new MockMultipartFile("picture", "f.jpg", "image/jpeg", "JPEG-f".getBytes());
        // Type 2 stores the upload under identityCard/<userCode>/ID_...; type 1 stores it under
        // img/ instead.
        String frontUrl = d(call(with(multipart("/picture/uploadPicture").file(picture), t, "type", "2")), null);
        String base = apolloConfigUtil.getQsyqBaseUrl();
        assertTrue(frontUrl.startsWith(base + "identityCard/" + userCode + "/ID_"), frontUrl);
        // The stored bytes must equal the uploaded content.
        assertEquals("JPEG-f", oss(frontUrl.substring(base.length())));
        String headshot = d(call(with(multipart("/picture/uploadPicture").file(picture), t, "type", "1")), null);
        assertTrue(headshot.startsWith(base + "img/" + userCode + "/ID_"), headshot);
        // A multipart request with no file part is answered with PICTURE_NULL.
        err(PictureRestErrorEnum.PICTURE_NULL, call(with(multipart("/picture/uploadPicture"), t)));
        ok(faceCompare(t, picture(false), picture(false)));
        // A one-byte image part is also answered with PICTURE_NULL.
        err(PictureRestErrorEnum.PICTURE_NULL, call(with(multipart("/ocr/checkFaceImage").file(new MockMultipartFile("image", "l".getBytes())), t)));
        String backUrl = d(call(with(multipart("/picture/uploadPicture").file(picture), t, "type", "3")), null);
        String faceUrl = d(call(with(multipart("/picture/uploadPicture").file(picture), t, "type", "4")), null);
        // pictures are checked only where something is stored behind their URL, and the check tells why it failed
        for (String type : new String[]{"ID_FRONT", "ID_BACK"}) {
            assertEquals("图片不存在", post(t, "/ocr/checkH5IdentityPic", "url", base + "none.jpg", "dataTypeEnum", type).getString("msg"));
        }
        // ocrIdentity answers false when the face URL has nothing stored behind it.
        assertFalse(yes(post(t, "/ocr/ocrIdentity", "backUrl", backUrl, "frontUrl", frontUrl, "faceUrl", base + "none.jpg")));
        ok(post(t, "/ocr/checkH5IdentityPic", "url", frontUrl, "dataTypeEnum", "ID_FRONT"));
        ok(post(t, "/ocr/checkH5IdentityPic", "url", backUrl, "dataTypeEnum", "ID_BACK"));
        // A successful front check saves its URL as the user's frontUrl.
        assertEquals(frontUrl, d(get(t, P + "getUserBasicInfo"), "frontUrl"));
        ok(post(t, "/ocr/checkH5IdentityPic", "url", "http://f/l.jpg", "dataTypeEnum", "LIVE_FACE"));
        // Checking a live-face URL outside the base is accepted but leaves the face step at 0.
        assertEquals(0, states(t, "home", "qsyqall").get("人脸识别"));
        // The token URL points back at this service's identity return endpoint. Leaving out
        // faceUrl is refused with a message.
        assertTrue(d(post(t, "/ocr/faceToken", "frontUrl", frontUrl, "faceUrl", "http://f/l.jpg"), "tokenUrl")
                .startsWith(apolloConfigUtil.getApiWebPath() + "/ocr/identity/return"));
        assertEquals("生活照不能为空，请上传", post(t, "/ocr/faceToken", "frontUrl", frontUrl).getString("msg"));
        // the provider's return fails a confidence at the threshold, which the SDK check passes
        Map<String, String> providerResult = new HashMap<>(Map.of("status", "OK", "request_id", "r1", "verify_result", "{\"result_ref1\":" + ref(69.3) + "}",
                "biz_info", JSON.toJSONString(Map.of("biz_no", userCode, "biz_id", "bz1"))));
        // The callback carries no token. The user is found through biz_no, which holds the
        // userCode.
        assertEquals(reason("FACE_CONFIDENCE_FAIL"), post(null, "/ocr/identity/return", "data", JSON.toJSONString(providerResult)).getString("msg"));
        // Raising the confidence to 85 and adding a base64 best image lets both the return and the
        // notify calls succeed, which completes the face step.
        providerResult.put("verify_result", "{\"result_ref1\":" + ref(85) + "}");
        providerResult.put("images", "{\"image_best\":\"data:image/jpeg;base64," + Base64.getEncoder().encodeToString("best".getBytes()) + "\"}");
        ok(post(null, "/ocr/identity/return", "data", JSON.toJSONString(providerResult)));
        ok(post(null, "/ocr/identity/notify", "data", JSON.toJSONString(providerResult)));
        assertEquals(1, states(t, "home", "qsyqall").get("人脸识别"));
        // With all three stored URLs, ocrIdentity succeeds and saves faceUrl.
        assertTrue(yes(post(t, "/ocr/ocrIdentity", "backUrl", backUrl, "frontUrl", frontUrl, "faceUrl", faceUrl)));
        assertEquals(faceUrl, d(get(t, P + "getUserBasicInfo"), "faceUrl"));
    }

    @Test
    void bankCardsThroughBothChannelsAndTheWapPage() throws Exception {
        String t = token("13900000018");
        String id = id("13900000018");
        realName(t, "周杰", id);
        // a signing notice whose confirmation fails leaves the bank step undone
        assertEquals("未找到绑卡申请", body(t, P + "confirmUserLLBankCard", "{\"retCode\":\"0000\",\"signNotify\":\"{\\\"no_agree\\\":\\\"NA1\\\"}\"}").getString("msg"));
        assertEquals(0, states(t, "home", "qsyqall").get("银行卡"));
        // Before any card is bound, bind info is pre-filled with the real name and has no card
        // number.
        assertEquals("周杰", d(get(t, P + "getBindCardInfo"), "name"));
        assertNull(d(get(t, P + "getBindCardInfo"), "cardNumber"));
        // The bank code alone decides the result: CMB is not adapted, nbcb is not authorised, and
        // ICBC passes.
        err(USER_PROFILE_BIND_CARD_NOTADPTE, get(t, P + "banKNotSatisfy", "bankCode", "CMB"));
        err(USER_PROFILE_BANK_NOT_AUTH, get(t, P + "banKNotSatisfy", "bankCode", "nbcb"));
        ok(get(t, P + "banKNotSatisfy", "bankCode", "ICBC"));
        // The same number later binds with code ABC, so here the number is matched against the
        // bank code. An unrecognised number gets the generic bind error.
        err(USER_PROFILE_BIND_CARD_NUMBER_NOT_MATCH, post(t, P + "bindUser51BankCard", "number", "6228480000005678", "name", "工商银行", "code", "ICBC"));
        err(USER_PROFILE_BIND_CARD_ERROR_MESSAGE, post(t, P + "bindUser51BankCard", "number", "9999990000005678", "name", "某银行", "code", "X"));
        String serialNo = d(post(t, P + "bindUser51BankCard", "number", "6228480000005678", "name", "农业银行", "code", "ABC",
                "mobile", "13900000018", "username", "周杰", "identityCardId", id), null);
        assertEquals("流水号和验证码不能为空", post(t, P + "confirmUser51BankCard", "serialNo", serialNo, "verifycode", "").getString("msg"));
        String code = loggedCode("BIND_CODE");
        // The wrong code is chosen to differ from the logged one whatever its value.
        assertEquals("验证码错误", post(t, P + "confirmUser51BankCard", "serialNo", serialNo, "verifycode", code.equals("000000") ? "000001" : "000000").getString("msg"));
        assertEquals("绑卡流水号不存在", post(t, P + "confirmUser51BankCard", "serialNo", "BC0", "verifycode", code).getString("msg"));
        // The pay bank stays an empty string until the code is confirmed.
        assertEquals("", d(get(t, P + "getUserPayBankInfo"), null));
        ok(post(t, P + "confirmUser51BankCard", "serialNo", serialNo, "verifycode", code));
        // The display is the bank name plus the last four digits of the card.
        assertEquals("农业银行(尾号5678)", d(get(t, P + "getUserPayBankInfo"), null));
        // a new card of a user with a bound one is signed anew; a failed signing keeps the old card
        String[] card = {"number", "6222020000004321", "name", "工商银行", "code", "ICBC", "mobile", "13900000018", "username", "周杰", "identityCardId", id};
        ok(post(t, P + "bindUserLLBankCard", card));
        // A failed signing returns the provider's retMsg and keeps the earlier card.
        assertEquals("卡已注销", body(t, P + "confirmUserLLBankCard", "{\"retCode\":\"1001\",\"retMsg\":\"卡已注销\"}").getString("msg"));
        assertEquals("农业银行(尾号5678)", d(get(t, P + "getUserPayBankInfo"), null));
        ok(post(t, P + "bindUserLLBankCard", card));
        ok(body(t, P + "confirmUserLLBankCard", "{\"retCode\":\"0000\",\"signNotify\":\"{\\\"no_agree\\\":\\\"NA2\\\"}\"}"));
        assertEquals("6222020000004321", d(get(t, P + "getBindCardInfo"), "cardNumber"));
        assertEquals(1, states(t, "home", "qsyqall").get("银行卡"));
        // card alternates names and values, so index 1 is the number. wap copies every pair after
        // a leading returnUrl.
        card[1] = "6222020000007777";
        String[] wap = {"returnUrl", "http://f/done", card[0], card[1], card[2], card[3], card[4], card[5], card[6], card[7], card[8], card[9], card[10], card[11]};
        // The WAP URL points at this service's return page and carries return_url.
        assertEquals(apolloConfigUtil.getApiWebPath() + "/view/lianlianBindReturn?return_url=http://f/done", d(post(t, "/view/lianlianBindCardWapUrl", wap), null));
        // Without a categoryCode the return is refused. Sending the WAP request again with the
        // category header lets the next return bind card 7777.
        assertEquals("产品类目code丢失，请尝试重新绑卡", post(t, "/view/lianlianBindReturn").getString("msg"));
        inCategory(with(MockMvcRequestBuilders.post("/view/lianlianBindCardWapUrl"), null, wap), t, "qsyqall");
        ok(post(t, "/view/lianlianBindReturn", "return_url", "http://f/done"));
        assertEquals("工商银行(尾号7777)", d(get(t, P + "getUserPayBankInfo"), null));
        // Adding a card with no parameters gets the generic bind error.
        err(USER_PROFILE_BIND_CARD_ERROR_MESSAGE, post(t, "/view/lianlianBindCardAdd"));
    }

    @Test
    void carrierByAccountAndByTheH5Provider() throws Exception {
        String t = token("13900000019");
        // Before any account is bound, both crawl status and code submission answer
        // CARRIEE_REBIND. The redirect URL is null, and the provider status is NOT_BEGINNING.
        err(RestCodeEnum.CARRIEE_REBIND, get(t, "/carrier/queryCrawlStatus"));
        err(RestCodeEnum.CARRIEE_REBIND, post(t, "/carrier/submitVerifyCode", "smsCode", "1"));
        assertNull(d(get(t, "/carrier/queryRedirectUrl"), "redirectUrl"));
        assertEquals("NOT_BEGINNING", d(get(t, "/carrier/queryTripartiteStatus"), "status"));
        String userCode = realName(t, "陈晨", id("13900000019"));
        // With no mobile parameter, startBind uses the user's own number.
        assertEquals("13900000019", d(get(t, "/carrier/startBind"), "mobile"));
        // the crawl waits for the code that the carrier sent; a wrong one fails it and the account is bound anew
        ok(post(t, "/carrier/bindAccount", "username", "13900000019", "password", "112233"));
        assertEquals("DOING", d(get(t, "/carrier/queryCrawlStatus"), "crawlStatus"));
        ok(post(t, "/carrier/submitVerifyCode", "smsCode", loggedCode("CARRIER_CODE").equals("000000") ? "000001" : "000000"));
        // A wrong code ends the crawl as DONE_FAIL, and the account must then be bound again.
        assertEquals("DONE_FAIL", d(get(t, "/carrier/queryCrawlStatus"), "crawlStatus"));
        err(RestCodeEnum.CARRIEE_REBIND, post(t, "/carrier/submitVerifyCode", "smsCode", "1"));
        ok(post(t, "/carrier/bindAccount", "username", "13900000019", "password", "112233"));
        ok(post(t, "/carrier/submitVerifyCode", "smsCode", loggedCode("CARRIER_CODE")));
        assertEquals("DONE_SUCCESS", d(get(t, "/carrier/queryCrawlStatus"), "crawlStatus"));
        assertEquals(1, states(t, "center", null).get("运营商认证"));
        // The report is stored as carrier/51_<userCode>_<today>.json, with the date formatted in
        // the JVM's default time zone.
        String report = oss("carrier/51_" + userCode + "_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".json");
        assertEquals("13900000019", JSON.parseObject(report).getString("mobile"));
        // After a successful crawl, its status query answers CARRIEE_REBIND again. The provider
        // status stays DONE_FAIL until a task is started.
        err(RestCodeEnum.CARRIEE_REBIND, get(t, "/carrier/queryCrawlStatus"));
        assertEquals("DONE_FAIL", d(get(t, "/carrier/queryTripartiteStatus"), "status"));
        JSONObject page = get(t, "/carrier/queryRedirectUrl").getJSONObject("data");
        // The provider page URL carries the user's token.
        assertTrue(page.getString("redirectUrl").contains("token=" + t), page.toString());
        assertEquals("DOING", d(get(t, "/carrier/queryTripartiteStatus", "taskId", page.getString("taskId")), "status"));
        // The notify call has no token. It names the task and the user in its body, and success
        // moves the status to DONE_SUCCESS.
        ok(body(null, "/carriers/tripartite/secret/notify", Map.of("taskId", page.getString("taskId"), "status", "success", "userCode", userCode,
                "searchId", "s1", "data", "{\"calls\":1}")));
        assertEquals("DONE_SUCCESS", d(get(t, "/carrier/queryTripartiteStatus"), "status"));
        assertEquals(0, states(t, "center", null).get("淘宝认证"));
        // Type 6 with task id TB-<userCode> completes the entry that was at status 0.
        ok(post(t, P + "profileAuthByType", "mode", "h5", "type", "6", "taskId", "TB-" + userCode));
        assertEquals(1, states(t, "center", null).get("淘宝认证"));
    }

    @Test
    void startBindNamesTheCarrierOfTheMobileSegment() throws Exception {
        String t = token("13900000001");
        // Each row holds a mobile, the carrier code expected for its segment, and a number the
        // tips must contain.
        String[][] cases = {{"13412345678", "1", "10086"}, {"13012345678", "2", "10010"}, {"13312345678", "3", "10000"}};
        for (String[] c : cases) {
            JSONObject start = get(t, "/carrier/startBind", "mobile", c[0]).getJSONObject("data");
            assertEquals(c[1], start.getString("carrier"));
            assertTrue(start.getString("tips").contains(c[2]), start.toString());
        }
    }

    @Test
    void carrierReturnUrlOpenedAsItIsAnswersTheTaskStatus() throws Exception {
        String t = token("13900000002");
        realName(t, "孙丽", id("13900000002"));
        String url = d(get(t, "/carrier/queryRedirectUrl"), "redirectUrl");
        // The redirect URL is opened exactly as returned, with no token header, and still answers
        // the task status DOING.
        assertEquals("DOING", d(call(MockMvcRequestBuilders.get(URI.create(url))), "status"));
    }

    @Test
    void zhimaQuotaDeviceAndEvents() throws Exception {
        String t = token("13900000020");
        String id = id("13900000020");
        // Asking for the certify URL before any credit authorisation fails with ZM_CERT_ERROR.
        err(RiskErrorCodeEnum.ZM_CERT_ERROR, get(t, "/zmxy/getZMCustomerCertifyUrl"));
        // The identity number must appear URL-encoded in the URL, as certNo":"<number>.
        assertTrue(d(get(t, "/zmxy/getZmxyUrl", "channel", "app", "identityNo", id, "realName", "林一"), null).contains("certNo%22%3A%22" + id));
        String userCode = d(get(t, P + "getUserBasicInfo"), "userCode");
        // The state is URL-encoded JSON of userCode, name and number. The callback uses it to find
        // and authenticate the user.
        String state = URLEncoder.encode(JSON.toJSONString(Map.of("userCode", userCode, "realName", "林一", "identityNo", id)), StandardCharsets.UTF_8);
        // a callback is taken only with the platform's signature; an empty field is read as empty
        String callback = "open_id=zm1&state=" + state + "&success=true&error_code=";
        // Without a sign parameter the callback is refused, and no real name is saved.
        err(RiskErrorCodeEnum.ZMXY_URL_GAIN_ERROR, post(null, "/zmxy/getCallBackResult", "params", encrypt(callback)));
        assertNull(d(get(t, P + "getUserBasicInfo"), "realName"));
        // With the signature the callback returns the open id and real-name authenticates the
        // user.
        assertEquals("zm1", d(post(null, "/zmxy/getCallBackResult", "params", encrypt(callback), "sign", sign(callback)), "openId"));
        assertEquals("林*", d(get(t, P + "getUserBasicInfo"), "realName"));
        assertTrue(d(get(t, "/zmxy/getZMCustomerCertifyUrl"), null).contains("biz_no="));
        assertTrue(yes(get(t, "/zmxy/getZMCustomerCertifyQuery")));
        ok(body(t, P + "saveUserProfileZMFaceData", Map.of("frontDetail", front("林一", id, 0.9), "backDetail", back("2015.01.01-长期"))));
        // Re-authorising with another name and number makes the certify query report a mismatch
        // with the account's real-name data.
        ok(post(t, "/zmxy/creditAuth", "realName", "林二", "identityNo", "110101199003070000"));
        assertEquals("您提供的身份信息与当前登录账户实名信息不一致", get(t, "/zmxy/getZMCustomerCertifyQuery").getString("msg"));

        // isEvaluateQuota is false until evaluateQuota runs for the category. The category can
        // come as a header or a parameter, and an unknown category gives false.
        assertFalse(yes(inCategory(MockMvcRequestBuilders.get(P + "isEvaluateQuota"), t, "sdzzall")));
        assertTrue(yes(inCategory(MockMvcRequestBuilders.post(P + "evaluateQuota"), t, "sdzzall")));
        assertTrue(yes(inCategory(MockMvcRequestBuilders.get(P + "isEvaluateQuota"), t, "sdzzall")));
        assertTrue(yes(post(t, P + "evaluateQuota", "categoryCode", "sdzzall")));
        assertFalse(yes(post(t, P + "evaluateQuota", "categoryCode", "nosuch")));
        // For dcall the over-threshold answer is false on the first two calls and true from the
        // third.
        for (int i = 1; i <= 3; i++) {
            assertEquals(i > 2, yes(post(t, P + "evaluateQuotaOverThreshold", "categoryCode", "dcall")));
        }

        ok(post(t, P + "addShumeiDevice", "data", "{\"smid\":\"SM1\",\"os\":\"android\"}"));
        // Device data without smid is refused.
        err(USER_PROFILE_SM_DATA_ERROR, post(t, P + "addShumeiDevice", "data", "{\"os\":\"android\"}"));
        // The current network comes as parameters, and the list of nearby ones comes as the JSON
        // body.
        ok(call(with(MockMvcRequestBuilders.post(P + "addWifiInfo"), t, "ssid", "home", "bssid", "aa:bb").content("[{\"ssid\":\"cafe\",\"bssid\":\"cc:dd\"}]")));
        ok(post(t, P + "updateUserEventApplication", "userEventEnum", "BIND_BANK", "appVersion", "1.0", "appClient", "android"));
        assertEquals(0, states(t, "center", null).get("支付宝认证"));
        // The after-register behaviour event flips the entry from status 0 to 1.
        ok(post(t, P + "updateUserAfterRegisterApplication", "userBehaviorEnum", "ALIPAY_STATUS"));
        assertEquals(1, states(t, "center", null).get("支付宝认证"));
    }

    /** The platform's own key, whose public half is the setting zmxy.publicKey: Zhima signs its callbacks with it. */
    private static final String ZHIMA_PLATFORM_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgTVIhJFTU34UO/m6gXMCRCJUWRh6iAQPh0Iijqkl97Sh/Dz3bHhH33GGwE+qQxUNdYZQAuIw4LSLHDm8FPtMDPf2TAk12Fu915WlrRd3DPoIyC2os976DwODdCtD7UpsN4LAbNhk8AZDVlnNU0l0ceof8KgFELK0JcwHwt6NalXgs013t3dPpVSGVDDmTFRkvmP+oglsPFmLUAbNdvKs6fT+DCkcG45TdTwwV6GD2e17HqCI0bwLChWBaxWGfHnaiOlBdA9PQTIHQW8SBoZfFeW5CeFYqEGTO5bD44ZxRg0Q9a3d+J2j2Uq06asZsotSQeV4mQZOBNaaIK6F+pBRsq08F2Qzcbk7SfD7a7lgWTBFUVFUN9h24uEY8k6C3T+jlilg4sMvK5Zyd9Awgw+OsIXrcEq2SCi2d3jQGPD2nOUTAnjaFNMw3oqUwQCdGPqPj3OVAV8Wq2r1fS+q1eVInXg2mJdw7/+GA9JB4d5Cbdz8thUlAs/t52INjEABCTBqHj7p/uyB+3SPZgA+MW8imbB/L0VMdPJD0n8uOhRzbD8YU1ca4AdyzjlBo3mUa5oIBIhCKFJYanYeDQyPQW+AvWGUtNonGL3DulmBsU5t3n9hPB68wf3RjOsWjdUmuKMI8IaftG4PZyYdVQhl/m2ZaaT7qOD2OWrnXVFG6pSEQET+0DQdMEH74vesqK/BeFMC+Vfu53Vuw9dOaEUly12z3XSVF3E1gYpXsa32dVdoay68YOKnQxnt39GDRTC2PmZqdySP17QZ1MLbub/d0h2rI4+vns1BXJitbbo9c==";

    /** Zhima's signature of a callback: SHA1withRSA of its text, base64. */
    private static String sign(String text) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        // The key is decoded from the constant on every call.
        signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(ZHIMA_PLATFORM_KEY))));
        signature.update(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    /** What Zhima sends: RSA with the merchant's public key, in blocks, base64. */
    private String encrypt(String text) throws Exception {
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        // The MIME decoder tolerates line breaks in the configured key. The public key is rebuilt
        // from the private key's modulus and public exponent.
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) rsa.generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(apolloConfigUtil.getZmxyPrivateKey())));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, rsa.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // PKCS#1 v1.5 padding takes 11 bytes per block. With a 1024-bit key each block holds 128 -
        // 11 = 117 plaintext bytes, so 300 bytes become blocks of 117, 117 and 66.
        int block = key.getModulus().bitLength() / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < bytes.length; i += block) {
            // Each block encrypts to a full modulus-length ciphertext, and the blocks are
            // concatenated in order before base64.
            out.write(cipher.doFinal(bytes, i, Math.min(block, bytes.length - i)));
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
