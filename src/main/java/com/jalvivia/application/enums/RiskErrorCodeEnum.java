/*
 * Risk-check error codes 80001 to 80003, each exposing its numeric code, its description and its
 * HTTP status through the ErrorCodeEnum methods it overrides. Every constant carries
 * HttpStatus.OK, so these errors go out with a 200 status and the failure is shown only by the
 * code and message.
 */
package com.jalvivia.application.enums;

import com.jalvivia.common.api.enums.ErrorCodeEnum;

import org.springframework.http.HttpStatus;

public enum RiskErrorCodeEnum implements ErrorCodeEnum{


	ZMXY_URL_GAIN_ERROR(80001,                    "重新验证",                HttpStatus.OK	),
	ZM_CERT_ERROR		(80002,         			"芝麻认证异常",              HttpStatus.OK	),
	ZM_CERT_QUERY_ERROR	(80003,        		"芝麻认证查询异常",                HttpStatus.OK	),

	;

    private Integer code;
    private String desc;
    private HttpStatus httpStatus;

    private RiskErrorCodeEnum(Integer code, String desc, HttpStatus httpStatus) {
        this.code = code;
        this.desc = desc;
        this.httpStatus = httpStatus;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    /**
     * The setters return this for chaining, but they change the enum constant itself, so a new
     * value is seen by every later caller in the JVM.
     */
    public RiskErrorCodeEnum setCode(Integer code) {
        this.code = code;
        return this;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    /**
     * getMsg and getDesc read the same field, so setDesc changes what both return.
     */
    @Override
    public String getMsg() {
        return desc;
    }

    public RiskErrorCodeEnum setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    @Override
    public HttpStatus getHttpStatus() {
        return httpStatus;
    }

    public RiskErrorCodeEnum setHttpStatus(HttpStatus httpStatus) {
        this.httpStatus = httpStatus;
        return this;
    }
}
