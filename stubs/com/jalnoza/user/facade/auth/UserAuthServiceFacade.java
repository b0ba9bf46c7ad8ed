// Stand-in for the maker's user-centre credit authorisation service (reached over RPC in production): submissions and confirmations kept in memory.
package com.jalnoza.user.facade.auth;

import com.jalnoza.user.ro.auth.comfirm.UserAuthConfirmRO;
import com.jalnoza.user.ro.auth.submit.UserAuthSubmitRO;
import com.jalvivia.common.api.Response;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class UserAuthServiceFacade {

    private static final Log LOGGER = LogFactory.getLog(UserAuthServiceFacade.class);

    private final Map<String, UserAuthSubmitRO> submits = new ConcurrentHashMap<>();

    private final Map<String, UserAuthConfirmRO> confirms = new ConcurrentHashMap<>();

    public Response<Boolean> creditAuth(UserAuthSubmitRO submitRO) {
        if (StringUtils.isBlank(submitRO.getUserCode()) || submitRO.getAuthType() == null) {
            return Response.fail("userCode and authType are required");
        }
        submits.put(key(submitRO.getUserCode(), submitRO.getAuthType()), submitRO);
        LOGGER.info("credit auth submitted, userCode:{}, authType:{}", submitRO.getUserCode(), submitRO.getAuthType());
        return Response.success(Boolean.TRUE);
    }

    /**
     * Confirms an authorisation that was submitted before.
     */
    public Response<Boolean> creditAuthConfirm(UserAuthConfirmRO confirmRO) {
        String key = key(confirmRO.getUserCode(), confirmRO.getAuthType());
        if (!submits.containsKey(key)) {
            return Response.fail("no credit auth submitted");
        }
        confirms.put(key, confirmRO);
        LOGGER.info("credit auth confirmed, userCode:{}, authType:{}, authorized:{}", confirmRO.getUserCode(), confirmRO.getAuthType(), confirmRO.getAuthorized());
        return Response.success(Boolean.TRUE);
    }

    public UserAuthConfirmRO getConfirm(String userCode, Integer authType) {
        return confirms.get(key(userCode, authType));
    }

    private static String key(String userCode, Integer authType) {
        return userCode + "_" + authType;
    }
}
