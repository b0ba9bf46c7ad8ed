/*
 * Builds the home page for the qsyqall category. It takes the base view from
 * AbstractHomeApplication, copies it into a QSYQHomeCenterVO, and replaces the template with a
 * PERIOD_ template chosen by borrow status. On refusal it also attaches a recommendation list that
 * may offer the sdzzall category. getProductCode reads the signed-in user's open trade and returns
 * an empty code when there is no user or no trade.
 */
package com.jalvivia.application.home;

import com.jalvivia.application.TradeApplication;
import com.jalvivia.application.enums.BorrowStatusEnum;
import com.jalvivia.application.enums.ProductCategoryEnum;
import com.jalvivia.application.enums.TemplateCodeEnum;
import com.jalvivia.application.utils.ProductCategoryUtil;
import com.jalvivia.application.utils.VersionUtils;
import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.application.vo.home.BaseHomeCenterVO;
import com.jalvivia.application.vo.home.ProductCategoryVO;
import com.jalvivia.application.vo.home.QSYQHomeCenterVO;
import com.jalvivia.config.ApolloConfigUtil;
import com.jalvivia.xjd.trade.client.vo.TradeVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The bean name matches the category code so that HomeFactory can look this handler up by it.
 */
@Component(value = "qsyqall")
public class QSYQHomeApplication extends AbstractHomeApplication {
    @Autowired
    private TradeApplication tradeApplication;
    @Autowired
    private ProductCategoryUtil productCategoryUtil;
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
    public String getCategoryCode() {
        return ProductCategoryEnum.QSYQALL.getCategoryCode();
    }

    /**
     * The return type narrows to QSYQHomeCenterVO, so callers get the period-specific fields.
     */
    @Override
    public QSYQHomeCenterVO getHomeCenterVO() {
        BaseHomeCenterVO baseHomeCenterVO = super.getHomeCenterVO();
        QSYQHomeCenterVO qsyqHomeCenterVO = new QSYQHomeCenterVO();
        // copyProperties copies properties with matching names and compatible types, so the
        // subtype starts with the base values for every property the two share before the branches
        // below overwrite the template.
        BeanUtils.copyProperties(baseHomeCenterVO, qsyqHomeCenterVO);
        //1.待借款  -->分期首页
        //2.审批中  -->分期审核
        //3.待还款  -->分期订单
        //4.已拒绝  -->设置推荐，推荐闪电周转
        if (baseHomeCenterVO.getBorrowStatus() == BorrowStatusEnum.AWAIT_BORROW.getCode()) {
            qsyqHomeCenterVO.setTemplateCode(TemplateCodeEnum.PERIOD_HOME.getCode());
        } else if (baseHomeCenterVO.getBorrowStatus() == BorrowStatusEnum.PENDING.getCode() || baseHomeCenterVO.getBorrowStatus() == BorrowStatusEnum.PENDING_FAILD.getCode()) {
            qsyqHomeCenterVO.setTemplateCode(TemplateCodeEnum.PERIOD_AUDIT.getCode());
        } else if (baseHomeCenterVO.getBorrowStatus() == BorrowStatusEnum.REPAY.getCode()) {
            qsyqHomeCenterVO.setTemplateCode(TemplateCodeEnum.PERIOD_ORDER.getCode());
        } else if (baseHomeCenterVO.getBorrowStatus() == BorrowStatusEnum.REFUSE.getCode()) {
            //推荐的闪电周转分类列表
            List<ProductCategoryVO> productCategoryVOList = new ArrayList<>();
            // The recommendation list holds sdzzall when the guide switch is on or, failing that,
            // when VersionUtils.ios_1035 accepts the request. Otherwise it stays empty, so a
            // refused user sees the rejected template with no recommendation.
            if (apolloConfigUtil.getShowSdzzGuide()) {
                ProductCategoryVO productCategoryVO = productCategoryUtil.getByCategoryCode(ProductCategoryEnum.SDZZALL.getCategoryCode());
                productCategoryVOList.add(productCategoryVO);
            }else if(VersionUtils.ios_1035(RequestLocalInfo.getRequestBasicInfo())){
                ProductCategoryVO productCategoryVO = productCategoryUtil.getByCategoryCode(ProductCategoryEnum.SDZZALL.getCategoryCode());
                productCategoryVOList.add(productCategoryVO);
            }
            qsyqHomeCenterVO.setTemplateCode(TemplateCodeEnum.PERIOD_REJECTED.getCode());
            // Only the refusal branch sets the category list here.
            qsyqHomeCenterVO.setProductCategoryList(productCategoryVOList);
        } else {
            // Unknown statuses fall back to the period home template, the same one used for
            // awaiting borrow.
            qsyqHomeCenterVO.setTemplateCode(TemplateCodeEnum.PERIOD_HOME.getCode());
        }

        // Evaluate and quota percent are read straight from the base view, so they end up with its
        // values regardless of what the copy step transferred.
        qsyqHomeCenterVO.setEvaluate(baseHomeCenterVO.getEvaluate());
        qsyqHomeCenterVO.setQuotaPercent(baseHomeCenterVO.getQuotaPercent());
        return qsyqHomeCenterVO;
    }

    @Override
    String getTemplateCode() {
        return TemplateCodeEnum.PERIOD_HOME.getCode();
    }
}
