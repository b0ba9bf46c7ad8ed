// Stand-in for the risk platform's carrier crawler: answers from the request; the H5 provider's result reaches the program only through its notify endpoint.
package com.qlkj.risk.client.service;

import com.alibaba.fastjson.JSONObject;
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

import org.springframework.stereotype.Component;

@Component
public class TripleCarrierService {

    private static final Log LOGGER = LogFactory.getLog(TripleCarrierService.class);

    public TripleServiceResult getCarrierServiceResult(ProductTypeEnum productType, TripleServiceTypeEnum serviceType, Object input) {
        Object data;
        switch (serviceType) {
            case CARRIER_SUBMIT_ACCOUNT -> {
                CarrierSubmitAccountInput account = (CarrierSubmitAccountInput) input;
                LOGGER.info("carrier account {} of user {} submitted", account.getMobile(), account.getUserCode());
                data = new CarrierSubmitAccountOutput("CT" + account.getUserCode() + "_" + account.getMobile(), CarrierCrawlTypeEnum.CARRIER_51);
            }
            case CARRIER_SUBMIT_VERITY -> {
                LOGGER.info("carrier code for task {} submitted", ((CarrierSubmitVerityInput) input).getTaskId());
                data = null;
            }
            case CARRIER_QUERY_STATUS -> {
                CarrierCrawlStatusEnum status = CarrierCrawlStatusEnum.DONE_SUCCESS;
                data = new CarrierQueryStatusOutput(((CarrierQueryStatusInput) input).getTaskId(), status, CarrierCrawlTypeEnum.CARRIER_51, status.getDesc());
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
