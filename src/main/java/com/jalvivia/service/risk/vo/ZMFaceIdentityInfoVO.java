/*
 * Maps the identity block of a face-verification query result through Jackson. Each field binds
 * either from its snake_case key via @JsonAlias or from its own camelCase name via the setter.
 * Serializing writes only the camelCase names, because aliases apply to reading alone.
 */
package com.jalvivia.service.risk.vo;

import com.fasterxml.jackson.annotation.JsonAlias;

/**
 * 芝麻人脸认证查询结果中的身份信息（identity_info），接受 snake_case 与 camelCase 两种键名
 */
public class ZMFaceIdentityInfoVO {

    @JsonAlias("cert_type")
    private String certType;

    @JsonAlias("cert_name")
    private String certName;

    @JsonAlias("cert_no")
    private String certNo;

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }
}
