/*
 * Issues temporary OSS upload credentials by calling the STS AssumeRole API. assumeRole creates an
 * OssInfo carrying a policy template, fills in the bucket and a per-user object prefix from
 * ApolloConfigUtil, and sends the request. translate then merges the returned credentials with the
 * OssInfo's bucket, prefix and base URL into the OssAppTokenInfo handed to the client. Any failure
 * is logged and surfaced as an ApplicationException with INTERNAL_SERVER_ERROR.
 */
package com.jalvivia.service.oss;

import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.http.MethodType;
import com.aliyuncs.http.ProtocolType;
import com.aliyuncs.profile.DefaultProfile;
import com.aliyuncs.profile.IClientProfile;
import com.aliyuncs.sts.model.v20150401.AssumeRoleRequest;
import com.aliyuncs.sts.model.v20150401.AssumeRoleResponse;
import com.jalvivia.common.api.enums.BasicErrorCodeEnum;
import com.jalvivia.common.api.exception.ApplicationException;
import com.jalvivia.config.ApolloConfigUtil;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OSSTokenService {

    private static final Log LOGGER = LogFactory.getLog(OSSTokenService.class);

    /**
     * Sent as the version of every AssumeRoleRequest, matching the v20150401 STS model classes
     * imported above.
     */
    public static final String STS_API_VERSION = "2015-04-01";

    @Autowired
    private ApolloConfigUtil apolloConfigUtil;

    /**
     * userCode becomes both the session name and the last segment of the object prefix; a null
     * userCode yields the text "null" in both through string concatenation.
     */
    public OssAppTokenInfo assumeRole(String userCode) {

        try {
            OssInfo ossInfo = new OssInfo();
            // A new profile and client are built on each call from settings read at that moment,
            // so changed region or key settings apply from the next call.
            IClientProfile profile = DefaultProfile.getProfile(
                    apolloConfigUtil.getOssRegion(),
                    apolloConfigUtil.getPirvateAccessKeyId(),
                    apolloConfigUtil.getPrivateAccessKeySecret());
            DefaultAcsClient client = new DefaultAcsClient(profile);

            String policyStr = ossInfo.getPolicy();
            String roleSessionName = userCode + ""; //自定义session name
            // 生成objectname前缀
            String objName = "";
            // Test servers place uploads under an extra "test" segment, e.g. userCode "u1" gives
            // "clientSpace/test/u1" on test and "clientSpace/u1" otherwise.
            if (apolloConfigUtil.isServerTest()) {
                objName = "clientSpace/test/" + userCode;
            } else {
                objName = "clientSpace/" + userCode;
            }
            // 用户的上传文件都保存在特定的bucket和objectname下
            policyStr = String.format(policyStr, apolloConfigUtil.getBucketName(),
                    objName,
                    apolloConfigUtil.getBucketName());
            ossInfo.setPolicy(policyStr);
            ossInfo.setRoleSessionName(roleSessionName);
            ossInfo.setBucketName(apolloConfigUtil.getBucketName());
            ossInfo.setObjectName(objName);
            // The public endpoint goes back to the client as the base URL for its uploads.
            ossInfo.setBaseUrl(apolloConfigUtil.getOssPublicEndPoint());

            // 构建请求对象，并设置请求参数
            final AssumeRoleRequest request = new AssumeRoleRequest();
            request.setVersion(STS_API_VERSION);
            request.setMethod(MethodType.POST);
            // Protocol and duration come from OssInfo's fixed defaults, HTTPS and 1800 seconds (30
            // minutes).
            request.setProtocol(ossInfo.getProtocolType());
            request.setRoleArn(apolloConfigUtil.getAccessRoleArn());
            request.setRoleSessionName(ossInfo.getRoleSessionName());
            request.setPolicy(ossInfo.getPolicy());
            request.setDurationSeconds(ossInfo.getDurationSeconds()); // 设置凭证有效时间

            //发起请求，并得到response
            final AssumeRoleResponse response = client.getAcsResponse(request);
            // A successful call returns here, so the throw below runs only after an exception has
            // been caught and logged.
            return OssAppTokenInfo.translate(response, ossInfo);

        } catch (final Exception e) {
            // Every exception, including STS errors and a failed translate, is caught here and
            // logged with its stack trace.
            LOGGER.error("OSSTokenService assumeRole error.", e);
        }
        throw new ApplicationException(BasicErrorCodeEnum.INTERNAL_SERVER_ERROR);
    }

    /**
     * 对外展示ossinfo
     */
    public static class OssAppTokenInfo {
        /**
         * Holds the temporary credential values copied from the STS response together with where
         * the client may upload, built only through translate in this class.
         */
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String expiration;
        private String objectName;
        private String bucketName;
        private String baseUrl;

        /**
         * stsResponse.getCredentials() must be non-null, because it is dereferenced four times.
         */
        public static OssAppTokenInfo translate(final AssumeRoleResponse stsResponse, OssInfo ossInfo) {
            // Bucket, object prefix and base URL come from the OssInfo rather than from the
            // response.
            final OssAppTokenInfo ossAppTokenInfo = new OssAppTokenInfo();
            ossAppTokenInfo.setAccessKeyId(stsResponse.getCredentials().getAccessKeyId());
            ossAppTokenInfo.setAccessKeySecret(stsResponse.getCredentials().getAccessKeySecret());
            ossAppTokenInfo.setSecurityToken(stsResponse.getCredentials().getSecurityToken());
            ossAppTokenInfo.setExpiration(stsResponse.getCredentials().getExpiration());
            ossAppTokenInfo.setBaseUrl(ossInfo.getBaseUrl());
            ossAppTokenInfo.setBucketName(ossInfo.getBucketName());
            ossAppTokenInfo.setObjectName(ossInfo.getObjectName());

            return ossAppTokenInfo;
        }

        public String getObjectName() {
            return objectName;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public String getBucketName() {
            return bucketName;
        }

        public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
        }

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }

        public String getExpiration() {
            return expiration;
        }

        public void setExpiration(String expiration) {
            this.expiration = expiration;
        }
    }

    /**
     * Per-call holder for the request settings; assumeRole overwrites the policy template with its
     * formatted version and sets the session, bucket, object and base URL values.
     */
    public static class OssInfo {

        private String roleSessionName;
        /**
         * A String.format template whose three %s must be filled as bucket, object prefix and
         * bucket; adding another % would break the format call.
         */
        private String policy = "{\n" +
                "  \"Statement\": [\n" +
                "    {\n" +
                "      \"Action\": [\n" +
                "        \"oss:PutObject\"\n" +
                "      ],\n" +
                "      \"Effect\": \"Allow\",\n" +
                "      \"Resource\": [\"acs:oss:*:*:%s/%s/*\", \"acs:oss:*:*:%s\"]\n" +
                "    }\n" +
                "  ],\n" +
                "  \"Version\": \"1\"\n" +
                "}";
        /**
         * protocolType and durationSeconds have no setters, so every OssInfo uses HTTPS and 1800
         * seconds.
         */
        private ProtocolType protocolType = ProtocolType.HTTPS;
        private Long durationSeconds = 1800L; // 凭证有效时间

        private String objectName;
        private String bucketName;
        private String baseUrl;

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public String getBucketName() {
            return bucketName;
        }

        public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
        }

        public String getObjectName() {
            return objectName;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        public void setRoleSessionName(String roleSessionName) {
            this.roleSessionName = roleSessionName;
        }

        public void setPolicy(String policy) {
            this.policy = policy;
        }

        public String getRoleSessionName() {
            return roleSessionName;
        }

        public String getPolicy() {
            return policy;
        }

        public ProtocolType getProtocolType() {
            return protocolType;
        }

        public Long getDurationSeconds() {
            return durationSeconds;
        }
    }


}
