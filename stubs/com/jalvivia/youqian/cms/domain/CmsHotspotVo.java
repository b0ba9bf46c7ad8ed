// Stand-in for the maker's CMS client library: a hotspot (ad picture) for one app and display type.
package com.jalvivia.youqian.cms.domain;

import com.jalvivia.youqian.cms.enums.AppTypeEnum;
import com.jalvivia.youqian.cms.enums.DisplayTypeEnum;

public class CmsHotspotVo {

    private Long cmsHotspotId;

    private AppTypeEnum appType;

    private DisplayTypeEnum displayType;

    private Integer hotspotType;

    private Integer pageType;

    private String picUrl;

    private Float picHeight;

    private Float picWidth;

    public Long getCmsHotspotId() {
        return cmsHotspotId;
    }

    public void setCmsHotspotId(Long cmsHotspotId) {
        this.cmsHotspotId = cmsHotspotId;
    }

    public AppTypeEnum getAppType() {
        return appType;
    }

    public void setAppType(AppTypeEnum appType) {
        this.appType = appType;
    }

    public DisplayTypeEnum getDisplayType() {
        return displayType;
    }

    public void setDisplayType(DisplayTypeEnum displayType) {
        this.displayType = displayType;
    }

    public Integer getHotspotType() {
        return hotspotType;
    }

    public void setHotspotType(Integer hotspotType) {
        this.hotspotType = hotspotType;
    }

    public Integer getPageType() {
        return pageType;
    }

    public void setPageType(Integer pageType) {
        this.pageType = pageType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Float getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(Float picHeight) {
        this.picHeight = picHeight;
    }

    public Float getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(Float picWidth) {
        this.picWidth = picWidth;
    }
}
