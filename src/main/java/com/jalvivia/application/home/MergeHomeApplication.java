/*
 * Builds the merged home page, which lists the product categories of the requesting app instead of
 * one category's loan state. It does not call the inherited getHomeCenterVO. Instead it fetches
 * categories from ProductService, drops entries hidden by ApolloConfigUtil switches or by the
 * request source, and wraps the rest with a template code chosen from the app code.
 */
package com.jalvivia.application.home;

import com.jalvivia.application.TradeApplication;
import com.jalvivia.application.enums.AppCodeInnerEnum;
import com.jalvivia.application.enums.ProductCategoryEnum;
import com.jalvivia.application.enums.TemplateCodeEnum;
import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.application.vo.home.BaseHomeCenterVO;
import com.jalvivia.application.vo.home.MergeHomeCenterVO;
import com.jalvivia.application.vo.home.ProductCategoryVO;
import com.jalvivia.config.ApolloConfigUtil;
import com.jalvivia.service.product.ProductService;
import com.jalvivia.xjd.trade.client.vo.TradeVO;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @description 合并首页接口
 */
@Component("mergeHome")
public class MergeHomeApplication extends AbstractHomeApplication {
    @Autowired
    private ProductService productService;
    @Autowired
    private TradeApplication tradeApplication;
    @Autowired
    private ApolloConfigUtil apolloConfigUtil;

    @Override
    String getProductCode() {
        String userCode = RequestLocalInfo.getCurrentUser() == null ? null : RequestLocalInfo.getCurrentUser().getUserCode();
        if (StringUtils.isNotBlank(userCode)) {
            TradeVO tradeVO = tradeApplication.getUserNotClosedTrade(userCode);
            if (tradeVO != null) {
                return tradeVO.getProductCode();
            }
        }
        return "";
    }

    @Override
    public BaseHomeCenterVO getHomeCenterVO() {

        List<ProductCategoryVO> productCategoryVOList = productService.getProductCategoryListByAppCode(RequestLocalInfo.getRequestBasicInfo().getAppCode());
        String from = RequestLocalInfo.getRequestBasicInfo().getFrom();
        String appCode = RequestLocalInfo.getRequestBasicInfo().getAppCode();
        // The sdzzall entry is hidden only for requests whose source is "qsyq" while its switch is
        // off.
        if ("qsyq".equals(from) && !apolloConfigUtil.getShowSdzz()) {
            for (int i = 0; i < productCategoryVOList.size(); i++) {
                ProductCategoryVO productCategoryVO = productCategoryVOList.get(i);
                if (productCategoryVO.getCategoryCode().equals(ProductCategoryEnum.SDZZALL.getCategoryCode())) {
                    // Removing an item shifts later items left, so i is stepped back to recheck
                    // the same index. With [a, sdzzall, sdzzall, b], removing at index 1 leaves
                    // the second sdzzall at index 1; i goes to 0 and then back to 1, so that entry
                    // is caught too.
                    productCategoryVOList.remove(i);
                    i--;
                }
            }
        }
        // The qsyqall entry depends only on the period switch, whatever the request source.
        if (!apolloConfigUtil.getShowPeriod()) {
            for (int i = 0; i < productCategoryVOList.size(); i++) {
                ProductCategoryVO productCategoryVO = productCategoryVOList.get(i);
                if (productCategoryVO.getCategoryCode().equals(ProductCategoryEnum.QSYQALL.getCategoryCode())) {
                    productCategoryVOList.remove(i);
                    i--;
                }
            }
        }
        // Dcall is removed unconditionally, so it never appears on the merged page.
        for (int i = 0; i < productCategoryVOList.size(); i++) {
            ProductCategoryVO productCategoryVO = productCategoryVOList.get(i);
            if (productCategoryVO.getCategoryCode().equals(ProductCategoryEnum.DCALL.getCategoryCode())) {
                productCategoryVOList.remove(i);
                i--;
            }
        }
        // The SDZZ app gets the TEMP_HOME template; every other app keeps HOME.
        String templateCode = TemplateCodeEnum.HOME.getCode();
        if (AppCodeInnerEnum.SDZZ.getCode().equals(appCode)) {
            templateCode = TemplateCodeEnum.TEMP_HOME.getCode();
        }
        return new MergeHomeCenterVO(productCategoryVOList, templateCode);
    }

    @Override
    public String getCategoryCode() {
        // An empty category code marks this page as belonging to no single category.
        return "";
    }

    @Override
    String getTemplateCode() {
        return TemplateCodeEnum.HOME.getCode();
    }
}
