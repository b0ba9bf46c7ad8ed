/*
 * Field definitions for the work-information form, each holding a request parameter key, a label,
 * a placeholder prompt and a ControlTypeEnum type code. Both constants are text fields with the
 * same label and prompt and differ only in the key, companyName versus company.
 */
package com.jalvivia.application.enums;

public enum UserWorkEnum {

    COMPANYNAME("companyName", "单位名称", "请填写单位名称", ControlTypeEnum.TEXT.getType()),
    /**
     * Read this constant by its param "company"; its label and prompt repeat COMPANYNAME's.
     */
    PROVINCEID("company", "单位名称",   "请填写单位名称",   ControlTypeEnum.TEXT.getType())
    ;
    
    // 字段
    private String param;
    // 字段名字
    private String paramName;
    // 描述
    private String inputDesc;
    // 控件类型（ControlTypeEnum）
    private Integer paramType;
    
    private UserWorkEnum(String param, String paramName,String inputDesc, Integer paramType) {
        this.param = param;
        this.paramName = paramName;
        this.inputDesc = inputDesc;
        this.paramType = paramType;
    }


    public String getParam() {
        return param;
    }

    /**
     * Setters change the shared constant for every caller in the JVM.
     */
    public void setParam(String param) {
        this.param = param;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getInputDesc() {
        return inputDesc;
    }

    public void setInputDesc(String inputDesc) {
        this.inputDesc = inputDesc;
    }

    public Integer getParamType() {
        return paramType;
    }

    public void setParamType(Integer paramType) {
        this.paramType = paramType;
    }

}
