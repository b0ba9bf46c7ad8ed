/*
 * Builds the borrow-amount choices shown to a borrower and looks up product, quote and contract
 * details by wrapping a product facade and a quote service. getProductByCategoryCode does the core
 * work: it fetches the user's active products for a category, filters them by configuration and
 * show flag, joins each with its quote, and groups them by amount into BorrowCashVO entries that
 * sortCashList orders. getBorrowCashList and getProductCategoryListByAppCode build on it and take
 * the category code, mobile and user from RequestLocalInfo for the current request. A facade or
 * quote response that is not successful becomes an ApplicationException carrying the response
 * message.
 */
package com.jalvivia.service.product;

import com.jalvivia.application.TradeApplication;
import com.jalvivia.application.consts.ProductConsts;
import com.jalvivia.application.enums.AppCodeInnerEnum;
import com.jalvivia.application.enums.error.ProductErrorCodeEnum;
import com.jalvivia.application.enums.product.ProductEnum;
import com.jalvivia.application.utils.ProductCategoryUtil;
import com.jalvivia.application.utils.VersionUtils;
import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.application.vo.home.ProductCategoryVO;
import com.jalvivia.common.api.Response;
import com.jalvivia.common.api.exception.ApplicationException;
import com.jalvivia.common.utils.CollectionUtils;
import com.jalvivia.common.utils.DecimalUtils;
import com.jalvivia.common.utils.StringUtils;
import com.jalvivia.config.ApolloConfigUtil;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.service.product.vo.BorrowCashPeriodVO;
import com.jalvivia.service.product.vo.BorrowCashVO;
import com.jalvivia.service.product.vo.ProductPactVO;
import com.jalvivia.xjd.product.facade.ProductFacade;
import com.jalvivia.xjd.product.facade.enums.PaybackPeriodUnitEnum;
import com.jalvivia.xjd.product.facade.result.Product;
import com.jalvivia.xjd.product.facade.result.ProductCategory;
import com.jalvivia.xjd.trade.client.offer.QuoteQueryService;
import com.jalvivia.xjd.trade.client.offer.response.OfferResponse;
import com.jalvivia.xjd.trade.client.vo.TradeVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.ListUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ProductService {
	
	private static final Log LOGGER = LogFactory.getLog(ProductService.class);

	/**
	 * Source of category lists, per-user active product lists and single product details.
	 */
	@Autowired
	private ProductFacade productFacade;
	/**
	 * Supplies quote data (received capital, period repayment) keyed by product code.
	 */
	@Autowired
	private QuoteQueryService quoteQueryService;
	/**
	 * Configuration: six-period switch, mobile allow-list, domain name, test flag and iOS version
	 * code.
	 */
	@Autowired
	private ApolloConfigUtil apolloConfigUtil;
	/**
	 * Used only to find the user's not-closed trade, whose category stands in when the request has
	 * none.
	 */
	@Autowired
	private TradeApplication tradeApplication;
	@Autowired
	private ProductCategoryUtil productCategoryUtil;
	
	/**
	 * 获取借款金额列表
	 * @param creditLimit
	 * @return
	 */
	public List<BorrowCashVO> getBorrowCashList(Double creditLimit, Boolean hasAvailableCredit) {
		// A null limit or one below the minimum borrow amount yields null rather than an empty
		// list, so callers must check for null.
		if(creditLimit == null || creditLimit < ProductConsts.MIN_BORROW_AMOUNT) {
			return null;
		}
		String categoryCode = RequestLocalInfo.getRequestBasicInfo().getCategoryCode();
		String mobile = RequestLocalInfo.getCurrentUser() != null ? RequestLocalInfo.getCurrentUser().getMobile() : "";
		TradeVO tradeVO = null;
		if(RequestLocalInfo.getCurrentUser() != null && StringUtils.isNotEmpty(RequestLocalInfo.getCurrentUser().getUserCode())) {
			tradeVO = tradeApplication.getUserNotClosedTrade(RequestLocalInfo.getCurrentUser().getUserCode());
		}
		// The category can come from the request or from an open trade; with neither there is
		// nothing to look up.
		if(StringUtils.isEmpty(categoryCode) && (tradeVO == null || StringUtils.isEmpty(tradeVO.getProductCategory()))) {
			throw new ApplicationException(ProductErrorCodeEnum.CATEGORY_CODE_NOT_EXIST);
		}
		// The request's category takes precedence over the open trade's category.
		List<BorrowCashVO> borrowCashVOs = this.getProductByCategoryCode(StringUtils.isEmpty(categoryCode) ? tradeVO.getProductCategory() : categoryCode, mobile);
		borrowCashVOs = borrowCashVOs == null ? new ArrayList<>() : borrowCashVOs;
		if(CollectionUtils.isEmpty(borrowCashVOs)) {
			return borrowCashVOs;
		}
		List<BorrowCashVO> availableBorrowCashVOs = new ArrayList<>();
		for(BorrowCashVO borrowCashVO : borrowCashVOs) {
		    // Amounts are stored as rounded strings and parsed back here; an amount equal to the
		    // limit is kept, e.g. limit 1000 with amounts 500, 1000, 1500 keeps 500 and 1000.
		    if(Double.parseDouble(borrowCashVO.getAmount()) <= creditLimit) {
		        availableBorrowCashVOs.add(borrowCashVO);
		    }
		}
		return availableBorrowCashVOs;
	}
	
	/**
	 * 获取产品列表
	 * @param appCode
	 * @return
	 */
	public List<ProductCategoryVO> getProductCategoryListByAppCode(String appCode) {
		//获取产品大类列表
		Response<List<ProductCategory>> categoryListResponse = productFacade.getProductCategoryList(appCode);
		// A failed call aborts the whole list instead of returning partial data.
		if(!categoryListResponse.isSuccess()) {
			throw new ApplicationException(categoryListResponse.getMsg());
		}
		List<ProductCategory> categoryList = categoryListResponse.getData();
		if(CollectionUtils.isEmpty(categoryList)) {
			return new ArrayList<ProductCategoryVO>();
		}
		// The request's category code acts only as a switch: when it is empty every category gets
		// an empty borrow list, otherwise each category's list is fetched by that category's own
		// code.
		String categoryCode = RequestLocalInfo.getRequestBasicInfo().getCategoryCode();
		String mobile = RequestLocalInfo.getCurrentUser() != null ? RequestLocalInfo.getCurrentUser().getMobile() : "";
		List<ProductCategoryVO> productCategories = new ArrayList<>();
		for(ProductCategory productCategory : categoryList) {
			//根据产品大类获取产品列表
			ProductCategoryVO productCategoryVO = productCategoryUtil.getByCategoryCode(productCategory.getCode());
			// Categories that productCategoryUtil cannot map are left out of the result.
			if(productCategoryVO != null){
				productCategoryVO.setBorrowCashList(StringUtils.isEmpty(categoryCode) ? new ArrayList<>() : this.getProductByCategoryCode(productCategory.getCode(), mobile));
				productCategories.add(productCategoryVO);
			}
		}
		return productCategories;
	}
	
	/**
	 * 根据产品大类获取产品列表
	 * @param categoryCode
	 * @return
	 */
	public List<BorrowCashVO> getProductByCategoryCode(String categoryCode, String mobile) {
		//根据客户编号查询
		String userCode = RequestLocalInfo.getCurrentUser() == null ? null : RequestLocalInfo.getCurrentUser().getUserCode();
		Response<List<Product>> productResponse = productFacade.getActiveProductListForUser(categoryCode,userCode,true);
		if(!productResponse.isSuccess()) {
			throw new ApplicationException(productResponse.getMsg());
		}
		// The filters below remove items from this list in place; the i-- after each removal keeps
		// the element that shifts into slot i from being skipped.
		List<Product> productList = productResponse.getData();
		//判断是否展示6期
		if(!apolloConfigUtil.getShowSixPeriod()) {
			// With the six-period switch off, products with exactly 6 payback periods are dropped.
			for(int i = 0; i < productList.size(); i++) {
				Product product = productList.get(i);
				if(product.getTotalPaybackPeriodCount() == 6) {
					productList.remove(i);
					i--;
				}
			}
		}
        // Only products whose show flag is exactly "1" remain; a null flag is also dropped.
        for(int i=0;i<productList.size();i++){
            Product product = productList.get(i);
            if(!"1".equals(product.getShowFlag())){
                productList.remove(i);
                i--;
            }
        }
		//当前用户手机号不在配置名单中时，移除GJJT系列产品
		String mobiles = apolloConfigUtil.getMockMobiles();
		// The GJJT filter runs only when both the user's mobile and the configured list are
		// non-empty; the list is semicolon-separated, so with "a;b" and mobile "c" the four GJJT
		// codes are removed, while an empty list removes nothing.
		if(StringUtils.isNotEmpty(mobile) && StringUtils.isNotEmpty(mobiles)) {
			String [] mobileArray = mobiles.split(";");
			if(!ArrayUtils.contains(mobileArray, mobile)) {
				String [] productArray = new String[]{ProductEnum.GJJT1.getCode(),ProductEnum.GJJT2.getCode(),ProductEnum.GJJT3.getCode(),ProductEnum.GJJT4.getCode()};
				for(int i = 0; i < productList.size(); i++) {
					Product product = productList.get(i);
					if(ArrayUtils.contains(productArray, product.getCode())) {
						productList.remove(i);
						i--;
					}
				}
			}
		}
		// ListUtils.EMPTY_LIST is shared and immutable, so callers must not add to what this
		// method returns.
		if(CollectionUtils.isEmpty(productList)) {
			return ListUtils.EMPTY_LIST;
		}
		//获取报价信息
		Map<String, BorrowCashVO> cashMap = new HashMap<>();
		List<String> productCodeList = new ArrayList<>();
		for(Product product : productList) {
			productCodeList.add(product.getCode());
		}
		// One batch quote request covers every product that survived filtering.
		Response<Map<String, OfferResponse>> mapResponse = quoteQueryService.quoteDetailMap(productCodeList);
		if(!mapResponse.isSuccess()) {
			throw new ApplicationException(mapResponse.getMsg());
		}
		Map<String, OfferResponse> offerMap = mapResponse.getData();
		if(offerMap == null || offerMap.isEmpty()) {
			return ListUtils.EMPTY_LIST;
		}
		// Start time for the log line that reports how long the grouping takes.
		long time = System.currentTimeMillis();
		for(Product product : productList) {
			PaybackPeriodUnitEnum paybackPeriodUnitEnum = PaybackPeriodUnitEnum.getByCode(product.getProductCategory().getPaybackPeriodUnit());
			// The grouping key is the rounded arrival money, or the rounded principal money for
			// monthly products; products with the same rounded amount share one BorrowCashVO, e.g.
			// two monthly products of principal 1000 with 3 and 12 periods become one entry with
			// two periods.
			String amount = DecimalUtils.roundToString(new BigDecimal(product.getArrivalMoney()));
			if(paybackPeriodUnitEnum == PaybackPeriodUnitEnum.MONTH) {
				amount = DecimalUtils.roundToString(new BigDecimal(product.getPrincipalMoney()));
			}
			BorrowCashVO borrowCashVO = cashMap.get(amount);
			borrowCashVO = borrowCashVO == null ? new BorrowCashVO() : borrowCashVO;
			borrowCashVO.setAmount(amount);
			List<BorrowCashPeriodVO> periodList = borrowCashVO.getBorrowCashPeriod() == null ? new ArrayList<BorrowCashPeriodVO>() : borrowCashVO.getBorrowCashPeriod();
			// Monthly periods use a fixed unit label, other units use the enum's name.
			String unitName = paybackPeriodUnitEnum == PaybackPeriodUnitEnum.MONTH ? "期" : paybackPeriodUnitEnum.getName();
			BorrowCashPeriodVO borrowCashPeriodVO = null;
			//判断是月期还是天期
			if(paybackPeriodUnitEnum == PaybackPeriodUnitEnum.MONTH) {
				// For monthly products the period is the number of installments; for other units
				// it is the length of a single payback period.
				borrowCashPeriodVO = new BorrowCashPeriodVO(unitName, product.getTotalPaybackPeriodCount());
			} else {
				borrowCashPeriodVO = new BorrowCashPeriodVO(unitName, product.getPaybackPeriodLength());
			}
			borrowCashPeriodVO.setProductCode(product.getCode());
			// Products without a quote are dropped, and an amount entry enters cashMap only once a
			// quoted product is added, so every entry returned has a non-empty period list.
			if(offerMap.containsKey(product.getCode())) {
				//获取报价信息
				OfferResponse offer = offerMap.get(product.getCode());
				borrowCashPeriodVO.setReceivedAmount(offer.getReceivedTotalCapital());
				borrowCashPeriodVO.setMonthlyPayment(offer.getPeriodRepaymentCapital());
				periodList.add(borrowCashPeriodVO);
				borrowCashVO.setBorrowCashPeriod(periodList);
				cashMap.put(amount, borrowCashVO);
			}
		}
		LOGGER.info("通过产品类目获取产品列表：{}ms", System.currentTimeMillis() - time);
		// HashMap values come out unordered; sortCashList fixes the display order.
		return sortCashList(new ArrayList<>(cashMap.values()));
	}
	
	/**
	 * 对列表进行排序
	 * @param borrowCashVOList
	 * @return
	 */
	public List<BorrowCashVO> sortCashList(List<BorrowCashVO> borrowCashVOList) {
		// Null or empty input returns the shared immutable empty list.
		if(CollectionUtils.isEmpty(borrowCashVOList)) {
			return ListUtils.EMPTY_LIST;
		}
		//金额由小到大排序
		borrowCashVOList.sort(new Comparator<BorrowCashVO>() {
			@Override
			public int compare(BorrowCashVO o1, BorrowCashVO o2) {
				// Amounts are compared numerically, not as strings, so "500" sorts before "1000".
				if(Double.parseDouble(o1.getAmount()) > Double.parseDouble(o2.getAmount())) {
					return 1;
				} else if(Double.parseDouble(o1.getAmount()) < Double.parseDouble(o2.getAmount())) {
					return -1;
				}
				return 0;
			}
		});
		for(BorrowCashVO borrowCashVO : borrowCashVOList) {
			// Periods within each amount are sorted ascending; this relies on every entry having a
			// period list, which getProductByCategoryCode guarantees.
			borrowCashVO.getBorrowCashPeriod().sort(new Comparator<BorrowCashPeriodVO>() {
				@Override
				public int compare(BorrowCashPeriodVO o1, BorrowCashPeriodVO o2) {
					if(o1.getPeriod() > o2.getPeriod()) {
						return 1;
					} else if(o1.getPeriod() < o2.getPeriod()) {
						return -1;
					}
					return 0;
				}
			});
		}
		return borrowCashVOList;
	}
	
	/**
	 * 获取产品订单信息
	 * @param productCode
	 * @return
	 */
	public OfferResponse getOrderBillInfo(String productCode) {
		//获取产品状态
		Response<Product> productResponse = productFacade.getProductDetail(productCode,true);
		// A failed detail lookup aborts before any quote is requested.
		if(!productResponse.isSuccess()) {
			throw new ApplicationException(productResponse.getMsg());
		}
		// A missing product does not stop this method; only a product that is present and inactive
		// raises PRODUCT_NOT_NORNAL.
		if(productResponse.isSuccess()&&productResponse.getData()!=null){
			if(!productResponse.getData().getActive()){
				throw new ApplicationException(ProductErrorCodeEnum.PRODUCT_NOT_NORNAL);
			}
		}
		Response<OfferResponse> offerResponse = quoteQueryService.quoteDetail(productCode);
		if(!offerResponse.isSuccess()) {
			throw new ApplicationException(offerResponse.getMsg());
		}
		OfferResponse offer = offerResponse.getData();
		// An empty quote is logged with the product code and reported as a missing product.
		if(offer == null) {
			LOGGER.info("###########quoteQueryService.quoteDetail查询为空，produceCode："+productCode+"#######");
			throw new ApplicationException(ProductErrorCodeEnum.PRODUCT_NOT_EXIST);
		}
		return offer;
	}

	/**
	 * 根据产品大类获取产品信息
	 * @param categoryCode
	 * @return
	 */
	public ProductCategory getProductInfoByCategoryCode(String categoryCode) {
		//根据categoryCode获取产品和信息
		Response<ProductCategory> productResponse = productFacade.getCategoryByCode(categoryCode);
		if(!productResponse.isSuccess()) {
			throw new ApplicationException(productResponse.getMsg());
		}
		// The category is returned as given, so a null result reaches the caller unchanged.
		return productResponse.getData();
	}

	/**
	 * 获取产品详情
	 * @param productCode
	 * @return
	 */
	public Product getProductByProdeuctCode(String productCode) {
		//根据productCode获取产品详情
		Response<Product> productResponse = productFacade.getProductDetail(productCode,false);
		// Unlike the other detail lookups, this one passes false and returns the data without a
		// null check.
		if(!productResponse.isSuccess()) {
			throw new ApplicationException(productResponse.getMsg());
		}
		return productResponse.getData();
	}
	
	/**
	 * 获取产品合同信息
	 * 
	 * @param productCode
	 * @param token
	 * @return
	 */
	public ProductPactVO getPactInfo(String productCode, String token) {
		ProductPactVO productPactVO = new ProductPactVO();
		Response<Product> productResponse = productFacade.getProductDetail(productCode, Boolean.TRUE);
		if(!productResponse.isSuccess()) {
			throw new ApplicationException(productResponse.getMsg());
		}
		// Rejecting a null product here lets the URL building below call getCode without further
		// checks.
		if(productResponse.getData() == null) {
			throw new ApplicationException(ProductErrorCodeEnum.PRODUCT_NOT_EXIST);
		}
		
		String appCode = RequestLocalInfo.getRequestBasicInfo().getAppCode();
		String from = RequestLocalInfo.getRequestBasicInfo().getFrom();
		Boolean isTest = apolloConfigUtil.isServerTest();
		// Every term URL carries the product code, the caller's token and the server's test flag
		// as query parameters.
		String borrowPactUrl = "URL/JS/" + apolloConfigUtil.getDomainName() + "appPage/term/xjd/cashTerm.html?productCode="+productResponse.getData().getCode() + "&token="+token+"&isTest="+isTest;
		String platformPactUrl = "URL/JS/" + apolloConfigUtil.getDomainName() + "appPage/term/xjd/lawTerm.html?productCode="+productResponse.getData().getCode() + "&token=" + token+"&isTest="+isTest;
		// XJDR apps, matched case-insensitively, get the advance term pages, or the _xjdr pages
		// when the version check against the configured iOS version code passes.
		if(AppCodeInnerEnum.XJDR.getCode().equalsIgnoreCase(appCode)) {
			borrowPactUrl = "URL/JS/" + apolloConfigUtil.getDomainName() + "appPage/term/xjdr_advance/borrow_advance.html?productCode="+productResponse.getData().getCode() + "&token="+token+"&isTest=" + isTest;
			platformPactUrl = "URL/JS/" + apolloConfigUtil.getDomainName() + "appPage/term/xjdr_advance/plat_service_advance.html?productCode="+productResponse.getData().getCode() + "&token="+token+"&isTest=" + isTest;
			if(VersionUtils.version_3_0_0_less_than(RequestLocalInfo.getRequestBasicInfo(), apolloConfigUtil.getIosVersionCode())) {
				borrowPactUrl = "URL/JS/" + apolloConfigUtil.getDomainName() + "appPage/term/xjd/cashTerm_xjdr.html?productCode="+productResponse.getData().getCode() + "&token="+token+"&isTest="+isTest;
				platformPactUrl = "URL/JS/" + apolloConfigUtil.getDomainName() + "appPage/term/xjd/lawTerm_xjdr.html?productCode="+productResponse.getData().getCode() + "&token="+token+"&isTest="+isTest;
			}
		}
		productPactVO.setBorrowPactUrl(borrowPactUrl);
		productPactVO.setPlatformPactUrl(platformPactUrl);
		// The "qsyq" source overrides both URLs whatever the app code, because it is applied after
		// the app-specific choice.
		if("qsyq".equals(from)){
			productPactVO.setBorrowPactUrl("URL/JS/" + apolloConfigUtil.getDomainName() + "appPage/term/cashTerm.html?productCode="+productResponse.getData().getCode() + "&token="+token+"&isTest="+isTest);
			productPactVO.setPlatformPactUrl("URL/JS/" + apolloConfigUtil.getDomainName() + "appPage/term/lawTerm.html?productCode="+productResponse.getData().getCode() + "&token="+token+"&isTest="+isTest);
		}
		return productPactVO;
	}
}
