// Stand-in for the maker's user-centre behaviour service (reached over RPC in production): profile step states kept in memory per user, the parts of the personal information worked out from what the user saved.
package com.jalnoza.user.facade.behavior;

import com.jalnoza.user.ro.behavior.UserBehaviorBriefRO;
import com.jalnoza.user.ro.behavior.UserBehaviorRO;
import com.jalvivia.common.api.Response;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.xjd.user.client.UserContactService;
import com.jalvivia.xjd.user.client.UserInfoService;
import com.jalvivia.xjd.user.client.request.UserEmergencyContact;
import com.jalvivia.xjd.user.client.response.UserInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UserBehaviorServiceFacade {

    private static final Log LOGGER = LogFactory.getLog(UserBehaviorServiceFacade.class);

    private final Map<String, UserBehaviorBriefRO> behaviors = new ConcurrentHashMap<>();

    @Autowired
    private UserInfoService userInfoService;

    @Autowired
    private UserContactService userContactService;

    public Response<Boolean> updateUserAfterRegisterInfo(UserBehaviorRO userBehaviorRO) {
        if (StringUtils.isBlank(userBehaviorRO.getUserCode()) || userBehaviorRO.getUserBehaviorEnum() == null) {
            return Response.fail("userCode and behavior are required");
        }
        behaviors.compute(userBehaviorRO.getUserCode(), (userCode, brief) -> {
            brief = brief == null ? new UserBehaviorBriefRO() : brief;
            switch (userBehaviorRO.getUserBehaviorEnum()) {
                case INFO_OVER_STATUS:
                    brief.setInfoOverStatus(1);
                    break;
                case BANK_OVER_STATUS:
                    brief.setBankOverStatus(1);
                    break;
                case OPERATOR_OVER_STATUS:
                    brief.setOperatorOverStatus(1);
                    break;
                case USER_FACE_OVER_STATUS:
                    brief.setUserFaceOverStatus(1);
                    break;
                case USER_FACE_FAIL_STATUS:
                    brief.setUserFaceOverStatus(0);
                    break;
                case TAOBAO_STATUS:
                    brief.setTaobaoStatus(1);
                    break;
                case ALIPAY_STATUS:
                    brief.setAlipayStatus(1);
                    break;
            }
            return brief;
        });
        LOGGER.info("user behavior updated, userCode:{}, behavior:{}", userBehaviorRO.getUserCode(), userBehaviorRO.getUserBehaviorEnum());
        return Response.success(Boolean.TRUE);
    }

    /**
     * A user with no recorded step yet has every step not authorised except Zhima, which is exempt; base, work and
     * emergency-contact information count as authorised once saved.
     */
    public Response<UserBehaviorBriefRO> queryUserBehavior(String userCode) {
        if (StringUtils.isBlank(userCode)) {
            return Response.fail("userCode is required");
        }
        UserBehaviorBriefRO brief = behaviors.getOrDefault(userCode, new UserBehaviorBriefRO());
        UserInfo userInfo = userInfoService.getUserInfoByUserCode(userCode).getData();
        UserEmergencyContact emergency = userContactService.getUserSocialContactByUserCode(userCode).getData().getUserEmergencyContact();
        brief.setBaseInfoStatus(userInfo != null && userInfo.getUserBase() != null && userInfo.getUserResident() != null ? 1 : 0);
        brief.setWorkInfoStatus(userInfo != null && userInfo.getUserWork() != null && userInfo.getUserWork().infoComplete() ? 1 : 0);
        brief.setEmergencyInfoStatus(emergency != null && emergency.getUserFamilyContact() != null && emergency.getUserFriendContact() != null ? 1 : 0);
        return Response.success(brief);
    }
}
