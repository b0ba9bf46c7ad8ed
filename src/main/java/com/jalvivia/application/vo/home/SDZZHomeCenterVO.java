package com.jalvivia.application.vo.home;

/**
 * 首页中心区域模板
 */
public class SDZZHomeCenterVO extends BaseHomeCenterVO {

}
