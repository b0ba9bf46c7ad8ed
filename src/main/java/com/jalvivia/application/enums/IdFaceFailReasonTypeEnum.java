/*
 * Enumerates the twelve ways an ID card or face recognition check can fail, pairing each integer
 * type with the message shown to the user.
 */
package com.jalvivia.application.enums;

/**
 * 身份证、人脸识别失败原因，desc 返回给用户
 */
public enum IdFaceFailReasonTypeEnum {

    /**
     * Types 1 and 2 cover empty results and service errors, types 3 to 10 concern the ID card, and
     * types 11 and 12 concern face comparison.
     */
    FAIL_REASON_TYPE_RESULT_ERR(1, "识别结果为空，请重新上传"),

    FAIL_REASON_TYPE_HAS_API_ERR(2, "识别服务异常，请重新上传"),

    FAIL_REASON_TYPE_ID_SIDE_FRONT_ERR(3, "请上传身份证正面照片"),

    FAIL_REASON_TYPE_ID_SIDE_BACK_ERR(4, "请上传身份证反面照片"),

    FAIL_REASON_TYPE_ID_LACK_DATA_ERR(5, "身份证识别数据缺失，请重新拍摄"),

    FAIL_REASON_TYPE_ID_LEGALITY_ERR(6, "请拍摄身份证原件"),

    FAIL_REASON_TYPE_REAL_NAME_ERR(7, "身份证姓名与实名信息不一致"),

    FAIL_REASON_TYPE_ID_NUMBER_ERR(8, "身份证号与实名信息不一致"),

    FAIL_REASON_TYPE_LACK_VALI_DATE_ERR(9, "未识别到身份证有效期，请重新拍摄"),

    FAIL_REASON_TYPE_EXPIRE_DATE_ERR(10, "身份证已过期"),

    FAIL_REASON_TYPE_FACE_LACK_DATA_ERR(11, "人脸识别数据缺失，请重试"),

    FAIL_REASON_TYPE_FACE_CONFIDENCE_FAIL(12, "人脸比对未通过，请本人重新识别");

    private Integer type;

    private String desc;

    IdFaceFailReasonTypeEnum(Integer type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public Integer getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
