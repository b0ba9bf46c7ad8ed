// Stand-in for the maker's CMS client library: a clickable area of a hotspot.
package com.jalvivia.youqian.cms.domain;

public class CmsHotspotContentVo {

    private Long cmsHotspotContentId;

    private Long cmsHotspotId;

    private Float xStart;

    private Float xEnd;

    private Float yStart;

    private Float yEnd;

    private String title;

    private String url;

    private Integer activityType;

    public Long getCmsHotspotContentId() {
        return cmsHotspotContentId;
    }

    public void setCmsHotspotContentId(Long cmsHotspotContentId) {
        this.cmsHotspotContentId = cmsHotspotContentId;
    }

    public Long getCmsHotspotId() {
        return cmsHotspotId;
    }

    public void setCmsHotspotId(Long cmsHotspotId) {
        this.cmsHotspotId = cmsHotspotId;
    }

    public Float getXStart() {
        return xStart;
    }

    public void setXStart(Float xStart) {
        this.xStart = xStart;
    }

    public Float getXEnd() {
        return xEnd;
    }

    public void setXEnd(Float xEnd) {
        this.xEnd = xEnd;
    }

    public Float getYStart() {
        return yStart;
    }

    public void setYStart(Float yStart) {
        this.yStart = yStart;
    }

    public Float getYEnd() {
        return yEnd;
    }

    public void setYEnd(Float yEnd) {
        this.yEnd = yEnd;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getActivityType() {
        return activityType;
    }

    public void setActivityType(Integer activityType) {
        this.activityType = activityType;
    }
}
