/*
 * Wraps the single URL that the face-token endpoint returns to the client.
 */
package com.jalvivia.application.vo.picture;

/**
 * 人脸识别H5页面地址
 */
public class FaceTokenVO {

    private String tokenUrl;

    public String getTokenUrl() {
        return tokenUrl;
    }

    public void setTokenUrl(String tokenUrl) {
        this.tokenUrl = tokenUrl;
    }
}
