/*
 * Serves the /user endpoints for registering, logging in and managing passwords, and for recording
 * basic info, avatar, feedback and events. Each one passes its input to UserApplication and wraps
 * the outcome in an ApiResponse. Registration, the login routes and password reset carry no
 * @NeedLogin, so they work before a token exists. Every other route takes the caller's user code
 * from RequestLocalInfo, where RequestInfoInterceptor put it after resolving the token.
 */
package com.jalvivia.web;

import com.jalvivia.application.UserApplication;
import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.application.vo.user.UserBasicInfo;
import com.jalvivia.application.vo.user.UserRegisterLoginVO;
import com.jalvivia.common.api.ApiResponse;
import com.jalvivia.xjd.user.client.enums.AppCodeEnum;
import com.jalvivia.xjd.user.client.request.UserAccess;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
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
        // The account fields come from the JSON body and verifycode from a query or form
        // parameter. A missing verifycode fails binding before this method runs.
        return new ApiResponse<>(userApplication.registerUser(userAccess, verifycode));
    }

    @PostMapping("/login/password")
    public ApiResponse<UserRegisterLoginVO> passwordLogin(@RequestBody UserAccess userAccess) {
        // The app code is fixed to AppCodeEnum.QSYQ here; it is not taken from the appCode header
        // that the interceptor records.
        return new ApiResponse<>(userApplication.passwordLogin(userAccess, AppCodeEnum.QSYQ));
    }

    @PostMapping("/login/verifycode")
    public ApiResponse<UserRegisterLoginVO> verifyCodeLogin(@RequestBody UserAccess userAccess, @RequestParam String verifycode,
                                                            @RequestParam(required = false) String imgVerifyCode,
                                                            @RequestParam(required = false) String imgCodeId) {
        // imgVerifyCode and imgCodeId may be absent, and then pass as null.
        return new ApiResponse<>(userApplication.verifyCodeLogin(userAccess, verifycode, imgVerifyCode, imgCodeId));
    }

    @PostMapping("/login/bindDevice")
    public ApiResponse<UserRegisterLoginVO> verifyBindDeviceAndLogin(@RequestBody UserAccess userAccess, @RequestParam String verifycode) {
        return new ApiResponse<>(userApplication.verifyBindDeviceAndLogin(userAccess, verifycode));
    }

    @PostMapping("/password/reset")
    public ApiResponse<Object> resetUserPassword(@RequestBody UserAccess userAccess, @RequestParam String verifycode) {
        // With no login required, nothing here ties the request to a current user; the body and
        // verifycode are all that UserApplication receives.
        userApplication.resetUserPassword(userAccess, verifycode);
        return new ApiResponse<>();
    }

    @NeedLogin
    @PostMapping("/password/add")
    public ApiResponse<Object> addUserPassword(@RequestBody UserAccess userAccess) {
        // Any userCode sent in the body is replaced with the logged-in user's code before the
        // call.
        userAccess.setUserCode(RequestLocalInfo.getCurrentUser().getUserCode());
        userApplication.addUserPassword(userAccess);
        return new ApiResponse<>();
    }

    @NeedLogin
    @PostMapping("/password/update")
    public ApiResponse<Object> updateUserPassword(@RequestBody UserAccess userAccess, @RequestParam String verifycode) {
        // As in addUserPassword, the body's userCode is overwritten, and here a verifycode is
        // required as well.
        userAccess.setUserCode(RequestLocalInfo.getCurrentUser().getUserCode());
        userApplication.updateUserPassword(userAccess, verifycode);
        return new ApiResponse<>();
    }

    @NeedLogin
    @GetMapping("/basicInfo")
    public ApiResponse<UserBasicInfo> getBasicInfo() {
        return new ApiResponse<>(userApplication.getBasicInfo(RequestLocalInfo.getCurrentUser().getUserCode()));
    }

    @NeedLogin
    @PostMapping("/avatar")
    public ApiResponse<Object> saveUserAvatar(@RequestParam String avatar) {
        userApplication.saveUserAvatar(RequestLocalInfo.getCurrentUser().getUserCode(), avatar);
        return new ApiResponse<>();
    }

    @NeedLogin
    @PostMapping("/feedback")
    public ApiResponse<Object> saveUserFeedBack(@RequestParam(required = false) String title, @RequestParam String content) {
        // title may be absent and then passes as null; content is required.
        userApplication.saveUserFeedBack(RequestLocalInfo.getCurrentUser().getUserCode(), title, content);
        return new ApiResponse<>();
    }

    @NeedLogin
    @PostMapping("/event")
    public ApiResponse<Object> saveUserEventInfo(@RequestParam String event) {
        userApplication.saveUserEventInfo(RequestLocalInfo.getCurrentUser().getUserCode(), event);
        return new ApiResponse<>();
    }

    @NeedLogin
    @PostMapping("/activityRecord")
    public ApiResponse<Object> userActivityRecord(@RequestParam(required = false) Integer eventType,
                                                  @RequestParam(required = false) List<Integer> activityList) {
        // eventType and activityList are optional and pass as null when absent. activityList=1,2
        // or a repeated parameter binds as [1, 2].
        userApplication.userActivityRecord(RequestLocalInfo.getCurrentUser().getUserCode(), eventType, activityList);
        return new ApiResponse<>();
    }
}
