/*
 * Spring component that gets user quota, info, contact, profile and coupon services by injection.
 * It also defines three freeze-message templates for credit, account and face-recognition freezes.
 * Each template takes one String.format %s argument: the date after which the user may try
 * borrowing again.
 */
package com.jalvivia.application;

import com.zenvilix.promotion.client.sdzz.service.SdzzCouponService;
import com.jalvivia.xjd.user.client.UserContactService;
import com.jalvivia.xjd.user.client.UserInfoService;
import com.jalvivia.xjd.user.client.UserQuotaService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class HomeApplication {

    @Autowired
    private UserQuotaService userQuotaService;
    @Autowired
    private UserProfileApplication userProfileApplication;
    @Autowired
    private SdzzCouponService sdzzCouponService;
    @Autowired
    private UserInfoService userInfoService;
    @Autowired
    private UserContactService userContactService;

    //信用评分不足，冻结
    public static final String CREDIT_FREEZE_CONTENT = "您的信用评分不足,未获得借款额度,%s后再来尝试吧~";
    //用户冻结
    public static final String USER_FREEZE_CONTENT = "您的帐号被冻结,无法借款,%s后再来尝试吧~";
    //人脸识别未通过冻结
    public static final String FACE_FREEZE_CONTENT = "您的人脸识别未通过,未达到借款要求,%s后再来尝试吧~";

}
