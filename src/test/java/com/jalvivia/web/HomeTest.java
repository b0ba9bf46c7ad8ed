/*
 * Checks what the app home answers: through /home/index, which category, product, template, credit
 * limit, button target, order and scrolling messages a guest, a logged-in user without a trade or
 * a user with an open trade gets, and through /home/banners and /home/advertisments which banners
 * and ads each app code, client, channel and category gets. home() builds the index request from
 * an optional token and category plus header pairs, values() and categories() pull one field out
 * of each item of a returned array for list comparison, and openTrade builds on completeProfile to
 * reach a user with an order.
 */
package com.jalvivia.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalvivia.application.enums.error.RestCodeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class HomeTest extends ApiTestSupport {

    /**
     * The template of the home when no single category is chosen.
     */
    private static final String MERGED = "APP/RenderTemplate/Product/Home";
    /**
     * Shared by every short-term category's home; the period category qsyqall has its own.
     */
    private static final String TEMP_HOME = "APP/RenderTemplate/ShortTimeProduct/Home";

    /**
     * Answers the whole response of the home page; null headers are left out.
     */
    private JSONObject home(String token, String appCode, String categoryCode, String... header) throws Exception {
        // This appCode header comes before the default "0000001" that call() appends, so it is the
        // value read; an empty string still sends an empty header.
        MockHttpServletRequestBuilder request = get("/home/index").header("appCode", appCode);
        if (token != null) {
            request.header("token", token);
        }
        if (categoryCode != null) {
            request.header("categoryCode", categoryCode);
        }
        // Extra headers come as name, value pairs.
        for (int i = 0; i < header.length; i += 2) {
            request.header(header[i], header[i + 1]);
        }
        return call(request);
    }

    private List<String> values(JSONArray array, String key) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            // A missing key gives null in the list, which then fails the list comparison.
            list.add(array.getJSONObject(i).getString(key));
        }
        return list;
    }

    private List<String> categories(JSONObject response) {
        return values(response.getJSONObject("data").getJSONObject("centerVO").getJSONArray("productCategoryList"), "categoryCode");
    }

    /**
     * Registers the mobile with a complete profile and the quota of the category, and opens a trade of the category's
     * first product there. Answers the token.
     */
    private String openTrade(String mobile, String categoryCode) throws Exception {
        // Passing the category gets its quota evaluated, without which the order below is refused.
        String token = completeProfile(mobile, categoryCode);
        // The product code is the category code followed by 1, e.g. qsyqall1.
        JSONObject answer = call(post("/order/createOrderInfo").header("token", token).content("{\"productCode\":\"" + categoryCode
                + "1\",\"categoryCode\":\"" + categoryCode + "\",\"usageOfLoan\":\"1\",\"tradeType\":\"0\"}"));
        assertEquals(0, answer.getIntValue("code"), answer.toJSONString());
        return token;
    }

    @Test
    void guestGetsTheMergedHome() throws Exception {
        // A guest without a category gets an empty categoryCode, not null.
        JSONObject merged = home(null, "0000001", null);
        JSONObject data = merged.getJSONObject("data");
        assertEquals("", data.getString("categoryCode"));
        assertEquals(MERGED, data.getString("templateCode"));
        assertEquals(2, data.getJSONArray("bannerList").size());
        assertTrue(data.getJSONArray("advertismentList").isEmpty());
        // dcall never shows; sdzzall hides for the qsyq client while show.sdzz is off; app 0000003 has its template
        assertEquals(Arrays.asList("qsyqall", "sdzzall", "xjdrall"), categories(merged));
        // The from header marks the qsyq client, which drops sdzzall from the list.
        assertEquals(Arrays.asList("qsyqall", "xjdrall"), categories(home(null, "0000001", null, "from", "qsyq")));
        JSONObject short3 = home(null, "0000003", null);
        assertEquals(Arrays.asList("sdzzall"), categories(short3));
        assertEquals(TEMP_HOME, short3.getJSONObject("data").getString("templateCode"));
    }

    @Test
    void loggedInUserWithoutTradeGetsEachCategoryHome() throws Exception {
        String token = register("13900000029");
        assertEquals(MERGED, home(token, "0000001", null).getJSONObject("data").getString("templateCode"));
        // Each case is category, expected template, expected credit limit; dcall answers when
        // asked although the merged list above never shows it.
        String[][] cases = {{"qsyqall", "APP/RenderTemplate/PeriodProduct/Home", "5000"}, {"sdzzall", TEMP_HOME, "2000"},
                {"xjdrall", TEMP_HOME, "1000"}, {"dcall", TEMP_HOME, "1000"}};
        for (String[] c : cases) {
            JSONObject data = home(token, "0000001", c[0]).getJSONObject("data");
            JSONObject center = data.getJSONObject("centerVO");
            assertEquals(c[0], data.getString("categoryCode"));
            assertEquals(c[1], data.getString("templateCode"));
            assertEquals(c[2], center.getString("creditLimit"));
            // borrowStatus 1 with the user data list as button target is the state of a user
            // without an order.
            assertEquals(1, center.getIntValue("borrowStatus"));
            assertEquals("APP/CLViewControllerUserDataList", center.getString("buttonJumpUrl"));
            assertNull(center.get("orderInfo"));
            // a logged-in user sees banners and ads on the xjdrall home alone
            boolean xjdr = c[0].equals("xjdrall");
            assertEquals(xjdr ? 2 : 0, data.getJSONArray("bannerList").size());
            assertEquals(xjdr ? Arrays.asList("1") : Arrays.asList(), values(data.getJSONArray("advertismentList"), "pageType"));
        }
    }

    @Test
    void guestMayAskForTheXjdrHomeInTheXjdrApp() throws Exception {
        // App 0000002 lets a guest ask for xjdrall, and sends the button to the login page.
        JSONObject data = home(null, "0000002", "xjdrall").getJSONObject("data");
        assertEquals("xjdrall", data.getString("categoryCode"));
        assertEquals("APP/CLViewControllerLogin", data.getJSONObject("centerVO").getString("buttonJumpUrl"));
        assertEquals(Arrays.asList("https://static.example.com/banner/xjdr-app-1.png"), values(data.getJSONArray("bannerList"), "picUrl"));
        assertEquals(1, data.getJSONArray("advertismentList").size());
    }

    @Test
    void homeRefusals() throws Exception {
        // An empty appCode answers 50005, an unknown app 50008, and a category the app does not
        // offer 50003; the last case is refused for the missing token.
        assertEquals(50005, home(null, "", null).getIntValue("code"));
        assertEquals(50008, home(null, "9999999", "qsyqall").getIntValue("code"));
        assertEquals(50003, home(null, "0000002", "qsyqall").getIntValue("code"));
        assertEquals(RestCodeEnum.NEED_TOKEN_ERROR.getCode(), home(null, "0000001", "qsyqall").getIntValue("code"));
    }

    @Test
    void bannersPerAppAndClient() throws Exception {
        // With no overrides, call()'s default app 0000001 on android gets its two app banners.
        assertEquals(Arrays.asList("https://static.example.com/banner/jyd-app-1.png", "https://static.example.com/banner/jyd-app-2.png"),
                values(call(get("/home/banners")).getJSONArray("data"), "picUrl"));
        // Each case is app code, client, expected banner file name.
        String[][] cases = {{"0000001", "wap", "jyd-h5-1"}, {"0000002", "android", "xjdr-app-1"}, {"0000002", "wap", "xjdr-h5-1"}};
        for (String[] c : cases) {
            JSONArray banners = call(get("/home/banners").header("appCode", c[0]).header("appClient", c[1])).getJSONArray("data");
            assertEquals(Arrays.asList("https://static.example.com/banner/" + c[2] + ".png"), values(banners, "picUrl"));
        }
        String token = register("13900000034");
        // A logged-in user gets the banners without a category or on xjdrall, and none on sdzzall.
        assertEquals(2, call(get("/home/banners").header("token", token)).getJSONArray("data").size());
        assertEquals(2, call(get("/home/banners").header("token", token).header("categoryCode", "xjdrall")).getJSONArray("data").size());
        assertTrue(call(get("/home/banners").header("token", token).header("categoryCode", "sdzzall")).getJSONArray("data").isEmpty());
    }

    @Test
    void advertismentsPerAppAndChannel() throws Exception {
        JSONArray ads = call(get("/home/advertisments")).getJSONArray("data");
        // The default app answers two hotspots; the first carries two activity areas.
        assertEquals(Arrays.asList("1", "2"), values(ads, "hotspotType"));
        assertEquals(Arrays.asList("https://m.example.com/activity/coupon", "https://m.example.com/activity/quota"),
                values(ads.getJSONObject(0).getJSONArray("activityAreas"), "url"));
        // borrowDiversion=false leaves only hotspot type 1.
        assertEquals(Arrays.asList("1"), values(call(get("/home/advertisments").param("borrowDiversion", "false")).getJSONArray("data"), "hotspotType"));
        // Channel wechat01 gets the H5 picture of the home hotspot.
        assertEquals(Arrays.asList("https://static.example.com/hotspot/jyd-home-h5.png"),
                values(call(get("/home/advertisments").header("channel", "wechat01")).getJSONArray("data"), "picUrl"));
        // App 0000002 answers ads of page types 1 and 3.
        assertEquals(Arrays.asList("1", "3"), values(call(get("/home/advertisments").header("appCode", "0000002")).getJSONArray("data"), "pageType"));
    }

    @Test
    void openTradeChoosesItsCategoryHomeWithItsBills() throws Exception {
        // Each case is mobile, category, expected order template; each mobile opens its own trade.
        String[][] cases = {{"13900000030", "qsyqall", "APP/RenderTemplate/PeriodProduct/Order"},
                {"13900000032", "sdzzall", "APP/RenderTemplate/ShortTimeProduct/Order"}, {"13900000033", "dcall", "APP/RenderTemplate/ShortTimeProduct/Order"}};
        for (String[] c : cases) {
            String token = openTrade(c[0], c[1]);
            JSONObject data = home(token, "0000001", null).getJSONObject("data");
            JSONObject center = data.getJSONObject("centerVO");
            assertEquals(c[1], data.getString("categoryCode"));
            assertTrue(data.getString("productCode").startsWith(c[1]));
            assertEquals(c[2], data.getString("templateCode"));
            // borrowStatus 3 with the repayment page as button target marks a trade with pending
            // bills.
            assertEquals(3, center.getIntValue("borrowStatus"));
            assertEquals("APP/CLViewControllerRepayment", center.getString("buttonJumpUrl"));
            assertFalse(center.getJSONObject("orderInfo").getJSONArray("pendingBillNos").isEmpty());
            // A user with an open trade in these categories sees no banners.
            assertTrue(data.getJSONArray("bannerList").isEmpty());
            // the scrolling messages start with the newest trade
            assertTrue(data.getJSONArray("msgList").getJSONObject(0).getString("msg").startsWith("用户139****" + c[0].substring(7)));
        }
        // A fresh qsyqall trade for the two overrides checked below.
        String token = openTrade("13900000035", "qsyqall");
        // an asked category wins over the open trade; a trade outside the app gives the merged home
        JSONObject other = home(token, "0000001", "sdzzall").getJSONObject("data");
        assertEquals("sdzzall", other.getString("categoryCode"));
        // The asked category shows as without a trade (status 1), even though the user has one in
        // qsyqall.
        assertEquals(1, other.getJSONObject("centerVO").getIntValue("borrowStatus"));
        assertEquals(MERGED, home(token, "0000002", null).getJSONObject("data").getString("templateCode"));
    }

    @Test
    void xjdrTradeWaitsForItsServiceFee() throws Exception {
        // An xjdrall trade stops short of payout until its service fee is paid.
        String token = openTrade("13900000031", "xjdrall");
        JSONObject data = home(token, "0000001", null).getJSONObject("data");
        JSONObject center = data.getJSONObject("centerVO");
        assertEquals("xjdrall", data.getString("categoryCode"));
        assertEquals("APP/RenderTemplate/ShortTimeProduct/Audit", data.getString("templateCode"));
        // Status 6 with the fee page as button target marks the unpaid fee.
        assertEquals(6, center.getIntValue("borrowStatus"));
        assertEquals("APP/CLViewControllerPayServiceFee", center.getString("buttonJumpUrl"));
        // Only the start of the amount is compared, so any text after 150.00 passes.
        assertTrue(center.getString("serviceFee").startsWith("150.00"));
        assertNotNull(center.getString("serviceFeeTips"));
        // The audit home lists 4 verification items.
        assertEquals(4, center.getJSONArray("verifyInfos").size());
        // banners stay before the payout
        assertEquals(2, data.getJSONArray("bannerList").size());
        // the fee deadline is shown from version 3.1 on (android versionCode 40)
        assertNull(home(token, "0000001", null, "versionCode", "39").getJSONObject("data").getJSONObject("centerVO").get("serviceFeeTips"));
    }
}
