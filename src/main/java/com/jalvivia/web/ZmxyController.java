/*
 * Exposes the /zmxy endpoints as a thin web layer over ZmxyService: each handler passes its
 * request parameters, plus the code of the logged-in user where needed, to one service call and
 * wraps the answer in an ApiResponse. The user code is read from RequestLocalInfo at call time, so
 * the handlers marked @NeedLogin depend on a current user being set for the request. The callback
 * handler carries no such mark and hands the raw servlet request to the service to decode.
 */
package com.jalvivia.web;

import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.common.api.ApiResponse;
import com.jalvivia.service.risk.ZmxyService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/zmxy")
public class ZmxyController {

    @Autowired
    private ZmxyService zmxyService;

    /**
     * Reads the user from the request-local holder on every call rather than caching it, so each
     * request answers for its own user.
     */
    private String userCode() {
        return RequestLocalInfo.getCurrentUser().getUserCode();
    }

    @NeedLogin
    @GetMapping("/getZmxyUrl")
    public ApiResponse<String> getZmxyUrl(@RequestParam(required = false) String channel, @RequestParam String identityNo,
                                          @RequestParam String realName) {
        return new ApiResponse<>(zmxyService.getZmxyUrl(userCode(), channel, identityNo, realName));
    }

    @NeedLogin
    @PostMapping("/creditAuth")
    public ApiResponse<Object> creditAuth(@RequestParam String realName, @RequestParam String identityNo) {
        // Any result of the service call is dropped; the caller gets an empty ApiResponse, which
        // the tests read as code 0.
        zmxyService.creditAuth(userCode(), realName, identityNo);
        return new ApiResponse<>();
    }

    /**
     * Zhima's callback: params is the RSA-encrypted (with the merchant's public key) query
     * open_id=..&state=..&success=..&error_code=.. .
     */
    @RequestMapping("/getCallBackResult")
    public ApiResponse<Map> getCallBackResult(HttpServletRequest request) {
        // The raw request goes to the service unread, since the parameters arrive encrypted and
        // only the service decodes them.
        return new ApiResponse<>(zmxyService.getCallBackResult(request));
    }

    @NeedLogin
    @GetMapping("/getZMCustomerCertifyUrl")
    public ApiResponse<String> getZMCustomerCertifyUrl() {
        return new ApiResponse<>(zmxyService.getZMCustomerCertifyUrl(userCode()));
    }

    @NeedLogin
    @GetMapping("/getZMCustomerCertifyQuery")
    public ApiResponse<Boolean> getZMCustomerCertifyQuery() {
        return new ApiResponse<>(zmxyService.getZMCustomerCertifyQuery(userCode()));
    }
}
