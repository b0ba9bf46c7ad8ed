package com.jalvivia.application.vo;

/**
 * H5 连连绑卡成功回调的请求体；回调处理只取缓存中的绑卡信息，不读其中字段
 */
public class BindCardResultReq {
}
