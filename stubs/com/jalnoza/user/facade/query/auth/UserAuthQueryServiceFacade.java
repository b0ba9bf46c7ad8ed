// Stand-in for the maker's user-centre credit authorisation queries (reached over RPC in production): answered from the confirmations stored.
package com.jalnoza.user.facade.query.auth;

import com.jalnoza.user.enums.CreditAuthTypeEnum;
import com.jalnoza.user.facade.auth.UserAuthServiceFacade;
import com.jalnoza.user.ro.auth.UserAuthInfoRO;
import com.jalnoza.user.ro.query.UserAuthQueryRO;
import com.jalvivia.common.api.Response;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UserAuthQueryServiceFacade {

    @Autowired
    private UserAuthServiceFacade userAuthServiceFacade;

    /**
     * No credit card authorisation is ever submitted, so creditCardROS stays null.
     */
    public Response<UserAuthInfoRO> getUserCreditAuth(UserAuthQueryRO queryRO) {
        if (StringUtils.isBlank(queryRO.getUserCode())) {
            return Response.fail("userCode is required");
        }
        UserAuthInfoRO info = new UserAuthInfoRO();
        if (CreditAuthTypeEnum.TAOBAO.getType().equals(queryRO.getAuthType())) {
            info.setAuthTaobao(userAuthServiceFacade.getConfirm(queryRO.getUserCode(), queryRO.getAuthType()));
        } else if (CreditAuthTypeEnum.ALIPAY.getType().equals(queryRO.getAuthType())) {
            info.setAuthAlipay(userAuthServiceFacade.getConfirm(queryRO.getUserCode(), queryRO.getAuthType()));
        }
        return Response.success(info);
    }
}
