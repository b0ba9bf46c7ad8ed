/*
 * Converts a CMS hotspot record and its content records into a view object describing an
 * advertising image with clickable rectangular areas. translateCmsHotspot copies the picture size,
 * URL, hotspot type and page type, then passes each content record through
 * ActivityArea.translateCmsHotspotContent, which builds one area holding the rectangle corners,
 * title, jump URL and activity type. The resulting area list follows the order of the input list.
 */
package com.jalvivia.application.vo.product;

import com.jalvivia.common.utils.CollectionUtils;
import com.jalvivia.youqian.cms.domain.CmsHotspotContentVo;
import com.jalvivia.youqian.cms.domain.CmsHotspotVo;

import java.util.ArrayList;
import java.util.List;

public class AdvertismentVO {

    private Float picHeight;//图片高度
    private Float picWidth;//图片宽度
    private String picUrl;//图片url
    private List<ActivityArea> activityAreas;//热点对应的内容列表
    /**
     * Copied unchanged from the CMS record, like pageType; neither value is interpreted in this
     * class.
     */
    private Integer hotspotType;
    private Integer pageType;

    public Integer getPageType() {
        return pageType;
    }

    public void setPageType(Integer pageType) {
        this.pageType = pageType;
    }

    public Integer getHotspotType() {
        return hotspotType;
    }

    public void setHotspotType(Integer hotspotType) {
        this.hotspotType = hotspotType;
    }

    /**
     * hotspotType and pageType are left out of this text, so log output built from it does not
     * show them.
     */
    @Override
    public String toString() {
        return "AdvertismentVO{" +
                "picHeight=" + picHeight +
                ", picWidth=" + picWidth +
                ", picUrl='" + picUrl + '\'' +
                ", activityAreas=" + activityAreas +
                '}';
    }

    /**
     * Returns null only for a null hotspot; otherwise it returns a populated object even when
     * there is no content to attach.
     */
    public static AdvertismentVO translateCmsHotspot(CmsHotspotVo cmsHotspot, List<CmsHotspotContentVo> cmsHotspotContentList) {
        if (cmsHotspot == null) {
            return null;
        }
        AdvertismentVO advertismentVO = new AdvertismentVO();
        advertismentVO.setPicHeight(cmsHotspot.getPicHeight());
        advertismentVO.setPicWidth(cmsHotspot.getPicWidth());
        advertismentVO.setPicUrl(cmsHotspot.getPicUrl());

        advertismentVO.setHotspotType(cmsHotspot.getHotspotType());
        advertismentVO.setPageType(cmsHotspot.getPageType());
        // When CollectionUtils.isEmpty reports no content, activityAreas stays null instead of
        // becoming an empty list, so readers of getActivityAreas must handle null.
        if (CollectionUtils.isEmpty(cmsHotspotContentList)) {
            return advertismentVO;
        }
        List<ActivityArea> activityAreas = new ArrayList<>();
        // Each content record yields exactly one area in input order; a null element makes
        // translateCmsHotspotContent throw NullPointerException, since it calls getters on it
        // without a check. For example, three content records give a list of three areas.
        for (CmsHotspotContentVo cmsHotspotContent : cmsHotspotContentList) {
            ActivityArea activityArea = ActivityArea.translateCmsHotspotContent(cmsHotspotContent);
            activityAreas.add(activityArea);
        }
        advertismentVO.setActivityAreas(activityAreas);
        return advertismentVO;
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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public List<ActivityArea> getActivityAreas() {
        return activityAreas;
    }

    public void setActivityAreas(List<ActivityArea> activityAreas) {
        this.activityAreas = activityAreas;
    }

    /**
     * 热点对应的内容
     */
    public static class ActivityArea {
        /**
         * Holds the id of the CMS content record this area was built from.
         */
        private Long areaId;
        /**
         * The four coordinates together define the clickable rectangle; they are copied without
         * checking that start is at most end and without unit conversion, so they keep whatever
         * scale the CMS record uses.
         */
        private Float xStart;//左上点的x坐标
        private Float xEnd;//右下角点的x坐标
        private Float yStart;//左上点的y坐标
        private Float yEnd;//右下角的y坐标
        private String title;//标题
        private String url;//跳转地址

        private String hurl;//活动页图片地址

        private Integer activityType;//活动类型

        public Integer getActivityType() {
            return activityType;
        }

        public void setActivityType(Integer activityType) {
            this.activityType = activityType;
        }

        public Long getAreaId() {
            return areaId;
        }

        public void setAreaId(Long areaId) {
            this.areaId = areaId;
        }

        public String getHurl() {
            return hurl;
        }

        public void setHurl(String hurl) {
            this.hurl = hurl;
        }

        /**
         * Builds a new area on each call from a non-null content record; url and hurl end up
         * holding the same string.
         */
        public static ActivityArea translateCmsHotspotContent(CmsHotspotContentVo cmsHotspotContent) {
            ActivityArea area = new ActivityArea();
            area.setAreaId(cmsHotspotContent.getCmsHotspotContentId());
            area.setxEnd(cmsHotspotContent.getXEnd());
            area.setxStart(cmsHotspotContent.getXStart());
            area.setyStart(cmsHotspotContent.getYStart());
            area.setyEnd(cmsHotspotContent.getYEnd());
            area.setUrl(cmsHotspotContent.getUrl());
            area.setTitle(cmsHotspotContent.getTitle());
            // hurl takes the content url as well
            area.setHurl(cmsHotspotContent.getUrl());
            area.setActivityType(cmsHotspotContent.getActivityType());
            return area;
        }

        public Float getxStart() {
            return xStart;
        }

        public void setxStart(Float xStart) {
            this.xStart = xStart;
        }

        public Float getxEnd() {
            return xEnd;
        }

        public void setxEnd(Float xEnd) {
            this.xEnd = xEnd;
        }

        public Float getyStart() {
            return yStart;
        }

        public void setyStart(Float yStart) {
            this.yStart = yStart;
        }

        public Float getyEnd() {
            return yEnd;
        }

        public void setyEnd(Float yEnd) {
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
    }
}
