/*
 * Describes one home-page banner as four strings: a title, an image URL and the two link fields
 * url and hurl. The banners endpoint returns a list of these.
 */
package com.jalvivia.application.vo.product;

/**
 * 首页 banner
 */
public class BannerVO {
    private String title;
    private String picUrl;
    private String url;
    private String hurl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHurl() {
        return hurl;
    }

    public void setHurl(String hurl) {
        this.hurl = hurl;
    }
}
