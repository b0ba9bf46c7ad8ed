/*
 * Defines product and category lookup errors numbered 50001 to 50008, each bound to a description
 * and an HTTP status for the ErrorCodeEnum contract. The first five report HttpStatus.OK and the
 * last three report BAD_REQUEST, so a consumer that keys on status treats only those three as
 * client errors.
 */
package com.jalvivia.application.enums.error;

import com.jalvivia.common.api.enums.ErrorCodeEnum;

import org.springframework.http.HttpStatus;

public enum ProductErrorCodeEnum implements ErrorCodeEnum {

    PRODUCT_NOT_EXIST(50001, "产品不存在", HttpStatus.OK),
    PRODUCT_NOT_NORNAL(50002, "产品无效", HttpStatus.OK),
    APP_PRODUCT_NOT_EXIST(50003, "当前app不存在该类目产品", HttpStatus.OK),
    CATEGORY_CODE_NOT_EXIST(50004, "获取借款金组合时，类目不能为空", HttpStatus.OK),
    APPCODE_EMPTY(50005, "appCode不能为空", HttpStatus.OK),
    CATEGORY_SIZE_LESS(50006, "多类目app类目个数过少", HttpStatus.BAD_REQUEST),
    CATEGORY_EMPTY(50007, "产品类目不能为空", HttpStatus.BAD_REQUEST),
    APPCODE_NOT_EXIST(50008, "非法的appCode", HttpStatus.BAD_REQUEST),
    ;

    private Integer code;
    private String desc;
    private HttpStatus httpStatus;


    ProductErrorCodeEnum(Integer code, String desc, HttpStatus httpStatus) {
        this.code = code;
        this.desc = desc;
        this.httpStatus = httpStatus;
    }


    @Override
    public Integer getCode() {
        return code;
    }

    /**
     * Overwrites the constant's field in place for every holder of the constant and returns void.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the same desc field as getDesc.
     */
    @Override
    public String getMsg() {
        return desc;
    }

    @Override
    public HttpStatus getHttpStatus() {
        return httpStatus;
    }

    public void setHttpStatus(HttpStatus httpStatus) {
        this.httpStatus = httpStatus;
    }
}
