// Stand-in for the risk platform's carrier crawler: a task per submitted account waits for the code that the carrier sends to the mobile (logged); the H5 provider's result reaches the program only through its notify endpoint.
package com.qlkj.risk.client.service;

import com.alibaba.fastjson.JSONObject;
import com.jalvivia.common.utils.RandomUtil;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.qlkj.risk.domain.carrier.api.enums.CarrierCrawlStatusEnum;
import com.qlkj.risk.domain.carrier.api.enums.CarrierCrawlTypeEnum;
import com.qlkj.risk.domain.carrier.api.input.CarrierQueryReportInput;
import com.qlkj.risk.domain.carrier.api.input.CarrierQueryStatusInput;
import com.qlkj.risk.domain.carrier.api.input.CarrierSubmitAccountInput;
import com.qlkj.risk.domain.carrier.api.input.CarrierSubmitVerityInput;
import com.qlkj.risk.domain.carrier.api.output.CarrierQueryReportOutput;
import com.qlkj.risk.domain.carrier.api.output.CarrierQueryStatusOutput;
import com.qlkj.risk.domain.carrier.api.output.CarrierSubmitAccountOutput;
import com.qlkj.risk.domain.carrier.h5.enums.CarrierH5TypeEnum;
import com.qlkj.risk.domain.carrier.h5.input.CarrierRequestUrlInput;
import com.qlkj.risk.domain.carrier.h5.output.CarrierRequestUrlOutput;
import com.qlkj.risk.domain.enums.ProductTypeEnum;
import com.qlkj.risk.domain.enums.triple.TripleServiceTypeEnum;
import com.qlkj.risk.domain.platform.vo.TripleServiceResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class TripleCarrierService {

    private static final Log LOGGER = LogFactory.getLog(TripleCarrierService.class);

    /** The code that the carrier sent for each task still waiting for it. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();

    private final Map<String, CarrierCrawlStatusEnum> statuses = new ConcurrentHashMap<>();

    public TripleServiceResult getCarrierServiceResult(ProductTypeEnum productType, TripleServiceTypeEnum serviceType, Object input) {
        Object data;
        switch (serviceType) {
            case CARRIER_SUBMIT_ACCOUNT -> {
                CarrierSubmitAccountInput account = (CarrierSubmitAccountInput) input;
                String taskId = "CT" + account.getUserCode() + "_" + account.getMobile();
                String code = RandomUtil.getVerifyCode(6);
                codes.put(taskId, code);
                statuses.put(taskId, CarrierCrawlStatusEnum.DOING);
                LOGGER.info("carrier account {} of user {} submitted, task {}", account.getMobile(), account.getUserCode(), taskId);
                LOGGER.info("SMS to {} from the carrier: CARRIER_CODE={}", account.getMobile(), code);
                data = new CarrierSubmitAccountOutput(taskId, CarrierCrawlTypeEnum.CARRIER_51);
            }
            case CARRIER_SUBMIT_VERITY -> {
                CarrierSubmitVerityInput verity = (CarrierSubmitVerityInput) input;
                String code = codes.remove(String.valueOf(verity.getTaskId()));
                if (code == null) {
                    return new TripleServiceResult(false, "任务不存在或已结束", null);
                }
                statuses.put(verity.getTaskId(), code.equals(verity.getSmsCode()) ? CarrierCrawlStatusEnum.DONE_SUCCESS : CarrierCrawlStatusEnum.DONE_FAIL);
                LOGGER.info("carrier code for task {} submitted: {}", verity.getTaskId(), statuses.get(verity.getTaskId()));
                data = null;
            }
            case CARRIER_QUERY_STATUS -> {
                String taskId = ((CarrierQueryStatusInput) input).getTaskId();
                CarrierCrawlStatusEnum status = taskId == null ? null : statuses.get(taskId);
                if (status == null) {
                    return new TripleServiceResult(false, "任务不存在", null);
                }
                data = new CarrierQueryStatusOutput(taskId, status, CarrierCrawlTypeEnum.CARRIER_51, status.getDesc());
            }
            case CARRIER_QUERY_REPORT -> {
                CarrierQueryReportInput report = (CarrierQueryReportInput) input;
                data = new CarrierQueryReportOutput(new JSONObject().fluentPut("phoneId", report.getPhoneId())
                        .fluentPut("mobile", report.getMobile()).fluentPut("userCode", report.getUserCode()).toJSONString());
            }
            case CARRIER_REQUEST_URL -> {
                CarrierRequestUrlInput page = (CarrierRequestUrlInput) input;
                String taskId = "H5" + page.getUserCode() + "_" + page.getPhone();
                String returnUrl = page.getReturnUrl();
                LOGGER.info("carrier H5 task {}, the provider's result would be posted to {}", taskId, page.getAppUrl());
                data = new CarrierRequestUrlOutput(returnUrl + (returnUrl.contains("?") ? "&" : "?") + "taskId=" + taskId,
                        taskId, CarrierH5TypeEnum.CARRIER_TIANJI);
            }
            default -> {
                return new TripleServiceResult(false, "unsupported service " + serviceType, null);
            }
        }
        LOGGER.info("{} {} answered", productType, serviceType);
        return new TripleServiceResult(true, "success", data);
    }
}
