/*
 * Builds the home page for the sdzzall category. It takes the view assembled in
 * AbstractHomeApplication and replaces its template with a TEMP_ template chosen by borrow status,
 * editing that object in place. getProductCode returns the product code of the signed-in user's
 * open trade from TradeApplication, or an empty string when there is no user or no open trade.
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
 * The bean name is the key HomeFactory uses when the request, or the user's open trade, names this
 * category.
 */
@Component(value = "sdzzall")
public class SDZZHomeApplication extends AbstractHomeApplication {
    @Autowired
    private TradeApplication tradeApplication;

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
    public String getCategoryCode() {
        return ProductCategoryEnum.SDZZALL.getCategoryCode();
    }

    @Override
    public BaseHomeCenterVO getHomeCenterVO() {
        BaseHomeCenterVO baseHomeCenterVO = super.getHomeCenterVO();

        // Awaiting borrow and any unlisted status share the home template; pending and
        // pending-failed share the audit template.
        if (baseHomeCenterVO.getBorrowStatus() == BorrowStatusEnum.AWAIT_BORROW.getCode()) {
            baseHomeCenterVO.setTemplateCode(TemplateCodeEnum.TEMP_HOME.getCode());
        } else if (baseHomeCenterVO.getBorrowStatus() == BorrowStatusEnum.PENDING.getCode() || baseHomeCenterVO.getBorrowStatus() == BorrowStatusEnum.PENDING_FAILD.getCode()) {
            baseHomeCenterVO.setTemplateCode(TemplateCodeEnum.TEMP_AUDIT.getCode());
        } else if (baseHomeCenterVO.getBorrowStatus() == BorrowStatusEnum.REPAY.getCode()) {
            baseHomeCenterVO.setTemplateCode(TemplateCodeEnum.TEMP_ORDER.getCode());
        } else if (baseHomeCenterVO.getBorrowStatus() == BorrowStatusEnum.REFUSE.getCode()) {
            // Refused users get the rejected template only; unlike qsyqall, no recommendation list
            // is added.
            baseHomeCenterVO.setTemplateCode(TemplateCodeEnum.TEMP_REJECTED.getCode());
        } else {
            baseHomeCenterVO.setTemplateCode(TemplateCodeEnum.TEMP_HOME.getCode());
        }
        return baseHomeCenterVO;
    }

    @Override
    String getTemplateCode() {
        return TemplateCodeEnum.TEMP_HOME.getCode();
    }
}
