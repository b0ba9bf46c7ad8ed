/*
 * Exposes the carrier-account binding steps to the logged-in user and hands each call to
 * CarrierApplication with the user code taken from the request-local context. Endpoints exist to
 * start a bind, submit credentials, submit an SMS code with an optional image code, and poll crawl
 * status. A second H5 route gives a redirect URL and a task status. The provider's result arrives
 * at an endpoint without @NeedLogin that takes the raw request body.
 */
package com.jalvivia.web;

import com.jalvivia.application.CarrierApplication;
import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.application.vo.carrier.CarrierStartBindVO;
import com.jalvivia.application.vo.carrier.CarrierTripartiteData;
import com.jalvivia.application.vo.carrier.CarrierTripartiteStatusData;
import com.jalvivia.common.api.ApiResponse;
import com.qlkj.risk.domain.carrier.api.output.CarrierQueryStatusOutput;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Paths in full: the H5 provider's notify path is the one CarrierApplication hands it.
 */
@RestController
public class CarrierController {

    @Autowired
    private CarrierApplication carrierApplication;

    private String userCode() {
        return RequestLocalInfo.getCurrentUser().getUserCode();
    }

    /**
     * Without a mobile the user's own is checked.
     */
    @NeedLogin
    @GetMapping("/carrier/startBind")
    public ApiResponse<CarrierStartBindVO> startBind(@RequestParam(required = false) String mobile) {
        // defaultIfBlank also replaces an empty or whitespace-only mobile, not only a missing one,
        // with the logged-in user's mobile.
        return new ApiResponse<>(carrierApplication.startBind(userCode(),
                StringUtils.defaultIfBlank(mobile, RequestLocalInfo.getCurrentUser().getMobile())));
    }

    @NeedLogin
    @PostMapping("/carrier/bindAccount")
    public ApiResponse<Object> bindAccount(@RequestParam String username, @RequestParam String password) {
        // Passes both the user code and the user id; the id comes from a separate request-local
        // lookup.
        carrierApplication.bindAccount(username, password, userCode(), RequestLocalInfo.getCurrentUserId());
        return new ApiResponse<>();
    }

    @NeedLogin
    @PostMapping("/carrier/submitVerifyCode")
    public ApiResponse<Object> submitVerifyCode(@RequestParam String smsCode, @RequestParam(required = false) String imgCode) {
        carrierApplication.submitVerifyCode(smsCode, imgCode, userCode(), RequestLocalInfo.getCurrentUserId());
        return new ApiResponse<>();
    }

    @NeedLogin
    @GetMapping("/carrier/queryCrawlStatus")
    public ApiResponse<CarrierQueryStatusOutput> queryCrawlStatus() {
        return new ApiResponse<>(carrierApplication.queryCrawlStatus(userCode(), RequestLocalInfo.getCurrentUserId()));
    }

    @NeedLogin
    @GetMapping("/carrier/queryRedirectUrl")
    public ApiResponse<CarrierTripartiteData> queryRedirectUrl() {
        return new ApiResponse<>(carrierApplication.queryRedirectUrl(userCode()));
    }

    /**
     * The H5 provider's result: a JSON body with userCode, taskId, status, data and searchId.
     */
    @PostMapping({"/carrier/handleCarrierResult", "/carriers/tripartite/secret/notify"})
    public ApiResponse<Object> handleCarrierResult(@RequestBody String reqStr) {
        // The body is taken as an unparsed String, so the application parses it; with no
        // @NeedLogin here, no user context is read.
        carrierApplication.handleCarrierResult(reqStr);
        return new ApiResponse<>();
    }

    @NeedLogin
    @GetMapping("/carrier/queryTripartiteStatus")
    public ApiResponse<CarrierTripartiteStatusData> queryTripartiteStatus(@RequestParam(required = false) String taskId) {
        // taskId is optional and is passed through as null when absent.
        return new ApiResponse<>(carrierApplication.queryTripartiteStatus(userCode(), taskId));
    }
}
