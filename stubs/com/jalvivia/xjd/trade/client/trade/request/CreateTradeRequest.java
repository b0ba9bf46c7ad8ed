// Stand-in for the maker's trade service (reached over RPC in production): a request to open a trade.
package com.jalvivia.xjd.trade.client.trade.request;

import com.jalvivia.xjd.trade.client.vo.DiscountListVO;
import com.jalvivia.xjd.trade.common.enums.TradeClientTypeEnum;
import com.jalvivia.xjd.trade.common.enums.TradeTypeEnum;
import com.jalvivia.xjd.trade.common.enums.UsageOfLoanEnum;

import java.util.List;

public class CreateTradeRequest {

    private String userCode;

    private String productCode;

    private String productCategory;

    private String channelCode;

    private TradeClientTypeEnum clientType;

    private UsageOfLoanEnum usageOfLoan;

    private TradeTypeEnum tradeType;

    private List<DiscountListVO> discountList;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public TradeClientTypeEnum getClientType() {
        return clientType;
    }

    public void setClientType(TradeClientTypeEnum clientType) {
        this.clientType = clientType;
    }

    public UsageOfLoanEnum getUsageOfLoan() {
        return usageOfLoan;
    }

    public void setUsageOfLoan(UsageOfLoanEnum usageOfLoan) {
        this.usageOfLoan = usageOfLoan;
    }

    public TradeTypeEnum getTradeType() {
        return tradeType;
    }

    public void setTradeType(TradeTypeEnum tradeType) {
        this.tradeType = tradeType;
    }

    public List<DiscountListVO> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<DiscountListVO> discountList) {
        this.discountList = discountList;
    }
}
