// Stand-in for the maker's user service (reached over RPC in production): the quota of each user and category kept in memory; an evaluation grants the category's top amount in the product catalogue.
package com.jalvivia.xjd.user.client;

import com.jalvivia.common.api.Response;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.xjd.product.facade.ProductFacade;
import com.jalvivia.xjd.product.facade.result.ProductCategory;
import com.jalvivia.xjd.user.client.enums.UserQuotaEnum;
import com.jalvivia.xjd.user.client.request.UserQuotaRequest;
import com.jalvivia.xjd.user.client.response.UserQuotaResponse;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UserQuotaService {

    private static final Log LOGGER = LogFactory.getLog(UserQuotaService.class);

    /** Answer of an evaluation of a quota that is evaluated already. */
    private static final int QUOTA_EVALUATED_CODE = 50033;

    private final Map<String, UserQuotaResponse> quotas = new ConcurrentHashMap<>();

    @Autowired
    private ProductFacade productFacade;

    /**
     * Data is never null: a quota not evaluated yet answers NOT_EVALUATED without amount or date.
     */
    public Response<UserQuotaResponse> getQuota(String userCode, String categoryCode) {
        UserQuotaResponse quota = quotas.get(userCode + "_" + categoryCode);
        return Response.success(quota != null ? quota : new UserQuotaResponse(UserQuotaEnum.NOT_EVALUATED, null, null));
    }

    public Response<Boolean> evaluateQuota(String userCode, String categoryCode) {
        if (StringUtils.isBlank(userCode) || StringUtils.isBlank(categoryCode)) {
            return Response.fail("userCode和categoryCode不能为空");
        }
        Response<ProductCategory> category = productFacade.getCategoryByCode(categoryCode);
        if (!category.isSuccess()) {
            return Response.fail(category.getMsg());
        }
        UserQuotaResponse quota = new UserQuotaResponse(UserQuotaEnum.PASS, Double.valueOf(category.getData().getMoneyUpper()), new Date());
        if (quotas.putIfAbsent(userCode + "_" + categoryCode, quota) != null) {
            return Response.fail(QUOTA_EVALUATED_CODE, "额度已评估");
        }
        LOGGER.info("quota evaluated, userCode:{}, categoryCode:{}, quota:{}", userCode, categoryCode, quota.getQuota());
        return Response.success(true);
    }

    public Response<Boolean> saveQuotaResult(UserQuotaRequest request) {
        if (StringUtils.isBlank(request.getUserCode()) || StringUtils.isBlank(request.getCategoryCode()) || request.getQuotaEnum() == null) {
            return Response.fail("额度结果不完整");
        }
        quotas.put(request.getUserCode() + "_" + request.getCategoryCode(), new UserQuotaResponse(request.getQuotaEnum(), request.getAmount(), new Date()));
        return Response.success(true);
    }
}
