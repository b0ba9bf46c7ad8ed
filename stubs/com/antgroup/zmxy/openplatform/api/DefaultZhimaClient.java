// Stand-in for the Zhima credit open-platform client: builds the page URLs from the request and answers the certification calls itself; nothing is sent.
package com.antgroup.zmxy.openplatform.api;

import com.antgroup.zmxy.openplatform.api.request.ZhimaAuthInfoAuthorizeRequest;
import com.antgroup.zmxy.openplatform.api.request.ZhimaCustomerCertificationCertifyRequest;
import com.antgroup.zmxy.openplatform.api.request.ZhimaCustomerCertificationInitializeRequest;
import com.antgroup.zmxy.openplatform.api.request.ZhimaCustomerCertificationQueryRequest;
import com.antgroup.zmxy.openplatform.api.response.ZhimaCustomerCertificationInitializeResponse;
import com.antgroup.zmxy.openplatform.api.response.ZhimaCustomerCertificationQueryResponse;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.commons.lang3.StringUtils;

public class DefaultZhimaClient {

    private static final Log LOGGER = LogFactory.getLog(DefaultZhimaClient.class);

    private final String serverUrl;

    private final String appId;

    /**
     * The keys would sign and encrypt the calls; the stand-in sends nothing and keeps them not.
     */
    public DefaultZhimaClient(String serverUrl, String appId, String privateKey, String zhimaPublicKey) {
        this.serverUrl = serverUrl;
        this.appId = appId;
    }

    public String generatePageRedirectInvokeUrl(ZhimaAuthInfoAuthorizeRequest request) throws ZhimaApiException {
        return pageUrl("zhima.auth.info.authorize", "channel", request.getChannel(), "identity_type", request.getIdentityType(),
                "identity_param", request.getIdentityParam(), "biz_params", request.getBizParams());
    }

    public String generatePageRedirectInvokeUrl(ZhimaCustomerCertificationCertifyRequest request) throws ZhimaApiException {
        return pageUrl("zhima.customer.certification.certify", "channel", request.getChannel(), "platform", request.getPlatform(),
                "biz_no", request.getBizNo(), "return_url", request.getReturnUrl());
    }

    /**
     * The biz_no carries the identity to certify, so that the query answers with it.
     */
    public ZhimaCustomerCertificationInitializeResponse execute(ZhimaCustomerCertificationInitializeRequest request) throws ZhimaApiException {
        if (StringUtils.isBlank(request.getIdentityParam())) {
            return new ZhimaCustomerCertificationInitializeResponse(false, "identity_param is missing", null);
        }
        LOGGER.info("zhima certification {} started", request.getTransactionId());
        return new ZhimaCustomerCertificationInitializeResponse(true, null, request.getTransactionId() + "."
                + Base64.getUrlEncoder().withoutPadding().encodeToString(request.getIdentityParam().getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Unlike the real service, which looks the certification up remotely, this stub passes any
     * biz_no whose text after the first dot base64url-decodes to non-empty UTF-8, whether it was
     * issued here or not; a biz_no with no dot or with an undecodable tail fails. For example,
     * transaction "t1" with identity param "x" was started as "t1.eA", which decodes back to "x"
     * here.
     */
    public ZhimaCustomerCertificationQueryResponse execute(ZhimaCustomerCertificationQueryRequest request) throws ZhimaApiException {
        String identityInfo = "";
        try {
            identityInfo = new String(Base64.getUrlDecoder().decode(StringUtils.substringAfter(request.getBizNo(), ".")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            LOGGER.info("zhima biz_no {} unreadable", request.getBizNo());
        }
        if (identityInfo.isEmpty()) {
            return new ZhimaCustomerCertificationQueryResponse(false, "biz_no not known", null, null);
        }
        LOGGER.info("zhima certification {} passed", request.getBizNo());
        return new ZhimaCustomerCertificationQueryResponse(true, null, "true", identityInfo);
    }

    private String pageUrl(String method, String... params) throws ZhimaApiException {
        StringBuilder url = new StringBuilder(serverUrl).append("?app_id=").append(StringUtils.defaultString(appId))
                .append("&charset=UTF-8&version=1.0&method=").append(method);
        for (int i = 0; i < params.length; i += 2) {
            if (StringUtils.isBlank(params[i + 1])) {
                throw new ZhimaApiException("missing " + params[i]);
            }
            url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        LOGGER.info("zhima page {}", url);
        return url.toString();
    }
}
