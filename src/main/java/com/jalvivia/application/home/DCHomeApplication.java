/*
 * Builds the home page for the dcall category by taking the view assembled in
 * AbstractHomeApplication and choosing a display template from the user's borrow status.
 * getProductCode looks up the signed-in user's open trade through TradeApplication, so its answer
 * depends on the user stored in RequestLocalInfo for the current request.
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
 * The bean name doubles as the key HomeFactory uses to pick this handler, so it has to equal the
 * category code the product service reports for this category.
 */
@Component(value = "dcall")
public class DCHomeApplication extends AbstractHomeApplication {
    @Autowired
    private TradeApplication tradeApplication;

    @Override
    String getProductCode() {
        // Anonymous requests and signed-in users without an open trade both fall through to an
        // empty product code.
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
        return ProductCategoryEnum.DCALL.getCategoryCode();
    }

    @Override
    public BaseHomeCenterVO getHomeCenterVO() {
        BaseHomeCenterVO baseHomeCenterVO = super.getHomeCenterVO();

        // Statuses map to templates as follows: awaiting borrow goes to home, pending or
        // pending-failed to audit, repay to order, and refuse to rejected; any other status also
        // gets the home template.
        if (baseHomeCenterVO.getBorrowStatus() == BorrowStatusEnum.AWAIT_BORROW.getCode()) {
            baseHomeCenterVO.setTemplateCode(TemplateCodeEnum.TEMP_HOME.getCode());
        } else if (baseHomeCenterVO.getBorrowStatus() == BorrowStatusEnum.PENDING.getCode() || baseHomeCenterVO.getBorrowStatus() == BorrowStatusEnum.PENDING_FAILD.getCode()) {
            baseHomeCenterVO.setTemplateCode(TemplateCodeEnum.TEMP_AUDIT.getCode());
        } else if (baseHomeCenterVO.getBorrowStatus() == BorrowStatusEnum.REPAY.getCode()) {
            baseHomeCenterVO.setTemplateCode(TemplateCodeEnum.TEMP_ORDER.getCode());
        } else if (baseHomeCenterVO.getBorrowStatus() == BorrowStatusEnum.REFUSE.getCode()) {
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
