/*
 * Serves product catalog data: products of a category, categories of an app, borrowable amounts, a
 * bill preview and contract info. None of its endpoints is marked @NeedLogin, so anonymous callers
 * reach all of them. getProductByCategoryCode guards against a missing user, and getPactInfo reads
 * the request token.
 */
package com.jalvivia.web;

import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.application.vo.home.ProductCategoryVO;
import com.jalvivia.common.api.ApiResponse;
import com.jalvivia.service.product.ProductService;
import com.jalvivia.service.product.vo.BorrowCashVO;
import com.jalvivia.service.product.vo.ProductPactVO;
import com.jalvivia.xjd.trade.client.offer.response.OfferResponse;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/product")
public class ProductController {

    @Autowired
    private ProductService productService;

    @GetMapping("/getProductByCategoryCode")
    public ApiResponse<List<BorrowCashVO>> getProductByCategoryCode(@RequestParam String categoryCode) {
        // Without a current user the mobile becomes an empty string rather than null, so the
        // service always gets a non-null value; the user is read twice from the context.
        String mobile = RequestLocalInfo.getCurrentUser() != null ? RequestLocalInfo.getCurrentUser().getMobile() : "";
        return new ApiResponse<>(productService.getProductByCategoryCode(categoryCode, mobile));
    }

    @GetMapping("/getProductCategoryListByAppCode")
    public ApiResponse<List<ProductCategoryVO>> getProductCategoryListByAppCode(@RequestParam String appCode) {
        // appCode is required and passed through unchanged.
        return new ApiResponse<>(productService.getProductCategoryListByAppCode(appCode));
    }

    @GetMapping("/getBorrowCashList")
    public ApiResponse<List<BorrowCashVO>> getBorrowCashList(@RequestParam(required = false) Double creditLimit,
                                                             @RequestParam(required = false) Boolean hasAvailableCredit) {
        // Both parameters are boxed and optional, so either may reach the service as null.
        return new ApiResponse<>(productService.getBorrowCashList(creditLimit, hasAvailableCredit));
    }

    @GetMapping("/getOrderBillInfo")
    public ApiResponse<OfferResponse> getOrderBillInfo(@RequestParam String productCode) {
        return new ApiResponse<>(productService.getOrderBillInfo(productCode));
    }

    @GetMapping("/getPactInfo")
    public ApiResponse<ProductPactVO> getPactInfo(@RequestParam String productCode) {
        // The token is read from the request's basic info, not from a parameter, and passed on
        // unchanged.
        return new ApiResponse<>(productService.getPactInfo(productCode, RequestLocalInfo.getRequestBasicInfo().getToken()));
    }
}
