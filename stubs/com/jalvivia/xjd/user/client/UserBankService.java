// Stand-in for the maker's user service (reached over RPC in production): the bound bank card of each user kept in memory.
package com.jalvivia.xjd.user.client;

import com.jalvivia.common.api.Response;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.xjd.user.client.enums.BindCardValidStatusEnum;
import com.jalvivia.xjd.user.client.enums.UserBindCardTypeEnum;
import com.jalvivia.xjd.user.client.request.UserBank;
import com.jalvivia.xjd.user.client.response.UserBankInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class UserBankService {

    private static final Log LOGGER = LogFactory.getLog(UserBankService.class);

    private final Map<String, UserBankInfo> bankInfos = new ConcurrentHashMap<>();

    /**
     * Data is null while the user has no card.
     */
    public Response<UserBankInfo> getByUserCode(String userCode) {
        return Response.success(userCode == null ? null : bankInfos.get(userCode));
    }

    /**
     * Records a card whose binding succeeded; it replaces the user's former card.
     */
    public Response<Boolean> bind(UserBank userBank) {
        if (StringUtils.isBlank(userBank.getUserCode()) || StringUtils.isBlank(userBank.getNumber())) {
            return Response.fail("银行卡信息不完整");
        }
        if (!Boolean.TRUE.equals(userBank.getBindSuccess())) {
            return Response.fail("银行卡未绑定成功");
        }
        UserBindCardTypeEnum provider = userBank.getBankProviderEnum() == null ? UserBindCardTypeEnum.CARD_LL : userBank.getBankProviderEnum();
        UserBankInfo bankInfo = new UserBankInfo();
        bankInfo.setUserCode(userBank.getUserCode());
        bankInfo.setCardNo(userBank.getNumber());
        bankInfo.setName(userBank.getName());
        bankInfo.setCode(userBank.getCode());
        bankInfo.setMobile(userBank.getMobile() == null ? null : userBank.getMobile().getMobile());
        bankInfo.setStatus(BindCardValidStatusEnum.valid_suc.getStatus());
        bankInfo.setType(provider.getCode());
        bankInfos.put(userBank.getUserCode(), bankInfo);
        LOGGER.info("bank card bound, userCode:{}, bank:{}, provider:{}", userBank.getUserCode(), userBank.getCode(), provider);
        return Response.success(true);
    }
}
