/*
 * Issues image captchas and sends and checks verification codes through VerifycodeApplication.
 * None of its routes carry @NeedLogin, so they serve callers that have no token yet.
 */
package com.jalvivia.web;

import com.jalvivia.application.VerifycodeApplication;
import com.jalvivia.application.vo.verifycode.VerifycodeVO;
import com.jalvivia.common.api.ApiResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/verifycode")
public class VerifycodeController {

    @Autowired
    private VerifycodeApplication verifycodeApplication;

    @GetMapping("/img")
    public ApiResponse<VerifycodeVO> imgVerifyCode() {
        return new ApiResponse<>(verifycodeApplication.imgVerifyCode());
    }

    @PostMapping("/send")
    public ApiResponse<Object> sendVerifyCode(@RequestBody VerifycodeVO verifycodeVO) {
        // The send request is a JSON body of the same VerifycodeVO type that /img returns.
        verifycodeApplication.sendVerifyCode(verifycodeVO);
        return new ApiResponse<>();
    }

    @PostMapping("/verify")
    public ApiResponse<Object> verifyVerifyCode(@RequestParam String type, @RequestParam String mobile,
                                                @RequestParam String verifycode) {
        // type, mobile and verifycode are all required, and a missing one fails binding before the
        // check runs.
        verifycodeApplication.verifyVerifyCode(type, mobile, verifycode);
        return new ApiResponse<>();
    }
}
