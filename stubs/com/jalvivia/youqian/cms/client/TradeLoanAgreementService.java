// Stand-in for the maker's CMS agreement service (reached over RPC in production): agreements kept in memory per trade.
package com.jalvivia.youqian.cms.client;

import com.jalvivia.common.api.Response;
import com.jalvivia.youqian.cms.domain.TradeLoanAgreementVo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class TradeLoanAgreementService {

    private final Map<String, TradeLoanAgreementVo> agreements = new ConcurrentHashMap<>();

    public Response<Boolean> recordTradeLoanAgreemen(TradeLoanAgreementVo agreement) {
        agreements.put(agreement.getTradeNo(), agreement);
        return Response.success(true);
    }

    public TradeLoanAgreementVo selectByTradeNo(String tradeNo) {
        return tradeNo == null ? null : agreements.get(tradeNo);
    }
}
