/*
 * Builds the home page for the xjdrall category by taking the view assembled in
 * AbstractHomeApplication and overwriting its template code according to borrow status.
 * getProductCode reads the current user's open trade through TradeApplication. HomeFactory lets
 * the XJDR app request a category without a signed-in user, so on this page the user lookup can be
 * null, and the product code is then empty.
 */
package com.jalvivia.application.home;

import com.jalvivia.application.TradeApplication;
import com.jalvivia.application.enums.BorrowStatusEnum;
import com.jalvivia.application.enums.ProductCategoryEnum;
import com.jalvivia.application.enums.TemplateCodeEnum;
import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.application.vo.home.BaseHomeCenterVO;
import com.jalvivia.xjd.trade.client.vo.TradeVO;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @description XJDR分类下首页接口
 */
@Component("xjdrall")
public class XJDRHomeApplication extends AbstractHomeApplication {
    @Autowired
    private TradeApplication tradeApplication;

    @Override
    String getCategoryCode() {
        return ProductCategoryEnum.XJDRALL.getCategoryCode();
    }

    /**
     * Example: a signed-in user with an open trade gets that trade's product code, while an
     * anonymous XJDR request gets an empty string.
     */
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
    String getTemplateCode() {
        return TemplateCodeEnum.TEMP_HOME.getCode();
    }

    @Override
    public BaseHomeCenterVO getHomeCenterVO() {
        BaseHomeCenterVO baseHomeCenterVO = super.getHomeCenterVO();
        // Besides pending and pending-failed, the SERVICE status also maps to the audit template
        // here; the other TEMP_ handlers leave it to the home fallback.
        if (baseHomeCenterVO.getBorrowStatus() == BorrowStatusEnum.AWAIT_BORROW.getCode()) {
            baseHomeCenterVO.setTemplateCode(TemplateCodeEnum.TEMP_HOME.getCode());
        } else if (baseHomeCenterVO.getBorrowStatus() == BorrowStatusEnum.PENDING.getCode()
                || baseHomeCenterVO.getBorrowStatus() == BorrowStatusEnum.PENDING_FAILD.getCode()
                || baseHomeCenterVO.getBorrowStatus() == BorrowStatusEnum.SERVICE.getCode()) {
            baseHomeCenterVO.setTemplateCode(TemplateCodeEnum.TEMP_AUDIT.getCode());
        } else if (baseHomeCenterVO.getBorrowStatus() == BorrowStatusEnum.REPAY.getCode()) {
            baseHomeCenterVO.setTemplateCode(TemplateCodeEnum.TEMP_ORDER.getCode());
        } else if (baseHomeCenterVO.getBorrowStatus() == BorrowStatusEnum.REFUSE.getCode()) {
            baseHomeCenterVO.setTemplateCode(TemplateCodeEnum.TEMP_REJECTED.getCode());
        } else {
            // Any other status falls back to the home template.
            baseHomeCenterVO.setTemplateCode(TemplateCodeEnum.TEMP_HOME.getCode());
        }
        return baseHomeCenterVO;
    }
}
