/*
 * Drives the account endpoints end to end through MockMvc: registration, password and code login
 * with device binding, password reset and change, basic info, feedback, events, frozen status,
 * messages and notes. The private helpers build JSON bodies by string concatenation and send them
 * through ApiTestSupport.call, so each test reads only the parsed "code", "msg" and "data" of a
 * response. Verify codes are sent with ApiTestSupport.sendCode before the request that spends
 * them, and the code's type decides whether a given endpoint accepts it. Each test works on
 * mobiles that no other test in this class uses.
 */
package com.jalvivia.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalvivia.application.enums.error.RestCodeEnum;
import com.jalvivia.application.enums.error.UserProfileErrorCodeEnum;
import com.jalvivia.application.enums.error.VerifycodeErrorCodeEnum;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class AccountsTest extends ApiTestSupport {

    /**
     * The answer for a code that was never sent, was sent for another type, or has already been
     * spent; the tests below reach it in each of these ways.
     */
    private static final int WRONG_CODE = VerifycodeErrorCodeEnum.VERIFYCODE_NOT_CORRECT.getCode();

    /**
     * header() appends values and call() adds guestId guest1 afterwards, so the guestId given here
     * comes first and is the one a single-value header read sees. The mobile is nested one level
     * deeper than the password in the body.
     */
    private JSONObject passwordLogin(String mobile, String password, String guestId) throws Exception {
        return call(post("/user/login/password").header("guestId", guestId)
                .content("{\"mobile\":{\"mobile\":\"" + mobile + "\"},\"password\":\"" + password + "\"}"));
    }

    /**
     * The type sent decides whether the endpoint accepts the fixed code 123456, which lets tests
     * show that a code only works for its own purpose. The response of the send call is not
     * checked.
     */
    private JSONObject codeLogin(String mobile, String type, String url, String guestId) throws Exception {
        sendCode(mobile, type);
        return call(post(url).header("guestId", guestId).param("verifycode", "123456")
                .content("{\"mobile\":{\"mobile\":\"" + mobile + "\"}}"));
    }

    /**
     * Sends no code itself, so the caller must send a VERIFY_TYPE_FORGET_PASSWORD code first; one
     * sent code serves one successful reset.
     */
    private JSONObject reset(String mobile, String password) throws Exception {
        return call(post("/user/password/reset").param("verifycode", "123456")
                .content("{\"mobile\":{\"mobile\":\"" + mobile + "\"},\"password\":\"" + password + "\"}"));
    }

    private JSONObject as(String token, MockHttpServletRequestBuilder request) throws Exception {
        return call(request.header("token", token));
    }

    @Test
    void registerChecksItsOwnCodeAndUsesItUp() throws Exception {
        String body = "{\"mobile\":{\"mobile\":\"13900000003\"},\"password\":\"abc12345\"}";
        // A login-type code is sent first, so the register call below must be refused: register
        // only takes a code of its own type.
        sendCode("13900000003", "VERIFY_TYPE_LOGIN");
        assertEquals(WRONG_CODE, call(post("/user/register").param("verifycode", "123456").content(body)).getIntValue("code"));
        // register sends a fresh VERIFY_TYPE_REGISTER code and spends it.
        String token = register("13900000003");
        assertEquals("13900000003", as(token, get("/user/basicInfo")).getJSONObject("data").getString("mobile"));
        // The same code used a second time is refused with the same error, showing the successful
        // register spent it.
        assertEquals(WRONG_CODE, call(post("/user/register").param("verifycode", "123456").content(body)).getIntValue("code"));
    }

    @Test
    void passwordLoginAndNewDevice() throws Exception {
        register("13900000004");
        JSONObject ok = passwordLogin("13900000004", "abc12345", "guest1").getJSONObject("data");
        assertFalse(ok.getBooleanValue("needPassword"));
        assertEquals("13900000004", as(ok.getString("token"), get("/user/basicInfo")).getJSONObject("data").getString("mobile"));
        // A wrong password answers the generic 500, not a dedicated error code.
        assertEquals(500, passwordLogin("13900000004", "abc00000", "guest1").getIntValue("code"));
        // The right password from a guestId the user has not used yet answers 50040, so password
        // login alone cannot bind a new device.
        assertEquals(50040, passwordLogin("13900000004", "abc12345", "guest2").getIntValue("code"));
        // bindDevice refuses a login-type code; only a VERIFY_TYPE_BIND_DEVICE code binds guest2
        // on the next line, after which password login from guest2 passes.
        assertEquals(WRONG_CODE, codeLogin("13900000004", "VERIFY_TYPE_LOGIN", "/user/login/bindDevice", "guest2").getIntValue("code"));
        assertEquals(0, codeLogin("13900000004", "VERIFY_TYPE_BIND_DEVICE", "/user/login/bindDevice", "guest2").getIntValue("code"));
        assertEquals(0, passwordLogin("13900000004", "abc12345", "guest2").getIntValue("code"));
    }

    @Test
    void codeLoginRegistersANewMobileThenFindsIt() throws Exception {
        // A register-type code is refused at the code-login endpoint even for a mobile with no
        // account yet.
        assertEquals(WRONG_CODE, codeLogin("13900000005", "VERIFY_TYPE_REGISTER", "/user/login/verifycode", "guest1").getIntValue("code"));
        // Code login on an unknown mobile creates the user; needPassword is true because no
        // password was ever set.
        JSONObject first = codeLogin("13900000005", "VERIFY_TYPE_LOGIN", "/user/login/verifycode", "guest1").getJSONObject("data");
        assertTrue(first.getBooleanValue("needPassword"));
        JSONObject info = as(first.getString("token"), get("/user/basicInfo")).getJSONObject("data");
        // The bcId of the login answer and the userCode of the basic info are the same value.
        assertEquals(first.getString("bcId"), info.getString("userCode"));
        JSONObject again = codeLogin("13900000005", "VERIFY_TYPE_LOGIN", "/user/login/verifycode", "guest1").getJSONObject("data");
        // A second login finds the same user (same bcId) but issues a new token each time.
        assertEquals(first.getString("bcId"), again.getString("bcId"));
        assertFalse(first.getString("token").equals(again.getString("token")));
    }

    @Test
    void codeLoginRegistersANewMobileWithItsRiskHistory() throws Exception {
        assertEquals(0, codeLogin("13900000037", "VERIFY_TYPE_LOGIN", "/user/login/verifycode", "guest1").getIntValue("code"));
        // The risk lookup for a new mobile is written to the log; the assertion requires the
        // history fields in this exact order and with these values for mobile 13900000037.
        assertTrue(output.getOut().contains("钱粒用户数据，qianliUserInfo：JalnozaUserHistoryVO{backPaidCount=3, lastIsOverdue=false, lastOverdueDay=0, maxOverdueDay=2"));
        assertTrue(output.getOut().contains("mobile:13900000037, userCode:"));
        // (?s) lets .* cross line breaks in the captured output, so the line may sit anywhere;
        // isNewAdd is 1 for a mobile with history.
        assertTrue(output.getOut().matches("(?s).*mobile:13900000037, userCode:\\w+, isNewAdd:1.*"));
        // a mobile that the risk platform does not know has an empty history
        assertEquals(0, codeLogin("13900000039", "VERIFY_TYPE_LOGIN", "/user/login/verifycode", "guest1").getIntValue("code"));
        // For a mobile without history the same log line carries isNewAdd:0.
        assertTrue(output.getOut().matches("(?s).*mobile:13900000039, userCode:\\w+, isNewAdd:0.*"));
        // An empty history must not be logged as a failed lookup.
        assertFalse(output.getOut().contains("钱粒信息查询异常"));
    }

    @Test
    void resetForgottenPassword() throws Exception {
        register("13900000006");
        sendCode("13900000006", "VERIFY_TYPE_FORGET_PASSWORD");
        // An empty new password is refused with 500 before the code is spent, since the next reset
        // with the same code still passes.
        assertEquals(500, reset("13900000006", "").getIntValue("code"));
        assertEquals(0, reset("13900000006", "new12345").getIntValue("code"));
        // The code spent by the successful reset cannot be used again.
        assertEquals(WRONG_CODE, reset("13900000006", "new12345").getIntValue("code"));
        assertEquals(0, passwordLogin("13900000006", "new12345", "guest1").getIntValue("code"));
        // The old password stops working once the reset succeeds.
        assertEquals(500, passwordLogin("13900000006", "abc12345", "guest1").getIntValue("code"));
        sendCode("13900000007", "VERIFY_TYPE_FORGET_PASSWORD");
        // For a mobile with a valid code but no account, the answer is USER_PROFILE_NO_EXIST, so
        // the code check passes before the user lookup fails.
        assertEquals(UserProfileErrorCodeEnum.USER_PROFILE_NO_EXIST.getCode(), reset("13900000007", "new12345").getIntValue("code"));
    }

    @Test
    void setFirstPasswordThenChangeItWithACode() throws Exception {
        // A code-login user has no password yet, which makes /user/password/add open to it.
        String token = codeLogin("13900000008", "VERIFY_TYPE_LOGIN", "/user/login/verifycode", "guest1").getJSONObject("data").getString("token");
        // Without a token, password add is refused before anything else is checked.
        assertEquals(RestCodeEnum.NEED_TOKEN_ERROR.getCode(), call(post("/user/password/add").content("{\"password\":\"one12345\"}")).getIntValue("code"));
        assertEquals(0, as(token, post("/user/password/add").content("{\"password\":\"one12345\"}")).getIntValue("code"));
        // password/add only works while no password exists; a second call is refused with 500.
        assertEquals(500, as(token, post("/user/password/add").content("{\"password\":\"two12345\"}")).getIntValue("code"));
        assertEquals(0, passwordLogin("13900000008", "one12345", "guest1").getIntValue("code"));
        sendCode("13900000008", "VERIFY_TYPE_UPDATE_PASSWORD");
        // With an update-type code sent, any other value than the fixed 123456 is refused.
        assertEquals(WRONG_CODE, as(token, post("/user/password/update").param("verifycode", "654321")
                .content("{\"password\":\"two12345\"}")).getIntValue("code"));
        assertEquals(0, as(token, post("/user/password/update").param("verifycode", "123456")
                .content("{\"password\":\"two12345\"}")).getIntValue("code"));
        assertEquals(0, passwordLogin("13900000008", "two12345", "guest1").getIntValue("code"));
        // After the update only the new password logs in.
        assertEquals(500, passwordLogin("13900000008", "one12345", "guest1").getIntValue("code"));
    }

    @Test
    void basicInfoAvatarFeedbackEventsAndActivities() throws Exception {
        String token = register("13900000009");
        // An unknown token gets the same error as no token at all.
        assertEquals(RestCodeEnum.NEED_TOKEN_ERROR.getCode(), call(get("/user/basicInfo").header("token", "nobody")).getIntValue("code"));
        // A new user has no avatar until one is posted.
        assertNull(as(token, get("/user/basicInfo")).getJSONObject("data").getString("avatar"));
        assertEquals(0, as(token, post("/user/avatar").param("avatar", "oss/a.png")).getIntValue("code"));
        JSONObject info = as(token, get("/user/basicInfo")).getJSONObject("data");
        assertEquals("oss/a.png", info.getString("avatar"));
        assertTrue(info.containsKey("registerDate"));
        assertEquals(0, as(token, post("/user/feedback").param("title", "t").param("content", "slow")).getIntValue("code"));
        // Feedback with empty content and no title is refused with 500.
        assertEquals(500, as(token, post("/user/feedback").param("content", "")).getIntValue("code"));
        assertEquals(0, as(token, post("/user/event").param("event", "bind_bank")).getIntValue("code"));
        // An event name the service does not know answers USER_PROFILE_ID_DATA_TYPE_NOT_EXIST.
        assertEquals(UserProfileErrorCodeEnum.USER_PROFILE_ID_DATA_TYPE_NOT_EXIST.getCode(),
                as(token, post("/user/event").param("event", "dance")).getIntValue("code"));
        // activityRecord needs both eventType and activityList; the next two calls each leave one
        // out and are refused.
        assertEquals(0, as(token, post("/user/activityRecord").param("eventType", "1").param("activityList", "3,4")).getIntValue("code"));
        assertEquals(500, as(token, post("/user/activityRecord").param("eventType", "1")).getIntValue("code"));
        assertEquals(500, as(token, post("/user/activityRecord").param("activityList", "3")).getIntValue("code"));
    }

    @Test
    void frozenStatusCheck() throws Exception {
        String token = register("13900000010");
        JSONObject free = as(token, get("/frozen/statusCheck").header("categoryCode", "xjdrall"));
        assertEquals(0, free.getIntValue("code"));
        // A user who is not frozen gets code 0 and no data at all.
        assertNull(free.get("data"));
        // Without the categoryCode header the status check is refused.
        assertEquals(500, as(token, get("/frozen/statusCheck")).getIntValue("code"));
        // the third failed face compare freezes the user once the frozen days are read
        String face = "{\"request_id\":\"l1\",\"result_ref1\":{\"confidence\":10,\"thresholds\":{\"1e-3\":62.1,\"1e-4\":69.3,\"1e-5\":74.4,\"1e-6\":78.0}}}";
        // The face JSON has confidence 10, below every threshold in its table (the lowest is
        // 62.1), so each of the three checks counts as a failed compare; their answers are not
        // read.
        for (int i = 0; i < 3; i++) {
            as(token, post("/userProfile/checkUserProfileIdentityData").param("userProfileIdentityDataTypeEnum", "LIVE_FACE").param("data", face));
        }
        // Right after the third failure the user is still not frozen.
        assertEquals(0, as(token, get("/frozen/statusCheck").header("categoryCode", "xjdrall")).getIntValue("code"));
        // Its answer is ignored; only the side effect of reading the frozen days matters here.
        as(token, get("/userProfile/getLiveFaceFrozenDays"));
        JSONObject frozen = as(token, get("/frozen/statusCheck").header("categoryCode", "xjdrall"));
        assertEquals(500, frozen.getIntValue("code"));
        // The message carries the unfreeze date 30 days from today in LocalDate's ISO form, so the
        // expected text is computed at run time.
        assertEquals("您的人脸识别认证失败，请于" + LocalDate.now().plusDays(30) + "再次认证", frozen.getString("msg"));
    }

    @Test
    void messagesPageReadAndUnreadNotice() throws Exception {
        String token = register("13900000011");
        // A page of 2 with a next page means the new user starts with more than 2 messages.
        JSONObject page1 = as(token, get("/message/list").param("currentPage", "1").param("pageSize", "2")).getJSONObject("data");
        assertTrue(page1.getBooleanValue("hasNextPage"));
        JSONArray messages = page1.getJSONArray("messages");
        assertEquals(2, messages.size());
        assertFalse(messages.getJSONObject(0).getBooleanValue("read"));
        JSONObject last = as(token, get("/message/list").param("currentPage", "2").param("pageSize", "2")).getJSONObject("data");
        assertFalse(last.getBooleanValue("hasNextPage"));
        // The total assumes the messages fit in two pages of 2; for example a page 2 with 1
        // message gives total 3, and after reading two the unread count must be 1.
        int total = 2 + last.getJSONArray("messages").size();
        JSONObject notice = as(token, get("/message/notifyList")).getJSONObject("data");
        assertTrue(notice.getBooleanValue("unread"));
        // unreadNumber is a string, so the count is compared as text.
        assertEquals(String.valueOf(total), notice.getString("unreadNumber"));
        String ids = messages.getJSONObject(0).getString("messageID") + "," + messages.getJSONObject(1).getString("messageID");
        assertEquals(0, as(token, post("/message/read").param("messageIds", ids)).getIntValue("code"));
        // The list without paging parameters returns the messages in the same order, so its second
        // item is the one just read.
        assertTrue(as(token, get("/message/list")).getJSONObject("data").getJSONArray("messages").getJSONObject(1).getBooleanValue("read"));
        assertEquals(String.valueOf(total - 2), as(token, get("/message/notifyList")).getJSONObject("data").getString("unreadNumber"));
    }

    @Test
    void notesPostListGetEditDelete() throws Exception {
        String token = register("13900000012");
        // A fresh user already counts 1 note day before posting anything.
        assertEquals(1, as(token, get("/note/list")).getJSONObject("data").getIntValue("noteDays"));
        // The content ends in an emoji written as a surrogate pair; the read-back on the next
        // lines must equal "first", so the emoji is not kept.
        as(token, post("/note/post").param("title", "one").param("content", "first\uD83D\uDE00"));
        as(token, post("/note/post").param("title", "two").param("content", "second"));
        JSONObject all = as(token, get("/note/list")).getJSONObject("data");
        assertEquals(2, all.getIntValue("noteNumbers"));
        JSONArray notes = all.getJSONArray("briefInfoList").getJSONObject(0).getJSONArray("noteList");
        // Notes of one day are listed newest first, so the second post comes before the first.
        assertEquals("two", notes.getJSONObject(0).getString("title"));
        String firstId = notes.getJSONObject(1).getString("noteId");
        JSONObject first = as(token, get("/note/get").param("id", firstId)).getJSONObject("data");
        assertEquals("first", first.getString("content"));
        // Posting with an id edits that note instead of adding a new one.
        as(token, post("/note/post").param("id", firstId).param("title", "one").param("content", "edited"));
        assertEquals("edited", as(token, get("/note/get").param("id", firstId)).getJSONObject("data").getString("content"));
        // another user neither reads nor deletes it
        String other = register("13900000038");
        // Another user's read gets no data rather than an error code.
        assertNull(as(other, get("/note/get").param("id", firstId)).get("data"));
        // Its answer is not checked; the next line shows the note survived it.
        as(other, post("/note/delete").param("noteId", firstId));
        assertEquals("edited", as(token, get("/note/get").param("id", firstId)).getJSONObject("data").getString("content"));
        assertEquals(0, as(token, post("/note/delete").param("noteId", firstId)).getIntValue("code"));
        assertNull(as(token, get("/note/get").param("id", firstId)).get("data"));
        // After the owner deletes one of two notes, one remains.
        assertEquals(1, as(token, get("/note/list")).getJSONObject("data").getIntValue("noteNumbers"));
        assertEquals(RestCodeEnum.NEED_TOKEN_ERROR.getCode(), call(get("/note/list")).getIntValue("code"));
    }
}
