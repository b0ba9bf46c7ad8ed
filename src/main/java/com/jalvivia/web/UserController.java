package com.jalvivia.web;

import com.jalvivia.application.UserApplication;
import com.jalvivia.application.vo.user.UserRegisterLoginVO;
import com.jalvivia.common.api.ApiResponse;
import com.jalvivia.xjd.user.client.enums.AppCodeEnum;
import com.jalvivia.xjd.user.client.request.UserAccess;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/user")
public class UserController {

    @Autowired
    private UserApplication userApplication;

    @PostMapping("/register")
    public ApiResponse<UserRegisterLoginVO> registerUser(@RequestBody UserAccess userAccess, @RequestParam String verifycode) {
        return new ApiResponse<>(userApplication.registerUser(userAccess, verifycode));
    }

    @PostMapping("/login/password")
    public ApiResponse<UserRegisterLoginVO> passwordLogin(@RequestBody UserAccess userAccess) {
        return new ApiResponse<>(userApplication.passwordLogin(userAccess, AppCodeEnum.QSYQ));
    }

    @PostMapping("/login/verifycode")
    public ApiResponse<UserRegisterLoginVO> verifyCodeLogin(@RequestBody UserAccess userAccess, @RequestParam String verifycode,
                                                            @RequestParam(required = false) String imgVerifyCode,
                                                            @RequestParam(required = false) String imgCodeId) {
        return new ApiResponse<>(userApplication.verifyCodeLogin(userAccess, verifycode, imgVerifyCode, imgCodeId));
    }
}
