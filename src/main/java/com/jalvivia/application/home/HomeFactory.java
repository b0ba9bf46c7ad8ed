/*
 * Picks which home page handler serves the current request, using the app code, category code and
 * user taken from RequestLocalInfo. It first rejects a missing or unknown app code. It then
 * fetches the app's category list from ProductFacade and uses those codes both to validate a
 * requested category and to check a signed-in user's open trade. Handlers come from a
 * Spring-injected map keyed by bean name, so the category code itself is the lookup key and
 * "mergeHome" is the fallback.
 */
package com.jalvivia.application.home;

import com.jalvivia.application.TradeApplication;
import com.jalvivia.application.enums.AppCodeInnerEnum;
import com.jalvivia.application.enums.error.ProductErrorCodeEnum;
import com.jalvivia.application.enums.error.RestCodeEnum;
import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.common.api.Response;
import com.jalvivia.common.api.exception.ApplicationException;
import com.jalvivia.xjd.product.facade.ProductFacade;
import com.jalvivia.xjd.product.facade.result.ProductCategory;
import com.jalvivia.xjd.trade.client.vo.TradeVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class HomeFactory {

    @Autowired
    private Map<String, BaseHomeApplication> baseHomeApplications;
    @Autowired
    private ProductFacade productFacade;
    @Autowired
    private TradeApplication tradeApplication;

    public BaseHomeApplication getHomeApplication() {
        //按照首页接口输入场景判断，首先需要确保本次请求传入的应用编号为支持的应用编号，如果不是支持的编号则返回错误提示。
        //判断本次请求内是否有传入应用分类编号，如果传入了应用分类编号，那么首先需要确认分类编号的是否为应用编号下的分类，如果不是，那么返回应用分类不存在。
        //如果传入的分类编号是应用编号下的分类，那么返回对应分类的首页接口。
        //若本次请求没有传入分类编号，需要判断用户是否登录，未登录下，返回合并首页。
        //如果用户处于登录下，判断用户是否存在未关闭的分期，如果存在，那么返回该分期所属分类的首页接口。
        //如果用户是处于登录下并且没有未关闭的分期的用户，则返回合并首页。

        String categoryCode = RequestLocalInfo.getRequestBasicInfo().getCategoryCode();
        String appCode = RequestLocalInfo.getRequestBasicInfo().getAppCode();
        String userCode = RequestLocalInfo.getCurrentUser() == null ? null : RequestLocalInfo.getCurrentUser().getUserCode();

        // isEmpty is used here, so an app code made only of spaces passes this check and is left
        // to the enum lookup below.
        if (StringUtils.isEmpty(appCode)) {
            throw new ApplicationException(ProductErrorCodeEnum.APPCODE_EMPTY);
        }
        if (AppCodeInnerEnum.getByCode(appCode) == null) {
            throw new ApplicationException(ProductErrorCodeEnum.APPCODE_NOT_EXIST);
        }

        // 如果有分类ID，用户又没登录，并且应用不是XJDR，报登录
        if (StringUtils.isNotBlank(categoryCode) && StringUtils.isBlank(userCode) && !AppCodeInnerEnum.XJDR.getCode().equals(appCode)) {
            throw new ApplicationException(RestCodeEnum.NEED_TOKEN_ERROR);
        }

        // The category list is fetched only after the login rule, so an anonymous request that
        // names a category on a non-XJDR app fails without calling ProductFacade. A failed
        // response is raised as an ApplicationException carrying its message.
        Response<List<ProductCategory>> categoryResponse = productFacade.getProductCategoryList(appCode);
        if (!categoryResponse.isSuccess()) {
            throw new ApplicationException(categoryResponse.getMsg());
        }

        List<ProductCategory> categoryList = categoryResponse.getData();
        List<String> categoryCodeList = new ArrayList<>();
        for (ProductCategory productCategory : categoryList) {
            categoryCodeList.add(productCategory.getCode());
        }

        if (StringUtils.isNotEmpty(categoryCode)) {
            if (!categoryCodeList.contains(categoryCode)) {
                throw new ApplicationException(ProductErrorCodeEnum.APP_PRODUCT_NOT_EXIST);
            }
            // Example: a requested category "sdzzall" that appears in the app's list returns the
            // bean named "sdzzall"; a code absent from the list was already rejected above.
            return baseHomeApplications.get(categoryCode);
        } else {
            if (StringUtils.isNotBlank(userCode)) {
                TradeVO tradeVO = tradeApplication.getUserNotClosedTrade(userCode);
                if (tradeVO != null) {
                    // A signed-in user's open trade decides the page only when its category
                    // belongs to this app. Otherwise, and also when there is no user or no open
                    // trade, the merged page is returned.
                    if (!categoryCodeList.contains(tradeVO.getProductCategory())) {
                        //用户未关闭的交易，所属的类目不属于app应用下的一个
                        return baseHomeApplications.get("mergeHome");
                    }
                    return baseHomeApplications.get(tradeVO.getProductCategory());
                }
            }
            return baseHomeApplications.get("mergeHome");

        }

    }
}
