/*
 * Drives the product, order, trade and payment endpoints end to end through MockMvc, and asserts
 * response codes, messages and computed amounts. Users are registered once per mobile and their
 * tokens are kept in the static TOKENS map, so tests that share a mobile also share that user's
 * state. Every test that successfully creates a trade uses its own number. Payments follow one
 * chain: repay or payServiceFee returns payInfo, notice turns it into a gateway result, and
 * posting that result to the notify or result endpoint settles the bills or leaves them unpaid.
 * createOrder fills the ORDER body template.
 */
package com.jalvivia.web;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalvivia.application.enums.error.RestCodeEnum;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class OrdersTest extends ApiTestSupport {

    /**
     * Static, so it outlives the per-method test instances that JUnit creates. A ConcurrentHashMap
     * keeps computeIfAbsent atomic if tests run in parallel.
     */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    /**
     * Fields in order: productCode, categoryCode, usageOfLoan, tradeType. createOrder passes its
     * arguments in that same order.
     */
    private static final String ORDER = "{\"productCode\":\"%s\",\"categoryCode\":\"%s\",\"usageOfLoan\":\"%s\",\"tradeType\":\"%s\"}";

    @Test
    void productsOfACategoryKeepShownPeriodsAndKeyByAmount() throws Exception {
        JSONArray qsyq = data(get("/product/getProductByCategoryCode").param("categoryCode", "qsyqall"));
        // show.six.period is off: the 6-period product is left out; month products are keyed by principal
        assertEquals(JSON.parseArray("[{\"amount\":\"3000.00\",\"borrowCashPeriod\":[{\"monthlyPayment\":\"1060.00\",\"period\":3,\"productCode\":\"qsyqall1\",\"receivedAmount\":\"3000\",\"unit\":\"期\"}]}]"), qsyq);
        // sdzzall has one product of 900.00 over a period of 14.
        JSONObject sdzz = data(get("/product/getProductByCategoryCode").param("categoryCode", "sdzzall")).getJSONObject(0);
        assertEquals("900.00", sdzz.getString("amount"));
        assertEquals(14, sdzz.getJSONArray("borrowCashPeriod").getJSONObject(0).getIntValue("period"));
    }

    @Test
    void categoriesOfAnAppGetAmountsOnlyWithACategoryHeader() throws Exception {
        // Without a categoryCode header, all four categories of the app come back but none of them
        // lists borrowable amounts.
        JSONArray plain = data(get("/product/getProductCategoryListByAppCode").param("appCode", "0000001"));
        assertEquals(4, plain.size());
        assertTrue(plain.getJSONObject(0).getJSONArray("borrowCashList").isEmpty());
        // The header fills borrowCashList only for dcall, which is fourth in the list.
        JSONArray withHeader = data(get("/product/getProductCategoryListByAppCode").param("appCode", "0000001").header("categoryCode", "dcall"));
        assertEquals("450.00", withHeader.getJSONObject(3).getJSONArray("borrowCashList").getJSONObject(0).getString("amount"));
        // An unknown appCode gives an empty list, not an error code.
        assertTrue(data(get("/product/getProductCategoryListByAppCode").param("appCode", "9999999")).isEmpty());
    }

    @Test
    void borrowableAmountsUpToTheLimit() throws Exception {
        // The 900.00 product is offered when the limit equals its amount and dropped at a limit of
        // 899.
        assertEquals(1, data(get("/product/getBorrowCashList").param("creditLimit", "900").header("categoryCode", "sdzzall")).size());
        assertTrue(data(get("/product/getBorrowCashList").param("creditLimit", "899").header("categoryCode", "sdzzall")).isEmpty());
        // At 499 data is missing altogether, unlike the empty array returned for 899.
        assertNull(call(get("/product/getBorrowCashList").param("creditLimit", "499").header("categoryCode", "sdzzall")).get("data"));
        // Without the categoryCode header the request is refused with 50004.
        assertEquals(50004, code(get("/product/getBorrowCashList").param("creditLimit", "900")));
    }

    @Test
    void quoteAndContractInfo() throws Exception {
        JSONObject quote = call(get("/product/getOrderBillInfo").param("productCode", "sdzzall1")).getJSONObject("data");
        // For sdzzall1: 1000 borrowed, 900 received and 10 interest, giving one repayment of 1000
        // + 10 = 1010.00.
        assertEquals(JSON.parseObject("{\"borrowTotalCapital\":\"1000\",\"periodRepaymentCapital\":\"1010.00\",\"receivedTotalCapital\":\"900\",\"totalInterestFee\":\"10\"}"), quote);
        assertEquals(50001, code(get("/product/getOrderBillInfo").param("productCode", "none")));
        JSONObject pact = call(get("/product/getPactInfo").param("productCode", "qsyqall1").header("token", "T1")).getJSONObject("data");
        // The contract URL carries the productCode and the value of the token header as query
        // parameters.
        assertEquals("URL/JS/http://localhost:8080/appPage/term/xjd/cashTerm.html?productCode=qsyqall1&token=T1&isTest=false", pact.getString("borrowPactUrl"));
        // With from set to qsyq and no token, the platform term link is still built.
        pact = call(get("/product/getPactInfo").param("productCode", "qsyqall1").header("from", "qsyq")).getJSONObject("data");
        assertTrue(pact.getString("platformPactUrl").contains("/appPage/term/lawTerm.html?"));
    }

    @Test
    void orderRefusedForBadParameters() throws Exception {
        String token = token("13900000026");
        // A request with no token header gets NEED_TOKEN_ERROR. Each following line changes one
        // field of the valid body (sdzzall1, sdzzall, 1, 0): empty tradeType gives 30024, usage -1
        // gives 30023, usage 9 gives 30021, tradeType 5 gives 30022 and empty category gives
        // 50007.
        assertEquals(RestCodeEnum.NEED_TOKEN_ERROR.getCode(), code(post("/order/createOrderInfo").content(String.format(ORDER, "sdzzall1", "sdzzall", "1", "0"))));
        assertEquals(30024, createOrder(token, "sdzzall1", "sdzzall", "1", ""));
        assertEquals(30023, createOrder(token, "sdzzall1", "sdzzall", "-1", "0"));
        assertEquals(30021, createOrder(token, "sdzzall1", "sdzzall", "9", "0"));
        assertEquals(30022, createOrder(token, "sdzzall1", "sdzzall", "1", "5"));
        assertEquals(50007, createOrder(token, "sdzzall1", "", "1", "0"));
        String body = String.format(ORDER, "sdzzall1", "sdzzall", "1", "0");
        // On an otherwise valid body, an ios appClient header gives 10004 and a channel header of
        // c gives 10003.
        assertEquals(10004, raw(post("/order/createOrderInfo").header("token", token).header("appClient", "ios").content(body)).getIntValue("code"));
        assertEquals(10003, raw(post("/order/createOrderInfo").header("token", token).header("channel", "c").content(body)).getIntValue("code"));
    }

    @Test
    void orderRefusedWithoutQuotaOrProfileAndQuotaFromTheOrderFlow() throws Exception {
        String listed = token("13900000027");
        // A fresh user with no quota is refused with 30011 and is not frozen.
        assertEquals(30011, createOrder(listed, "sdzzall1", "sdzzall", "1", "0"));
        assertEquals(false, call(get("/order/creditFreezed").param("frozenCodeEnum", "FROZEN").header("token", listed)).get("data"));
        // only a white-listed mobile in sdzzall gets the upper quota
        assertEquals(0, code(post("/order/evaluateQuota").param("categoryCode", "qsyqall").header("token", listed)));
        // Evaluating the quota in qsyqall still leaves the order refused with 30011.
        assertEquals(30011, createOrder(listed, "qsyqall1", "qsyqall", "1", "0"));
        assertEquals(0, code(post("/order/evaluateQuota").param("categoryCode", "sdzzall").header("token", listed)));
        // After the sdzzall evaluation the refusal changes to 30012.
        assertEquals(30012, createOrder(listed, "sdzzall1", "sdzzall", "1", "0"));
        String other = token("13900000026");
        call(post("/order/evaluateQuota").param("categoryCode", "sdzzall").header("token", other));
        // The same evaluation for 13900000026 still gives 30011.
        assertEquals(30011, createOrder(other, "sdzzall1", "sdzzall", "1", "0"));
        // a loan over the quota is refused with the quota of the category asked for
        call(post("/userProfile/evaluateQuota").param("categoryCode", "xjdrall").header("token", other));
        call(post("/userProfile/evaluateQuota").param("categoryCode", "sdzzall").header("token", other));
        // qsyqall1 is a 3000 loan, above both quotas. Each refusal names the quota of the
        // categoryCode in the body, not that of the product's own category.
        for (String[] quota : new String[][]{{"xjdrall", "1000.0"}, {"sdzzall", "2000.0"}}) {
            assertEquals("借款金额与当前额度不符，您当前额度为" + quota[1] + "元", call(post("/order/createOrderInfo").header("token", other)
                    .content(String.format(ORDER, "qsyqall1", quota[0], "1", "0"))).getString("msg"));
        }
    }

    @Test
    void withoutATradeNothingIsOpenOrDue() throws Exception {
        // This mobile also serves termsBeforeAnyTrade and paidResultStatesAndFailedNotices. None
        // of them creates an order for it, so it has no trade whatever order the tests run in.
        String token = token("13900000028");
        assertNull(call(get("/trade/getUserNotClosedTrade").header("token", token)).get("data"));
        assertTrue(data(get("/order/getRepayOrderBills").param("productCategory", "qsyqall").header("token", token)).isEmpty());
        // Here data is present but its bill list is null rather than empty.
        assertNull(call(get("/order/deductCouponOrderBill").param("productCategory", "qsyqall").header("token", token)).getJSONObject("data").get("orderBillList"));
        assertEquals(JSON.parseObject("{\"hasNextPage\":false,\"hasRepayOrder\":false,\"repaymentRecords\":[]}"), call(get("/order/payment").header("token", token)).getJSONObject("data"));
        // An unknown bill number adds nothing to the amount due.
        assertEquals(0.0, call(get("/trade/getRepayAmount").param("pendingBillNos", "X01").header("token", token)).getDoubleValue("data"));
        assertTrue(data(get("/order/getVerifyInfo").param("tradeNo", "X").header("token", token)).isEmpty());
        // With no trade, the channel lookup gives 30018, the fee and route lookups give 61021, and
        // both payment posts give 30004.
        assertEquals(30018, code(get("/order/paychannel").header("token", token).header("categoryCode", "qsyqall")));
        assertEquals(61021, code(get("/order/payServiceFee").param("tradeNo", "X").header("token", token)));
        assertEquals(61021, code(post("/order/getPayRoute").param("type", "2").header("token", token)));
        assertEquals(30004, code(post("/trade/repay").content("{\"payAmount\":1}").header("token", token).header("categoryCode", "qsyqall")));
        assertEquals(30004, code(post("/trade/payServiceFee").param("tradeNo", "X").param("serviceFee", "1").header("token", token)));
    }

    @Test
    void termsBeforeAnyTrade() throws Exception {
        String token = token("13900000028");
        JSONObject authorise = call(get("/order/getAuthoriseOrderTerm").param("accessToken", token)).getJSONObject("data");
        assertTrue(authorise.getString("orderDate").endsWith("日"));
        // The terms for qsyqall1 come from the product alone, before any order: 3000 written in
        // words, 90 days and a monthly fee of 450.00, with the order number held back until bills
        // exist.
        JSONObject term = call(get("/order/getOrderTerm").param("accessToken", token).param("productCode", "qsyqall1")).getJSONObject("data");
        assertEquals("叁仟元整", term.getString("uppercaseCash"));
        assertEquals("90", term.getString("days"));
        assertEquals("450.00", term.getString("monthlyServiceFee"));
        assertEquals("*账单生成后才可查看*", term.getString("orderNum"));
        JSONObject bill = term.getJSONArray("bills").getJSONObject(2);
        // The third of three bills: 1000.00 principal plus 60.00 interest gives 1060.00.
        assertEquals("3/3 1000.00 60.00 1060.00", bill.getString("period") + " " + bill.getString("realCapital") + " " + bill.getString("interset") + " " + bill.getString("repaymentCapital"));
        // An unknown product gives data without cash, not an error code.
        assertNull(call(get("/order/getOrderTerm").param("accessToken", token).param("productCode", "none")).getJSONObject("data").get("cash"));
        assertEquals("*订单成交后才可查看*", call(get("/order/getLawTerm").param("accessToken", token).param("productCode", "qsyqall1")).getJSONObject("data").getString("orderNum"));
    }

    @Test
    void bankTipsFromSettings() throws Exception {
        // Only the bank named in the settings gets a maintenance notice; the other two banks get
        // an empty string.
        assertEquals("招商银行银行维护中，请使用新卡进行付款", call(get("/order/getBankTips").param("bankName", "招商银行")).getString("data"));
        assertEquals("", call(get("/order/getBankTips").param("bankName", "工商银行")).getString("data"));
        assertEquals("", call(get("/order/getBankTips").param("bankName", "中国银行")).getString("data"));
    }

    @Test
    void paidResultStatesAndFailedNotices() throws Exception {
        String token = token("13900000028");
        // the gateway's WAP return path answers as the program's own
        for (String path : new String[]{"/trade/paidResult", "/view/lianlianpay?return_url=http://f/done"}) {
            // Each retCode maps to its own result: 2008 gives 30009, 1006 gives 30051 and 0000
            // gives success. Any other code is echoed back with its retMsg, and a missing retCode
            // gives 30008.
            assertEquals(30009, code(post(path).param("retCode", "2008").param("noOrder", "{\"no_order\":\"T1_0101\"}").header("token", token)));
            assertEquals(30051, code(post(path).param("retCode", "1006").header("token", token)));
            assertEquals(0, code(post(path).param("retCode", "0000").header("token", token)));
            JSONObject other = call(post(path).param("retCode", "1234").param("retMsg", "余额不足").header("token", token));
            assertEquals("1234 余额不足", other.getString("code") + " " + other.getString("msg"));
            assertEquals(30008, code(post(path).header("token", token)));
        }
        // T1_0101 matches no payment, so the gateway notice is refused with 30006. The result
        // endpoint still answers code 0 for the failure code 1001.
        assertEquals(30006, code(post("/order/notify/lianlian").content("{\"code\":\"0000\",\"bizNo\":\"T1_0101\"}")));
        assertEquals(0, code(post("/trade/handleLianLianPayResult").content("{\"code\":\"1001\",\"bizNo\":\"T1_0101\",\"infoOrder\":\"{}\"}")));
    }

    @Test
    void orderProgressBillsAndRepayUntilClosed() throws Exception {
        String token = completeProfile("13900000021", "qsyqall");
        assertEquals(0, createOrder(token, "qsyqall1", "qsyqall", "1", "0"));
        // The second order is refused with 30000 while the first trade is still open.
        assertEquals(30000, createOrder(token, "qsyqall1", "qsyqall", "1", "0"));
        JSONObject trade = call(get("/trade/getUserNotClosedTrade").header("token", token)).getJSONObject("data");
        assertEquals("REPAYMENT_WATTING", trade.getString("tradeStatus"));
        String tradeNo = trade.getString("tradeNo");
        JSONArray steps = data(get("/order/getVerifyInfo").param("tradeNo", tradeNo).header("token", token));
        assertEquals("订单提交成功 订单审核通过 放款成功", steps.getJSONObject(0).getString("title") + " " + steps.getJSONObject(1).getString("title") + " " + steps.getJSONObject(2).getString("title"));
        JSONArray bills = data(get("/order/getRepayOrderBills").param("productCategory", "qsyqall").header("token", token));
        // A bill number is the trade number plus a two-digit index from 01 to 03.
        assertEquals(tradeNo + "03", bills.getJSONObject(2).getString("billNo"));
        // Two bills of 1060 each give 2120.0.
        assertEquals(2120.0, call(get("/trade/getRepayAmount").param("pendingBillNos", tradeNo + "01", tradeNo + "02").header("token", token)).getDoubleValue("data"));
        // Without pendingBillNos the channel covers only the first bill; naming bill 02 gives that
        // bill's 1060.0.
        JSONObject channel = call(get("/order/paychannel").header("token", token).header("categoryCode", "qsyqall")).getJSONObject("data");
        assertEquals("[\"" + tradeNo + "01\"] 1060.0", channel.getString("billNos") + " " + channel.getString("repaymentAmount"));
        channel = call(get("/order/paychannel").param("pendingBillNos", tradeNo + "02").header("token", token).header("categoryCode", "qsyqall")).getJSONObject("data");
        assertEquals(tradeNo + " 1060.0", channel.getString("tradeNo") + " " + channel.getString("repaymentAmount"));
        JSONObject route = call(post("/order/getPayRoute").param("billNos", tradeNo + "01").param("type", "2").header("token", token).header("categoryCode", "qsyqall")).getJSONObject("data");
        // Type 2 routes to channel 1 without an SMS code.
        assertEquals("1 false 1060.0", route.getString("payChannel") + " " + route.getString("needVerifyCode") + " " + route.getString("amount"));
        String all = "{\"payAmount\":%s,\"billNos\":[\"" + tradeNo + "01\",\"" + tradeNo + "02\",\"" + tradeNo + "03\"]}";
        // 3000 falls short of the three bills' total, 3 × 1060 = 3180, and is refused with 30006.
        // A payment of 3180 is accepted and echoed in money_order.
        assertEquals(30006, code(post("/trade/repay").content(String.format(all, "3000")).header("token", token).header("categoryCode", "qsyqall")));
        JSONObject payInfo = payInfo(post("/trade/repay").content(String.format(all, "3180")).header("token", token).header("categoryCode", "qsyqall"));
        assertEquals("3180.0", payInfo.getString("money_order"));
        // A failed notice (1001) leaves all three bills unpaid; the success notice after it closes
        // the trade.
        assertEquals(0, code(post("/order/notify/lianlian").content(notice(payInfo, "1001", null))));
        assertEquals(3, data(get("/order/getRepayOrderBills").param("productCategory", "qsyqall").header("token", token)).size());
        assertEquals(0, code(post("/order/notify/lianlian").content(notice(payInfo, "0000", null))));
        assertNull(call(get("/trade/getUserNotClosedTrade").header("token", token)).get("data"));
        assertTrue(data(get("/order/getRepayOrderBills").param("productCategory", "qsyqall").header("token", token)).isEmpty());
        // The closed trade's progress lists two steps instead of three.
        assertEquals(2, data(get("/order/getVerifyInfo").param("tradeNo", tradeNo).header("token", token)).size());
        JSONObject records = call(get("/order/payment").header("token", token)).getJSONObject("data");
        assertEquals(tradeNo + " 3180.0", records.getJSONArray("repaymentRecords").getJSONObject(0).getString("tradeNo") + " " + records.getJSONArray("repaymentRecords").getJSONObject(0).getString("actualRepayAmount"));
        JSONObject detail = call(get("/order/repayment").param("tradeNo", tradeNo).header("token", token)).getJSONObject("data");
        assertEquals("3期", detail.getJSONObject("profileOrder").getString("period"));
        // The repayment channel shown is the paymentChannelName that notice puts into the gateway
        // result.
        assertEquals("连连支付", detail.getJSONArray("detailOrders").getJSONObject(2).getString("repaymentChannel"));
        // with a second trade paid off each is listed once, whatever the category asked from
        assertEquals(0, createOrder(token, "qsyqall1", "qsyqall", "1", "0"));
        String second = call(get("/trade/getUserNotClosedTrade").header("token", token)).getJSONObject("data").getString("tradeNo");
        // all.replace swaps the first trade number for the second one inside each bill number, so
        // the same 3180 body pays the new trade.
        payInfo = payInfo(post("/trade/repay").content(String.format(all.replace(tradeNo, second), "3180")).header("token", token).header("categoryCode", "qsyqall"));
        assertEquals(0, code(post("/order/notify/lianlian").content(notice(payInfo, "0000", null))));
        JSONArray listed = call(get("/order/payment").header("token", token).header("categoryCode", "xjdrall")).getJSONObject("data").getJSONArray("repaymentRecords");
        // The list puts the newest trade first and holds both trades even under the xjdrall
        // header. The appended text makes a longer list fail visibly.
        assertEquals(second + " " + tradeNo, listed.getJSONObject(0).getString("tradeNo") + " " + listed.getJSONObject(1).getString("tradeNo") + (listed.size() == 2 ? "" : " and more"));
    }

    @Test
    void partRepaymentWithReductionAndTheWaitAfterIt() throws Exception {
        String token = completeProfile("13900000022", "qsyqall");
        createOrder(token, "qsyqall1", "qsyqall", "1", "0");
        String tradeNo = call(get("/trade/getUserNotClosedTrade").header("token", token)).getJSONObject("data").getString("tradeNo");
        // Only bill 01 is paid, and the notice's infoOrder carries a 10.00 discount.
        JSONObject payInfo = payInfo(post("/trade/repay").content("{\"payAmount\":1060,\"billNos\":[\"" + tradeNo + "01\"]}").header("token", token).header("categoryCode", "qsyqall"));
        assertEquals(0, code(post("/order/notify/lianlian").content(notice(payInfo, "0000", "10.00"))));
        // A second repayment straight afterwards is refused with 30007, although bill 02 is still
        // pending.
        assertEquals(30007, code(post("/trade/repay").content("{\"payAmount\":1060,\"billNos\":[\"" + tradeNo + "02\"]}").header("token", token).header("categoryCode", "qsyqall")));
        JSONArray pending = data(get("/order/getPendingOrderBills").param("productCategory", "qsyqall").param("tradeNo", tradeNo).header("token", token));
        assertEquals(tradeNo + "02", pending.getJSONObject(0).getString("billNo"));
        JSONObject deducted = call(get("/order/deductCouponOrderBill").param("productCategory", "qsyqall").param("type", "1").header("token", token)).getJSONObject("data");
        // The 3180 total less the 1060 paid leaves 2120.00. The paid bill shows 10.0 deducted and
        // 1060 − 10 = 1050.0 repaid.
        assertEquals("2120.00 3180.00", deducted.getString("remainPaymentAmount") + " " + deducted.getString("totalRepaymentAmount"));
        JSONObject first = deducted.getJSONArray("orderBillList").getJSONObject(0);
        assertEquals("10.0 1050.0", first.getString("deductAmount") + " " + first.getString("repaymentAmount"));
    }

    @Test
    void couponTakenOffTheFirstBill() throws Exception {
        String token = completeProfile("13900000040", "qsyqall");
        String order = "{\"productCode\":\"qsyqall1\",\"categoryCode\":\"qsyqall\",\"usageOfLoan\":\"1\",\"tradeType\":\"0\",\"userCouponIds\":\"%s\"}";
        // An unknown coupon id is refused with a message instead of a code.
        assertEquals("优惠券不存在", call(post("/order/createOrderInfo").header("token", token).content(String.format(order, "NOPE"))).getString("msg"));
        assertEquals(0, code(post("/order/createOrderInfo").header("token", token).content(String.format(order, "CP50"))));
        JSONObject deducted = call(get("/order/deductCouponOrderBill").param("productCategory", "qsyqall").param("type", "1").header("token", token)).getJSONObject("data");
        // CP50 takes 50 off the first bill: 1060 − 50 = 1010.0, and 3180 − 50 = 3130.00 remains.
        assertEquals("3130.00", deducted.getString("remainPaymentAmount"));
        JSONObject first = deducted.getJSONArray("orderBillList").getJSONObject(0);
        assertEquals("50.0 1010.0", first.getString("deductAmount") + " " + first.getString("repaymentAmount"));
    }

    @Test
    void thirdFailedFaceCompareRefusesOrders() throws Exception {
        String token = completeProfile("13900000025", "qsyqall");
        // Each failed comparison returns the same message. After the third, the user is frozen for
        // 30 days and an order is refused with that day count.
        for (int i = 0; i < 3; i++) {
            assertEquals("人脸比对未通过，请本人重新识别", faceCompare(token, picture(false), picture(true)).getString("msg"));
        }
        assertEquals("30", call(get("/userProfile/getLiveFaceFrozenDays").header("token", token)).getString("data"));
        assertEquals("用户被冻结，不能借款，30天后再来借款", call(post("/order/createOrderInfo").header("token", token)
                .content(String.format(ORDER, "qsyqall1", "qsyqall", "1", "0"))).getString("msg"));
    }

    @Test
    void serviceFeeFirstThenTheLoan() throws Exception {
        String token = completeProfile("13900000023", "xjdrall");
        // xjdrall2 with tradeType 1 is refused with 500, while xjdrall1 is accepted.
        assertEquals(500, createOrder(token, "xjdrall2", "xjdrall", "1", "1"));
        assertEquals(0, createOrder(token, "xjdrall1", "xjdrall", "1", "1"));
        String tradeNo = call(get("/trade/getUserNotClosedTrade").header("token", token)).getJSONObject("data").getString("tradeNo");
        // Both contract files are deleted first, so the later exists checks only pass if this run
        // wrote the files.
        Files.deleteIfExists(Paths.get("oss-data/contract/3/" + tradeNo + ".pdf"));
        Files.deleteIfExists(Paths.get("oss-data/contract/3/P" + tradeNo + ".pdf"));
        JSONArray steps = data(get("/order/getVerifyInfo").param("tradeNo", tradeNo).header("token", token));
        // Until the fee is paid, the third step is not finished.
        assertEquals("服务费待支付 false", steps.getJSONObject(2).getString("title") + " " + steps.getJSONObject(2).getString("finished"));
        assertEquals("150.00元", call(get("/order/payServiceFee").param("tradeNo", tradeNo).header("token", token)).getJSONObject("data").getString("serviceFee"));
        // Any fee other than the quoted 150.00 is refused with a message stating the amount due.
        assertEquals("支付的服务费金额有误，应支付服务费150.00元", call(post("/trade/payServiceFee").param("tradeNo", tradeNo).param("serviceFee", "100").header("token", token)).getString("msg"));
        JSONObject payInfo = payInfo(post("/trade/payServiceFee").param("tradeNo", tradeNo).param("serviceFee", "150.00").header("token", token));
        // A success result moves the trade to REPAYMENT_WATTING and writes the contract PDF named
        // after the trade number. A second fee payment then gets 30004.
        assertEquals(0, code(post("/trade/handleLianLianPayResult").content(notice(payInfo, "0000", null))));
        assertEquals("REPAYMENT_WATTING", call(get("/trade/getUserNotClosedTrade").header("token", token)).getJSONObject("data").getString("tradeStatus"));
        assertEquals("服务费支付成功", data(get("/order/getVerifyInfo").param("tradeNo", tradeNo).header("token", token)).getJSONObject(2).getString("title"));
        assertTrue(Files.exists(Paths.get("oss-data/contract/3/" + tradeNo + ".pdf")));
        assertEquals(30004, code(post("/trade/payServiceFee").param("tradeNo", tradeNo).param("serviceFee", "150.00").header("token", token)));
        String userCode = payInfo.getString("user_id");
        // The protocol is saved under the P-prefixed trade number with a _0101 suffix and the
        // user_id from payInfo, which writes the second PDF.
        assertEquals(0, code(post("/trade/saveProtocol").content("{\"tradeNo\":\"P" + tradeNo + "_0101\",\"userCode\":\"" + userCode + "\"}")));
        assertTrue(Files.exists(Paths.get("oss-data/contract/3/P" + tradeNo + ".pdf")));
    }

    @Test
    void payRoutesWithSmsCodes() throws Exception {
        String token = completeProfile("13900000024", "qsyqall");
        createOrder(token, "qsyqall1", "qsyqall", "1", "0");
        String bill = call(get("/trade/getUserNotClosedTrade").header("token", token)).getJSONObject("data").getString("tradeNo") + "01";
        String withhold = "{\"payAmount\":1060,\"billNos\":[\"" + bill + "\"],\"payChannel\":3,\"cardNum\":\"6217000000000000004\",\"verifyCode\":\"%s\"}";
        // Before a route has sent an SMS code, the withhold repayment is refused with this message
        // even though a code is given.
        assertEquals("验证码不能为空", call(post("/trade/repay").content(String.format(withhold, "000000")).header("token", token).header("categoryCode", "qsyqall")).getString("msg"));
        // Card ...005 is refused with 61034. Card ...004 is routed to channel 3 and needs an SMS
        // code.
        assertEquals(61034, code(post("/order/getPayRoute").param("billNos", bill).param("cardNum", "6217000000000000005").header("token", token).header("categoryCode", "qsyqall")));
        JSONObject route = call(post("/order/getPayRoute").param("billNos", bill).param("cardNum", "6217000000000000004").header("token", token).header("categoryCode", "qsyqall")).getJSONObject("data");
        assertEquals("3 true", route.getString("payChannel") + " " + route.getString("needVerifyCode"));
        // loggedCode reads the code the route just sent. A wrong code is refused and the right one
        // pays the bill.
        String smsCode = loggedCode("VERIFY_CODE");
        assertEquals("验证码不正确", call(post("/trade/repay").content(String.format(withhold, "000000")).header("token", token).header("categoryCode", "qsyqall")).getString("msg"));
        assertEquals(0, code(post("/trade/repay").content(String.format(withhold, smsCode)).header("token", token).header("categoryCode", "qsyqall")));
        // Card 6222020000000000000 routes to channel 2, which also needs a code.
        route = call(post("/order/getPayRoute").param("billNos", bill).param("cardNum", "6222020000000000000").header("token", token).header("categoryCode", "qsyqall")).getJSONObject("data");
        assertEquals("2 true", route.getString("payChannel") + " " + route.getString("needVerifyCode"));
        // Channel 2 without a verifyCode is refused with 30026.
        assertEquals(30026, code(post("/trade/repay").content("{\"payAmount\":1060,\"billNos\":[\"" + bill + "\"],\"payChannel\":2}").header("token", token).header("categoryCode", "qsyqall")));
    }

    private String token(String mobile) {
        // computeIfAbsent registers each mobile only once. register's checked exception cannot
        // leave the lambda, so it is wrapped. When registering fails, no token is stored.
        return TOKENS.computeIfAbsent(mobile, m -> {
            try {
                return register(m);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Returns only the response code, not the body.
     */
    private int createOrder(String token, String productCode, String categoryCode, String usageOfLoan, String tradeType) throws Exception {
        return code(post("/order/createOrderInfo").header("token", token).content(String.format(ORDER, productCode, categoryCode, usageOfLoan, tradeType)));
    }

    /**
     * The gateway's result notice for a payment: code, amount and the order info the program gave it.
     */
    private String notice(JSONObject payInfo, String code, String discountCapital) {
        // info_order is the order info the program put in payInfo. discountCapital is added so
        // that a notice can carry a reduction; it is null when there is none.
        JSONObject infoOrder = JSON.parseObject(payInfo.getString("info_order"));
        infoOrder.put("discountCapital", discountCapital);
        JSONObject notice = new JSONObject();
        notice.put("code", code);
        notice.put("bizNo", payInfo.getString("no_order"));
        notice.put("acceptAmount", payInfo.getString("money_order"));
        // acceptNo is the payment number with the prefix LL. The date and the channel are fixed
        // values.
        notice.put("acceptNo", "LL" + payInfo.getString("no_order"));
        notice.put("tripleAcceptDate", "2026-01-02 10:00:00");
        notice.put("paymentChannelCode", "1");
        notice.put("paymentChannelName", "连连支付");
        notice.put("infoOrder", infoOrder.toJSONString());
        return notice.toJSONString();
    }

    private JSONObject payInfo(MockHttpServletRequestBuilder request) throws Exception {
        // payInfo arrives as JSON text inside data, so it is parsed a second time.
        return JSON.parseObject(call(request).getJSONObject("data").getString("payInfo"));
    }

    private JSONArray data(MockHttpServletRequestBuilder request) throws Exception {
        // Returns data as an array, or null when the body has no data.
        return call(request).getJSONArray("data");
    }

    private int code(MockHttpServletRequestBuilder request) throws Exception {
        return call(request).getIntValue("code");
    }

    private JSONObject raw(MockHttpServletRequestBuilder request) throws Exception {
        // Skips call: it sets the JSON content type itself, performs the request through mockMvc
        // and decodes the body as UTF-8.
        return JSON.parseObject(mockMvc.perform(request.contentType(MediaType.APPLICATION_JSON)).andReturn().getResponse().getContentAsString(UTF_8));
    }
}
