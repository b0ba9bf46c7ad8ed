/*
 * Steps of the profile form (basic, work, emergency contact) plus 99 for completion. getEnumByType
 * turns a stored type number back into its step.
 */
package com.jalvivia.application.enums;

public enum UserProfileTypeEnum {
	BASE(1,"基础信息"),
	WORK(2,"工作信息"),
	CONTRACT(3,"紧急联系人"),
	COMPLETE(99,"完成"),;
	
	private Integer type;
	private String name;
	
	UserProfileTypeEnum(Integer type, String name) {
		this.type = type;
		this.name = name;
	}
	
	/**
	 * Scans values() in order and returns the first match, or null when nothing matches, including
	 * for a null argument; e.g. 99 gives COMPLETE and 4 gives null.
	 */
	public static UserProfileTypeEnum getEnumByType(Integer type) {
		UserProfileTypeEnum userProfileTypeEnum = null;
		for (UserProfileTypeEnum enums : UserProfileTypeEnum.values()) {
			if (enums.getType() == type) {
				userProfileTypeEnum = enums;
				break;
			}
		}
		return userProfileTypeEnum;
	}
	
	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
