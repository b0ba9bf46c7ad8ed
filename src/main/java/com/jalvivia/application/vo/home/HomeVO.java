/*
 * Assembles the whole home page response: category, product and template codes, a rolling message,
 * advertisement and banner lists, page messages, and one central section. The central section is
 * typed as the abstract BaseHomeCenterVO, so any template variant can fill it.
 */
package com.jalvivia.application.vo.home;

import com.jalvivia.application.vo.product.AdvertismentVO;
import com.jalvivia.application.vo.product.BannerVO;
import com.jalvivia.common.api.ResponseData;
import com.jalvivia.common.message.MainPageMessage;

import java.util.List;

public class HomeVO implements ResponseData {
    private String categoryCode;
    private String productCode;
    private String templateCode;
    /**
     * Starts as an empty string; every other field starts null.
     */
    private String rollMessage = "";
    private List<AdvertismentVO> advertismentList;
    private List<BannerVO> bannerList;

    public String getProductCode() {
        return productCode;
    }

    /**
     * Returns this so the product code can be set in a chain; the other setters return void.
     */
    public HomeVO setProductCode(String productCode) {
        this.productCode = productCode;
        return this;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    private List<MainPageMessage> msgList;
    private BaseHomeCenterVO centerVO;

    public HomeVO() {
    }

    /**
     * Sets only the advertisement and banner lists, storing the given references as they are; the
     * codes, messages and centre section stay null until their setters run.
     */
    public HomeVO(List<AdvertismentVO> advertismentVOs,
        List<BannerVO> bannerList) {
        this.advertismentList = advertismentVOs;
        this.bannerList = bannerList;
    }

    public BaseHomeCenterVO getCenterVO() {
        return centerVO;
    }

    /**
     * Accepts any BaseHomeCenterVO subclass, while the getter still returns the base type.
     */
    public void setCenterVO(BaseHomeCenterVO centerVO) {
        this.centerVO = centerVO;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getRollMessage() {
        return rollMessage;
    }

    public void setRollMessage(String rollMessage) {
        this.rollMessage = rollMessage;
    }

    public List<AdvertismentVO> getAdvertismentList() {
        return advertismentList;
    }

    public void setAdvertismentList(List<AdvertismentVO> advertismentList) {
        this.advertismentList = advertismentList;
    }

    public List<BannerVO> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerVO> bannerList) {
        this.bannerList = bannerList;
    }

    public List<MainPageMessage> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<MainPageMessage> msgList) {
        this.msgList = msgList;
    }
}
