// Stand-in for the payment gateway's card look-up: tells the bank from the card number's first six digits (a few common debit-card prefixes).
package com.zenvilix.pay.client.service;

import com.jalvivia.common.api.Response;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.zenvilix.pay.client.domain.query.request.BankCardQueryRequest;
import com.zenvilix.pay.client.domain.query.response.BankCardResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class QueryService {

    private static final Log LOGGER = LogFactory.getLog(QueryService.class);

    private static final String[][] BINS = {
            {"622202", "ICBC", "工商银行"}, {"622848", "ABC", "农业银行"}, {"621661", "BOC", "中国银行"},
            {"621700", "CCB", "建设银行"}, {"622588", "CMB", "招商银行"}, {"622262", "COMM", "交通银行"},
            {"622622", "CMBC", "民生银行"}, {"622690", "CITIC", "中信银行"}, {"622909", "CIB", "兴业银行"},
            {"622666", "CEB", "光大银行"}, {"622521", "SPDB", "浦东发展银行"}, {"622632", "HXB", "华夏银行"}};

    public Response<BankCardResponse> bankCardQuery(BankCardQueryRequest request) {
        String cardNo = StringUtils.defaultString(request.getCardNo());
        for (String[] bin : BINS) {
            if (cardNo.startsWith(bin[0])) {
                LOGGER.info("card *{} of user {} is {}", StringUtils.right(cardNo, 4), request.getUserCode(), bin[1]);
                return Response.success(new BankCardResponse(bin[1], bin[2], "success"));
            }
        }
        LOGGER.info("card *{} of user {}: bank not known", StringUtils.right(cardNo, 4), request.getUserCode());
        return Response.success(new BankCardResponse(null, null, "暂不支持该银行卡"));
    }
}
