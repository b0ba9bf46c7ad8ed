/*
 * Builds the display card for one product category. Each of the four known codes selects fixed
 * name and slogan texts, and the category's upper money limit comes from ProductFacade. Apollo
 * settings supply the instalment period text and the describe and recommend URLs.
 */
package com.jalvivia.application.utils;

import com.jalvivia.application.enums.ProductCategoryEnum;
import com.jalvivia.application.enums.UserProfileJumpTypeEnum;
import com.jalvivia.application.vo.home.ProductCategoryVO;
import com.jalvivia.common.api.Response;
import com.jalvivia.common.utils.DecimalUtils;
import com.jalvivia.config.ApolloConfigUtil;
import com.jalvivia.xjd.product.facade.ProductFacade;
import com.jalvivia.xjd.product.facade.result.ProductCategory;

import java.math.BigDecimal;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ProductCategoryUtil {

    @Autowired
    private ProductFacade productFacade;
    @Autowired
    private ApolloConfigUtil apolloConfigUtil;

    /**
     * 产品分类的展示信息，额度取产品大类的上限。未知分类返回 null；每次返回新对象，调用方可修改。
     */
    public ProductCategoryVO getByCategoryCode(String categoryCode) {
        String name;
        String describe;
        String periodDescribe;
        // The if-chain also works as validation: an unknown code returns null before any remote
        // call is made.
        if (ProductCategoryEnum.QSYQALL.getCategoryCode().equals(categoryCode)) {
            name = "分期借款";
            describe = "按月分期 轻松还款";
            // Only the instalment category reads its period text from configuration; the other
            // categories use fixed strings.
            periodDescribe = apolloConfigUtil.getInstalmentText();
        } else if (ProductCategoryEnum.SDZZALL.getCategoryCode().equals(categoryCode)) {
            name = "闪电周转";
            describe = "极速审核 快速到账";
            periodDescribe = "短期周转 一次还清";
        } else if (ProductCategoryEnum.XJDRALL.getCategoryCode().equals(categoryCode)) {
            name = "现金借";
            describe = "小额急用 当天到账";
            periodDescribe = "7天/14天";
        } else if (ProductCategoryEnum.DCALL.getCategoryCode().equals(categoryCode)) {
            name = "短期借款";
            describe = "短期借款 一次还清";
            periodDescribe = "短期周转 一次还清";
        } else {
            return null;
        }
        Response<ProductCategory> categoryResponse = productFacade.getCategoryByCode(categoryCode);
        // A failed response or missing data also returns null, so callers cannot tell an unknown
        // code from a failed lookup.
        if (!categoryResponse.isSuccess() || categoryResponse.getData() == null) {
            return null;
        }
        // The upper limit is rounded to text once and used both as the amount and inside the
        // subtitle. For example, if rounding gives 5000, the subtitle reads "最高可借5000元".
        String amount = DecimalUtils.roundToString(new BigDecimal(categoryResponse.getData().getMoneyUpper()));
        // Arguments are positional, and the nulls and FALSE fill slots defined by
        // ProductCategoryVO's constructor, so keep this order in step with that class.
        return new ProductCategoryVO(categoryCode, name, describe, "最高可借" + amount + "元", "最高可借(元)",
                amount, null, periodDescribe, null, Boolean.FALSE, "立即申请",
                UserProfileJumpTypeEnum.HOME.getJumpUrl(), apolloConfigUtil.getDescribeUrl(), apolloConfigUtil.getRecommendUrl());
    }
}
