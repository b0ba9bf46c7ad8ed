/*
 * Collects the logged-in user's profile and forwards each piece to UserProfileApplication: basic,
 * work and contact data, identity and face checks, bank cards, quota evaluation, and device and
 * Wi-Fi data. Because @NeedLogin sits on the class, RequestInfoInterceptor turns away any request
 * without a user, which lets userCode() read the current user without a check. Write routes stamp
 * that user code onto the bound objects before passing them on, so the saved data is tied to the
 * caller. The LL card binding also reads the card already on file through UserBankService.
 */
package com.jalvivia.web;

import com.jalvivia.application.UserProfileApplication;
import com.jalvivia.application.enums.UserProfileTypeEnum;
import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.application.vo.user.UserProfile;
import com.jalvivia.application.vo.userProfile.BindBankCardInfoVO;
import com.jalvivia.application.vo.userProfile.CertificationVO;
import com.jalvivia.application.vo.userProfile.ConfirmLLCardInfoVO;
import com.jalvivia.application.vo.userProfile.UserProfileActionVO;
import com.jalvivia.application.vo.userProfile.UserProfileBasicInfoVO;
import com.jalvivia.application.vo.userProfile.UserWifiVO;
import com.jalvivia.common.api.ApiResponse;
import com.jalvivia.xjd.user.client.UserBankService;
import com.jalvivia.xjd.user.client.enums.UserProfileIdentityDataTypeEnum;
import com.jalvivia.xjd.user.client.request.BankAuth;
import com.jalvivia.xjd.user.client.request.UserBank;
import com.jalvivia.xjd.user.client.request.UserBase;
import com.jalvivia.xjd.user.client.request.UserContact;
import com.jalvivia.xjd.user.client.request.UserEmergencyContact;
import com.jalvivia.xjd.user.client.request.UserResident;
import com.jalvivia.xjd.user.client.request.UserWork;
import com.jalvivia.xjd.user.client.response.UserAuthFaceRecognition;
import com.jalvivia.xjd.user.client.response.UserSocialContact;
import com.jalvivia.youqian.cms.enums.UserEventEnum;
import com.jalnoza.user.enums.UserBehaviorEnum;
import com.zenvilix.pay.client.domain.auth.response.BindCardResponse;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Where a job takes several request objects they are bound from the same request parameters.
 */
@RestController
@RequestMapping("/userProfile")
@NeedLogin
public class UserProfileController {

    @Autowired
    private UserProfileApplication userProfileApplication;

    /**
     * Used only by bindUserLLBankCard, to fetch the card the user has already bound.
     */
    @Autowired
    private UserBankService userBankService;

    private String userCode() {
        return RequestLocalInfo.getCurrentUser().getUserCode();
    }

    @GetMapping("/getUserProfileInfo")
    public ApiResponse<UserProfile> getUserProfileInfo() {
        return new ApiResponse<>(userProfileApplication.getUserProfileInfo(userCode()));
    }

    @GetMapping("/getUserBasicInfo")
    public ApiResponse<UserProfileBasicInfoVO> getUserBasicInfo() {
        return new ApiResponse<>(userProfileApplication.getUserBasicInfo(userCode()));
    }

    @GetMapping("/getUserProfileStep")
    public ApiResponse<UserProfileTypeEnum> getUserProfileStep() {
        return new ApiResponse<>(userProfileApplication.getUserProfileStep(userCode()));
    }

    @GetMapping("/userIdentityNoExist")
    public ApiResponse<Boolean> userIdentityNoExist(@RequestParam String identityNo) {
        // Checks the identity number on its own, without the caller's user code.
        return new ApiResponse<>(userProfileApplication.userIdentityNoExist(identityNo));
    }

    @PostMapping("/saveUserProfileBaseInfo")
    public ApiResponse<Object> saveUserProfileBaseInfo(UserContact userContact, UserResident userResident, UserBase userBase) {
        // The user code is set after binding, so a userCode request parameter sent by the client
        // is overwritten on each of the three objects.
        userContact.setUserCode(userCode());
        userResident.setUserCode(userCode());
        userBase.setUserCode(userCode());
        userProfileApplication.saveUserProfileBaseInfo(userContact, userResident, userBase);
        return new ApiResponse<>();
    }

    @PostMapping("/saveUserProfileWorkInfo")
    public ApiResponse<Object> saveUserProfileWorkInfo(@RequestBody UserWork userWork) {
        // Unlike the base info, the work data arrives as a JSON body.
        userWork.setUserCode(userCode());
        userProfileApplication.saveUserProfileWorkInfo(userWork);
        return new ApiResponse<>();
    }

    @PostMapping("/saveUserContactInfo")
    public ApiResponse<Object> saveUserContactInfo(UserContact userContact, UserSocialContact userSocialContact) {
        // Only userContact is given the user code; userSocialContact is passed on exactly as
        // bound.
        userContact.setUserCode(userCode());
        userProfileApplication.saveUserContactInfo(userContact, userSocialContact);
        return new ApiResponse<>();
    }

    @PostMapping("/saveUserProfileContacts")
    public ApiResponse<Object> saveUserProfileContacts(@RequestBody UserEmergencyContact userEmergencyContact) {
        userEmergencyContact.setUserCode(userCode());
        userProfileApplication.saveUserProfileContacts(userEmergencyContact);
        return new ApiResponse<>();
    }

    @GetMapping("/profileNeedUploadContact")
    public ApiResponse<Boolean> profileNeedUploadContact(@RequestParam(required = false) String categoryCode) {
        // categoryCode may be absent and then passes as null.
        return new ApiResponse<>(userProfileApplication.profileNeedUploadContact(userCode(), categoryCode));
    }

    @GetMapping("/getCertificationList")
    public ApiResponse<List<CertificationVO>> getCertificationList(@RequestParam String entryType,
                                                                   @RequestParam(required = false) String categoryCode) {
        // entryType is required and categoryCode is optional.
        return new ApiResponse<>(userProfileApplication.getCertificationList(userCode(), entryType, categoryCode));
    }

    @GetMapping("/getCertification")
    public ApiResponse<CertificationVO> getCertification(@RequestParam String entryType, @RequestParam(required = false) String categoryCode,
                                                         @RequestParam(required = false) String type) {
        return new ApiResponse<>(userProfileApplication.getCertification(userCode(), entryType, categoryCode, type));
    }

    @GetMapping("/getActionList")
    public ApiResponse<List<UserProfileActionVO>> getActionList(@RequestParam(required = false) String entryType) {
        return new ApiResponse<>(userProfileApplication.getActionList(userCode(), entryType));
    }

    @PostMapping("/checkUserProfileIdentityData")
    public ApiResponse<Object> checkUserProfileIdentityData(@RequestParam UserProfileIdentityDataTypeEnum userProfileIdentityDataTypeEnum,
                                                            @RequestParam String data) {
        // The enum parameter binds by constant name, and a name that matches no constant fails
        // binding before this method runs.
        userProfileApplication.checkUserProfileIdentityData(userCode(), userProfileIdentityDataTypeEnum, data);
        return new ApiResponse<>();
    }

    @PostMapping("/saveUserProfileIdentityData")
    public ApiResponse<Object> saveUserProfileIdentityData(@RequestBody UserAuthFaceRecognition userFaceRecognition) {
        // What is saved is the value returned by setUserCode, not the variable itself.
        userProfileApplication.saveUserProfileIdentityData(userFaceRecognition.setUserCode(userCode()));
        return new ApiResponse<>();
    }

    @PostMapping("/saveUserProfileZMFaceData")
    public ApiResponse<Object> saveUserProfileZMFaceData(@RequestBody UserAuthFaceRecognition userFaceRecognition) {
        userProfileApplication.saveUserProfileZMFaceData(userFaceRecognition.setUserCode(userCode()));
        return new ApiResponse<>();
    }

    @GetMapping("/getLiveFaceFrozenDays")
    public ApiResponse<Integer> getLiveFaceFrozenDays() {
        return new ApiResponse<>(userProfileApplication.getLiveFaceFrozenDays(userCode()));
    }

    @GetMapping("/faceFreeze")
    public ApiResponse<Integer> faceFreeze() {
        return new ApiResponse<>(userProfileApplication.faceFreeze(userCode()));
    }

    @PostMapping("/delFaceFailureHistory")
    public ApiResponse<Object> delFaceFailureHistory() {
        userProfileApplication.delFaceFailureHistory(userCode());
        return new ApiResponse<>();
    }

    @GetMapping("/getBindCardInfo")
    public ApiResponse<BindBankCardInfoVO> getBindCardInfo() {
        return new ApiResponse<>(userProfileApplication.getBindCardInfo(userCode()));
    }

    @GetMapping("/banKNotSatisfy")
    public ApiResponse<Object> banKNotSatisfy(@RequestParam String bankCode) {
        // The path keeps the capital K, and Spring matches paths case-sensitively by default, so
        // clients must send it exactly as written. No user code is passed.
        userProfileApplication.banKNotSatisfy(bankCode);
        return new ApiResponse<>();
    }

    @PostMapping("/bindUser51BankCard")
    public ApiResponse<String> bindUser51BankCard(UserBank userBank, BankAuth bankAuth) {
        // Both objects are bound from the same parameters and both get the caller's user code. The
        // String result goes back to the client unchanged.
        userBank.setUserCode(userCode());
        bankAuth.setUserCode(userCode());
        return new ApiResponse<>(userProfileApplication.bindUser51BankCard(userBank, bankAuth));
    }

    @PostMapping("/confirmUser51BankCard")
    public ApiResponse<Object> confirmUser51BankCard(@RequestParam String serialNo, @RequestParam String verifycode) {
        // serialNo and verifycode are both required; the user code comes from the current user,
        // not from the request.
        userProfileApplication.confirmUser51BankCard(userCode(), serialNo, verifycode);
        return new ApiResponse<>();
    }

    /**
     * The third argument is the card the user has bound so far (null when none), read from UserBankService.
     */
    @PostMapping("/bindUserLLBankCard")
    public ApiResponse<BindCardResponse> bindUserLLBankCard(UserBank userBank, BankAuth bankAuth) {
        userBank.setUserCode(userCode());
        bankAuth.setUserCode(userCode());
        return new ApiResponse<>(userProfileApplication.bindUserLLBankCard(userBank, bankAuth,
                userBankService.getByUserCode(userCode()).getData()));
    }

    @PostMapping("/confirmUserLLBankCard")
    public ApiResponse<Object> confirmUserLLBankCard(@RequestBody ConfirmLLCardInfoVO confirmLLCardInfoVO) {
        // The confirmation details come as a JSON body, unlike the form-bound bind request.
        userProfileApplication.confirmUserLLBankCard(userCode(), confirmLLCardInfoVO);
        return new ApiResponse<>();
    }

    @GetMapping("/getUserPayBankInfo")
    public ApiResponse<String> getUserPayBankInfo() {
        return new ApiResponse<>(userProfileApplication.getUserPayBankInfo(userCode()));
    }

    @PostMapping("/evaluateQuota")
    public ApiResponse<Boolean> evaluateQuota(@RequestParam(required = false) String categoryCode) {
        return new ApiResponse<>(userProfileApplication.evaluateQuota(userCode(), categoryCode));
    }

    @PostMapping("/evaluateQuotaOverThreshold")
    public ApiResponse<Boolean> evaluateQuotaOverThreshold(@RequestParam String categoryCode) {
        return new ApiResponse<>(userProfileApplication.evaluateQuotaOverThreshold(userCode(), categoryCode));
    }

    @GetMapping("/isEvaluateQuota")
    public ApiResponse<Boolean> isEvaluateQuota() {
        return new ApiResponse<>(userProfileApplication.isEvaluateQuota(userCode()));
    }

    @PostMapping("/addShumeiDevice")
    public ApiResponse<Object> addShumeiDevice(@RequestParam String data) {
        // data is passed on as a raw string together with the user code.
        userProfileApplication.addShumeiDevice(userCode(), data);
        return new ApiResponse<>();
    }

    /**
     * The current Wi-Fi from the parameters ssid and bssid, the nearby ones as a JSON array body.
     */
    @PostMapping("/addWifiInfo")
    public ApiResponse<Object> addWifiInfo(UserWifiVO userWifiVO, @RequestBody(required = false) List<UserWifiVO> nearbyWifis) {
        // With no body, nearbyWifis is null, while userWifiVO is still bound from the parameters.
        userProfileApplication.addWifiInfo(userCode(), userWifiVO, nearbyWifis);
        return new ApiResponse<>();
    }

    @PostMapping("/profileAuthByType")
    public ApiResponse<Object> profileAuthByType(@RequestParam(required = false) String mode, @RequestParam String type,
                                                 @RequestParam String taskId) {
        // No user code is passed here. mode may be null, while type and taskId are required.
        userProfileApplication.profileAuthByType(mode, type, taskId);
        return new ApiResponse<>();
    }

    @PostMapping("/updateUserEventApplication")
    public ApiResponse<Object> updateUserEventApplication(@RequestParam UserEventEnum userEventEnum,
                                                          @RequestParam(required = false) String appVersion,
                                                          @RequestParam(required = false) String appClient) {
        // appVersion and appClient come from request parameters here, not from the same-named
        // headers that RequestInfoInterceptor records.
        userProfileApplication.updateUserEventApplication(userCode(), userEventEnum, appVersion, appClient);
        return new ApiResponse<>();
    }

    @PostMapping("/updateUserAfterRegisterApplication")
    public ApiResponse<Object> updateUserAfterRegisterApplication(@RequestParam UserBehaviorEnum userBehaviorEnum) {
        // userBehaviorEnum binds by constant name, like the other enum parameters.
        userProfileApplication.updateUserAfterRegisterApplication(userCode(), userBehaviorEnum);
        return new ApiResponse<>();
    }
}
