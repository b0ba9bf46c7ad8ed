/*
 * Drives the gateway's H5 card binding for the logged-in user. The first route caches the card
 * holder data and category code in Redis and returns the gateway page. The second receives the
 * gateway's return and passes it on together with the user code. @NeedLogin on the class means
 * both calls, the return included, must carry a token.
 */
package com.jalvivia.web;

import com.alibaba.fastjson.JSON;
import com.jalvivia.application.ViewApplication;
import com.jalvivia.application.consts.UserProfileConsts;
import com.jalvivia.application.vo.BindCardResultReq;
import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.base.services.redis.RedisClient;
import com.jalvivia.common.api.ApiResponse;
import com.jalvivia.xjd.user.client.request.BankAuth;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/view")
@NeedLogin
public class ViewController {

    @Autowired
    private ViewApplication viewApplication;

    @Autowired
    private RedisClient redisClient;

    private String userCode() {
        return RequestLocalInfo.getCurrentUser().getUserCode();
    }

    /**
     * The H5 binding form: the card holder (username, identityCardId, ...) and the categoryCode header are kept
     * for the binding's return, then the page of the gateway is answered.
     */
    @PostMapping("/lianlianBindCardWapUrl")
    public ApiResponse<String> lianlianBindCardWapUrl(@RequestParam String returnUrl, @RequestParam(required = false) String returnUrlSuffix,
                                                      BankAuth bankAuth) {
        // Set before serialising, so the cached JSON carries the owner's user code.
        bankAuth.setUserCode(userCode());
        redisClient.set("LL_BINDCARD_H5_KEY_{userCode}", JSON.toJSONString(bankAuth), UserProfileConsts.ONE_HOUR_CACHE, userCode());
        // A missing categoryCode header is stored as an empty string rather than skipped. The
        // header was read by RequestInfoInterceptor earlier in the same request.
        redisClient.set("BANK_SAVE_FOR_USER_{}", StringUtils.defaultString(RequestLocalInfo.getRequestBasicInfo().getCategoryCode()), UserProfileConsts.ONE_HOUR_CACHE, userCode());
        // Both cache writes happen before the page is requested, so they are in place by the time
        // the gateway returns.
        return new ApiResponse<>(viewApplication.lianlianBindCardWapUrl(returnUrl, returnUrlSuffix, userCode()));
    }

    /**
     * The gateway's return, at the return URL that lianlianBindCardWapUrl hands it.
     */
    @RequestMapping({"/lianlianBindCardAdd", "/lianlianBindReturn"})
    public ApiResponse<Object> lianlianBindCardAdd(BindCardResultReq bindCardResultReq) {
        // The result fields are bound from request parameters, for any HTTP method on either path.
        viewApplication.lianlianBindCardAdd(bindCardResultReq, userCode());
        return new ApiResponse<>();
    }
}
