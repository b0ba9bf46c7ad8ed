/*
 * Enumerates picture-upload failures (no file, oversize file, failed upload) plus one
 * order-related message. Each has a code, description and HTTP status, read through the
 * ErrorCodeEnum getters.
 */
package com.jalvivia.application.enums.error;

import com.jalvivia.common.api.enums.ErrorCodeEnum;

import org.springframework.http.HttpStatus;

/**
 * Picture-upload errors in the 700xx range. Its setters return void, as in ProductErrorCodeEnum.
 */
public enum PictureRestErrorEnum implements ErrorCodeEnum {

    PICTURE_NULL(70001, "请选择要上传的图片", HttpStatus.OK),
    PICTURE_OVER_SIZE(70002, "文件大小不能超过15M", HttpStatus.OK),
    PICTURE_UPLOAD(70003, "上传图片失败", HttpStatus.OK),
    /**
     * Repeats the text of OrderRestErrorEnum.HAS_NOT_FINISHED_ORDER under its own code 70004, so
     * the two are told apart by code, not by message.
     */
    HAS_NOT_FINISHED_ORDER3(70004, "您当前有未完成订单,请在完成后申请借款", HttpStatus.OK),
    ;


    private Integer code;
    private String desc;
    private HttpStatus httpStatus;

    PictureRestErrorEnum(Integer code, String desc, HttpStatus httpStatus) {
        this.code = code;
        this.desc = desc;
        this.httpStatus = httpStatus;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    /**
     * Changes the field on the shared constant; it returns nothing, so calls cannot be chained.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    public String getMsg() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public HttpStatus getHttpStatus() {
        return httpStatus;
    }

    public void setHttpStatus(HttpStatus httpStatus) {
        this.httpStatus = httpStatus;
    }
}
