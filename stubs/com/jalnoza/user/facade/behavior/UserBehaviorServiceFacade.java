// Stand-in for the maker's user-centre behaviour service (reached over RPC in production): profile step states kept in memory per user.
package com.jalnoza.user.facade.behavior;

import com.jalnoza.user.ro.behavior.UserBehaviorBriefRO;
import com.jalnoza.user.ro.behavior.UserBehaviorRO;
import com.jalvivia.common.api.Response;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class UserBehaviorServiceFacade {

    private static final Log LOGGER = LogFactory.getLog(UserBehaviorServiceFacade.class);

    private final Map<String, UserBehaviorBriefRO> behaviors = new ConcurrentHashMap<>();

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
     * A user with no recorded step yet has every step not authorised.
     */
    public Response<UserBehaviorBriefRO> queryUserBehavior(String userCode) {
        if (StringUtils.isBlank(userCode)) {
            return Response.fail("userCode is required");
        }
        UserBehaviorBriefRO brief = behaviors.get(userCode);
        return Response.success(brief == null ? new UserBehaviorBriefRO() : brief);
    }
}
