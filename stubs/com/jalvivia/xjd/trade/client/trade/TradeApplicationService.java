// Stand-in for the maker's trade service (reached over RPC in production): trades and their bills kept in memory.
package com.jalvivia.xjd.trade.client.trade;

import com.jalvivia.common.api.Response;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.xjd.product.facade.ProductFacade;
import com.jalvivia.xjd.product.facade.enums.PaybackPeriodUnitEnum;
import com.jalvivia.xjd.product.facade.result.Product;
import com.jalvivia.xjd.trade.client.trade.request.CreateTradeRequest;
import com.jalvivia.xjd.trade.client.trade.request.RepayTradeRequest;
import com.jalvivia.xjd.trade.client.trade.request.ServiceFeePayResultRequest;
import com.jalvivia.xjd.trade.client.trade.response.CreateTradeResponse;
import com.jalvivia.xjd.trade.client.trade.response.TradeInfoResponse;
import com.jalvivia.xjd.trade.client.vo.BillVO;
import com.jalvivia.xjd.trade.client.vo.DiscountListVO;
import com.jalvivia.xjd.trade.client.vo.TradeStatusHistoryVO;
import com.jalvivia.xjd.trade.common.enums.BillPaidStatusEnum;
import com.jalvivia.xjd.trade.common.enums.TradeBorrowDurationEnum;
import com.jalvivia.xjd.trade.common.enums.TradeCloseTypeEnum;
import com.jalvivia.xjd.trade.common.enums.TradeDiscountTypeEnum;
import com.jalvivia.xjd.trade.common.enums.TradeStatusEnum;
import com.zenvilix.promotion.client.sdzz.service.SdzzCouponService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TradeApplicationService {

    private static final Log LOGGER = LogFactory.getLog(TradeApplicationService.class);

    // Trades of this category pay a service fee after the audit, before the loan is paid out.
    private static final String SERVICE_FEE_CATEGORY = "xjdrall";

    private static final long SERVICE_FEE_MILLIS = TimeUnit.DAYS.toMillis(2);

    @Autowired
    private ProductFacade productFacade;

    @Autowired
    private SdzzCouponService sdzzCouponService;

    private final Map<String, TradeInfoResponse> trades = new ConcurrentHashMap<>();

    private final Map<String, List<BillVO>> bills = new ConcurrentHashMap<>();

    private final AtomicLong sequence = new AtomicLong();

    public synchronized Response<CreateTradeResponse> createTrade(CreateTradeRequest request) {
        Product product = productFacade.getProductDetail(request.getProductCode(), false).getData();
        if (product == null) {
            return Response.fail("产品不存在或已下架");
        }
        if (request.getUserCode() == null) {
            return Response.fail("用户编号不能为空");
        }
        if (request.getProductCategory() != null && !request.getProductCategory().equals(product.getProductCategory().getCode())) {
            return Response.fail("产品不属于该类目");
        }
        for (TradeInfoResponse trade : trades()) {
            if (trade.getUserCode().equals(request.getUserCode()) && trade.getOrderStatus() != TradeStatusEnum.CLOSED) {
                return Response.fail("用户有未关闭的交易");
            }
        }
        String couponCode = couponCode(request.getDiscountList());
        Response<String> coupon = couponCode == null ? Response.success("0.00") : sdzzCouponService.getCouponAmount(couponCode);
        if (!coupon.isSuccess()) {
            return Response.fail(coupon.getMsg());
        }
        TradeInfoResponse trade = new TradeInfoResponse();
        trade.setTradeNo(new SimpleDateFormat("yyMMdd").format(new Date()) + "TT" + String.format("%010d", sequence.incrementAndGet()));
        trade.setUserCode(request.getUserCode());
        trade.setProductCode(product.getCode());
        trade.setProductCategory(product.getProductCategory().getCode());
        trade.setBorrowDurationEnum(PaybackPeriodUnitEnum.getByCode(product.getProductCategory().getPaybackPeriodUnit()) == PaybackPeriodUnitEnum.MONTH
                ? TradeBorrowDurationEnum.MONTH : TradeBorrowDurationEnum.DAY);
        trade.setTotalPeriod(product.getTotalPaybackPeriodCount());
        trade.setPeriodLength(product.getPaybackPeriodLength());
        trade.setBorrowTotalCapital(product.getPrincipalMoney());
        trade.setPaidTotalCapital("0");
        trade.setApplyDate(new Date());
        trade.setStatusHistoryList(new CopyOnWriteArrayList<>());
        bills.put(trade.getTradeNo(), createBills(trade, product, couponCode, coupon.getData()));
        LOGGER.info("创建交易 tradeNo:{}, userCode:{}, product:{}, channel:{}, client:{}, usage:{}, type:{}", trade.getTradeNo(),
                trade.getUserCode(), trade.getProductCode(), request.getChannelCode(), request.getClientType(), request.getUsageOfLoan(), request.getTradeType());
        changeStatus(trade, TradeStatusEnum.CREATE_SUCCESS);
        changeStatus(trade, TradeStatusEnum.AUDIT_WATTING);
        // The risk audit is not reachable here: every application passes it.
        if (SERVICE_FEE_CATEGORY.equals(trade.getProductCategory())) {
            changeStatus(trade, TradeStatusEnum.SERVICEFEE_WATTING);
        } else {
            loan(trade);
        }
        trades.put(trade.getTradeNo(), trade);
        return Response.success(new CreateTradeResponse(trade.getTradeNo()));
    }

    public Response<Boolean> serviceFeePayCallBack(ServiceFeePayResultRequest request) {
        TradeInfoResponse trade = trades.get(request.getTradeNo());
        if (trade == null) {
            return Response.fail("交易不存在");
        }
        synchronized (trade) {
            refresh(trade);
            if (trade.getOrderStatus() != TradeStatusEnum.SERVICEFEE_WATTING) {
                return Response.fail("交易不在待支付服务费状态");
            }
            LOGGER.info("服务费支付结果 tradeNo:{}, pass:{}, fee:{}, accessNo:{}, channel:{} {}, bankNo:{}", trade.getTradeNo(), request.isServiceFeePass(),
                    request.getServiceFee(), request.getAccessNo(), request.getPaidChannel(), request.getPaidChannelName(), request.getBankNo());
            if (request.isServiceFeePass()) {
                loan(trade);
            }
        }
        return Response.success(request.isServiceFeePass());
    }

    public Response<Boolean> updateBankInfoAndLoan(RepayTradeRequest request) {
        boolean loaned = false;
        for (TradeInfoResponse trade : trades.values()) {
            synchronized (trade) {
                if (trade.getUserCode().equals(request.getUserCode()) && trade.getOrderStatus() == TradeStatusEnum.PAY_RETRY) {
                    loan(trade);
                    loaned = true;
                }
            }
        }
        return Response.success(loaned);
    }

    /**
     * All trades, with their overdue bills and lapsed service fees brought up to date.
     */
    public List<TradeInfoResponse> trades() {
        for (TradeInfoResponse trade : trades.values()) {
            refresh(trade);
        }
        return new ArrayList<>(trades.values());
    }

    public List<BillVO> bills(String tradeNo) {
        return new ArrayList<>(bills.getOrDefault(tradeNo, Collections.emptyList()));
    }

    /**
     * Counts a repayment of the trade's bills and closes the trade once no bill is left to pay.
     */
    public void repaid(String tradeNo, String capital, Date payDate) {
        TradeInfoResponse trade = trades.get(tradeNo);
        synchronized (trade) {
            trade.setPaidTotalCapital(new BigDecimal(trade.getPaidTotalCapital()).add(new BigDecimal(capital)).toPlainString());
            for (BillVO bill : bills.get(tradeNo)) {
                if (bill.getPaidStatus() != BillPaidStatusEnum.CLEAR_REPAYMENT) {
                    refresh(trade);
                    return;
                }
            }
            trade.setPayOffDate(payDate);
            trade.setTradeCloseTypeEnum(TradeCloseTypeEnum.PAY_OFF);
            changeStatus(trade, TradeStatusEnum.CLOSED);
        }
    }

    private String couponCode(List<DiscountListVO> discountList) {
        if (discountList != null) {
            for (DiscountListVO discount : discountList) {
                if (discount.getDiscountType() == TradeDiscountTypeEnum.COUPON) {
                    return discount.getDiscountCode();
                }
            }
        }
        return null;
    }

    // One bill a period: capital, interest and the fee kept back at payout split evenly, the last period taking the rest;
    // the coupon goes on the first.
    private List<BillVO> createBills(TradeInfoResponse trade, Product product, String couponCode, String couponAmount) {
        int count = product.getTotalPaybackPeriodCount();
        BigDecimal capital = new BigDecimal(product.getPrincipalMoney());
        BigDecimal interest = new BigDecimal(product.getInterestFee());
        BigDecimal fee = capital.subtract(new BigDecimal(product.getArrivalMoney()));
        List<BillVO> list = new ArrayList<>();
        for (int period = 1; period <= count; period++) {
            BillVO bill = new BillVO();
            bill.setBillNo(trade.getTradeNo() + String.format("%02d", period));
            bill.setTradeNo(trade.getTradeNo());
            bill.setProductCode(trade.getProductCode());
            bill.setCurrentPeriod(period);
            bill.setBorrowDurationEnum(trade.getBorrowDurationEnum());
            BigDecimal periodCapital = share(capital, count, period);
            BigDecimal periodInterest = share(interest, count, period);
            bill.setBorrowCapital(periodCapital.toPlainString());
            bill.setInterest(periodInterest.toPlainString());
            bill.setServiceFee(share(fee, count, period).toPlainString());
            bill.setRepaymentCapital(periodCapital.add(periodInterest).toPlainString());
            bill.setOverdueFee("0.00");
            bill.setOverdueServiceFee("0.00");
            bill.setOverdueDays(0);
            bill.setDiscountCode(period == 1 ? couponCode : null);
            bill.setDiscountCapital(period == 1 ? couponAmount : "0.00");
            bill.setPaidStatus(BillPaidStatusEnum.WAIT_REPAYMENT);
            list.add(bill);
        }
        return list;
    }

    private BigDecimal share(BigDecimal total, int count, int period) {
        BigDecimal part = total.divide(BigDecimal.valueOf(count), 2, RoundingMode.DOWN);
        return period < count ? part : total.subtract(part.multiply(BigDecimal.valueOf(count - 1)));
    }

    // Pays the loan out: the bills fall due one period after another from today.
    private void loan(TradeInfoResponse trade) {
        changeStatus(trade, TradeStatusEnum.LOAN_WAITTING);
        Date now = new Date();
        trade.setReceivedDate(now);
        for (BillVO bill : bills.get(trade.getTradeNo())) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(now);
            if (trade.getBorrowDurationEnum() == TradeBorrowDurationEnum.MONTH) {
                calendar.add(Calendar.MONTH, bill.getCurrentPeriod());
            } else {
                calendar.add(Calendar.DATE, bill.getCurrentPeriod() * trade.getPeriodLength());
            }
            bill.setReceivedDate(now);
            bill.setRepaymentDate(calendar.getTime());
        }
        changeStatus(trade, TradeStatusEnum.REPAYMENT_WATTING);
    }

    private void refresh(TradeInfoResponse trade) {
        synchronized (trade) {
            TradeStatusEnum status = trade.getOrderStatus();
            List<TradeStatusHistoryVO> history = trade.getStatusHistoryList();
            if (status == TradeStatusEnum.SERVICEFEE_WATTING
                    && System.currentTimeMillis() - history.get(history.size() - 1).getCreatedDate().getTime() >= SERVICE_FEE_MILLIS) {
                trade.setTradeCloseTypeEnum(TradeCloseTypeEnum.SERVICE_NOT_PAY);
                changeStatus(trade, TradeStatusEnum.CLOSED);
            }
            if (status != TradeStatusEnum.REPAYMENT_WATTING && status != TradeStatusEnum.OVERDUE) {
                return;
            }
            BigDecimal rate = new BigDecimal(productFacade.getProductDetail(trade.getProductCode(), true).getData().getOverdueRate());
            boolean overdue = false;
            for (BillVO bill : bills.get(trade.getTradeNo())) {
                if (bill.getPaidStatus() != BillPaidStatusEnum.CLEAR_REPAYMENT) {
                    int days = (int) Math.max(ChronoUnit.DAYS.between(bill.getRepaymentDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now()), 0);
                    bill.setOverdueDays(days);
                    bill.setOverdueFee(new BigDecimal(bill.getBorrowCapital()).multiply(rate).multiply(BigDecimal.valueOf(days))
                            .setScale(2, RoundingMode.HALF_UP).toPlainString());
                    overdue |= days > 0;
                }
            }
            if (overdue != (status == TradeStatusEnum.OVERDUE)) {
                changeStatus(trade, overdue ? TradeStatusEnum.OVERDUE : TradeStatusEnum.REPAYMENT_WATTING);
            }
        }
    }

    private void changeStatus(TradeInfoResponse trade, TradeStatusEnum status) {
        trade.setOrderStatus(status);
        trade.getStatusHistoryList().add(new TradeStatusHistoryVO(status, new Date()));
    }
}
