// Stand-in for the maker's trade service (reached over RPC in production): quotes computed from the product catalogue.
package com.jalvivia.xjd.trade.client.offer;

import com.jalvivia.common.api.Response;
import com.jalvivia.xjd.product.facade.ProductFacade;
import com.jalvivia.xjd.product.facade.result.Product;
import com.jalvivia.xjd.trade.client.offer.response.OfferResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class QuoteQueryService {

    @Autowired
    private ProductFacade productFacade;

    public Response<OfferResponse> quoteDetail(String productCode) {
        Product product = productFacade.getProductDetail(productCode, true).getData();
        if (product == null) {
            return Response.success(null);
        }
        BigDecimal total = new BigDecimal(product.getPrincipalMoney()).add(new BigDecimal(product.getInterestFee()));
        String periodRepayment = total.divide(BigDecimal.valueOf(product.getTotalPaybackPeriodCount()), 2, RoundingMode.HALF_UP).toPlainString();
        return Response.success(new OfferResponse(product.getPrincipalMoney(), product.getArrivalMoney(), product.getInterestFee(), periodRepayment));
    }

    public Response<Map<String, OfferResponse>> quoteDetailMap(List<String> productCodes) {
        Map<String, OfferResponse> map = new HashMap<>();
        for (String productCode : productCodes) {
            OfferResponse offer = quoteDetail(productCode).getData();
            if (offer != null) {
                map.put(productCode, offer);
            }
        }
        return Response.success(map);
    }
}
