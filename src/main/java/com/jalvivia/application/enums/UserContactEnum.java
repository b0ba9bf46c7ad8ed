/*
 * Form field definitions for two emergency contacts. The first four describe a relative (relation
 * dropdown, name text, typed name, mobile picked from the address book). The last four repeat them
 * with a friend prefix for a colleague or friend. Each constant holds a request parameter key, a
 * display label, a placeholder prompt and a control type code read from ControlTypeEnum.
 */
package com.jalvivia.application.enums;

public enum UserContactEnum {

	/**
	 * Control type codes are read from ControlTypeEnum while this enum is initialized, which loads
	 * ControlTypeEnum first.
	 */
	RELATION            ("relation",         "直系亲属",         "请选择联系人与本人关系",ControlTypeEnum.DROPDOWN.getType()),
	NAME                ("name",             "姓名",             "请输入联系人的姓名",    ControlTypeEnum.TEXT.getType()),
	INPUT_NAME          ("inputName",        "姓名",        	    "请输入联系人的姓名",    ControlTypeEnum.TEXT.getType()),
	MOBILE              ("mobile",           "手机号码",         "请选择手机通讯录",        ControlTypeEnum.SELECTOR.getType()),
	RELATION_FRIEND     ("friendRelation",   "同事朋友",		   "请选择联系人与本人关系",ControlTypeEnum.DROPDOWN.getType()),
	NAME_FRIEND         ("friendName",       "姓名",		   "请输入联系人的姓名",    ControlTypeEnum.TEXT.getType()),
	INPUT_NAME_FRIEND   ("friendInputName",  "姓名",	   "请输入联系人的姓名",    ControlTypeEnum.TEXT.getType()),
	IMOBILE_FRIEND      ("friendMobile",     "手机号码",		   "请选择手机通讯录",        ControlTypeEnum.SELECTOR.getType()),;


	private Integer type;
	// 字段
	private String param;
	// 字段名字
	private String paramName;
	// 描述
	private String inputDesc;
	// 控件类型（ControlTypeEnum）
	private Integer paramType;


	/**
	 * The constructor does not set type, so getType returns null until setType is called.
	 */
	UserContactEnum(String param, String paramName,String inputDesc, Integer paramType) {
		this.param = param;
		this.paramName = paramName;
		this.inputDesc = inputDesc;
		this.paramType = paramType;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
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
