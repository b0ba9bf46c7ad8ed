// Stand-in for the maker's user service client (reached over RPC in production): a user's identity pictures and face check.
package com.jalvivia.xjd.user.client.response;

import java.util.Date;

public class UserAuthFaceRecognition {

    private String userCode;

    private String bizNo;

    private String name;

    private String race;

    private String gender;

    private String identityNo;

    private Date birthday;

    private String address;

    private String validDate;

    private String frontUrl;

    private String backUrl;

    private String faceBestUrl;

    private String faceEnvUrl;

    private String faceAction1Url;

    private String faceAction2Url;

    private String faceAction3Url;

    private String frontDetail;

    private String backDetail;

    private String faceDetail;

    private String requestIdFront;

    private String requestIdBack;

    private String requestIdFace;

    private Double frontIdPhotoValue;

    private Double frontIdAndScreenValue;

    private Double backIdPhotoValue;

    private Double backIdAndScreenValue;

    private Integer type;

    private Integer passed;

    public String getUserCode() {
        return userCode;
    }

    public UserAuthFaceRecognition setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    public String getBizNo() {
        return bizNo;
    }

    public UserAuthFaceRecognition setBizNo(String bizNo) {
        this.bizNo = bizNo;
        return this;
    }

    public String getName() {
        return name;
    }

    public UserAuthFaceRecognition setName(String name) {
        this.name = name;
        return this;
    }

    public String getRace() {
        return race;
    }

    public UserAuthFaceRecognition setRace(String race) {
        this.race = race;
        return this;
    }

    public String getGender() {
        return gender;
    }

    public UserAuthFaceRecognition setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public UserAuthFaceRecognition setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
        return this;
    }

    public Date getBirthday() {
        return birthday;
    }

    public UserAuthFaceRecognition setBirthday(Date birthday) {
        this.birthday = birthday;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public UserAuthFaceRecognition setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getValidDate() {
        return validDate;
    }

    public UserAuthFaceRecognition setValidDate(String validDate) {
        this.validDate = validDate;
        return this;
    }

    public String getFrontUrl() {
        return frontUrl;
    }

    public UserAuthFaceRecognition setFrontUrl(String frontUrl) {
        this.frontUrl = frontUrl;
        return this;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public UserAuthFaceRecognition setBackUrl(String backUrl) {
        this.backUrl = backUrl;
        return this;
    }

    public String getFaceBestUrl() {
        return faceBestUrl;
    }

    public UserAuthFaceRecognition setFaceBestUrl(String faceBestUrl) {
        this.faceBestUrl = faceBestUrl;
        return this;
    }

    public String getFaceEnvUrl() {
        return faceEnvUrl;
    }

    public UserAuthFaceRecognition setFaceEnvUrl(String faceEnvUrl) {
        this.faceEnvUrl = faceEnvUrl;
        return this;
    }

    public String getFaceAction1Url() {
        return faceAction1Url;
    }

    public UserAuthFaceRecognition setFaceAction1Url(String faceAction1Url) {
        this.faceAction1Url = faceAction1Url;
        return this;
    }

    public String getFaceAction2Url() {
        return faceAction2Url;
    }

    public UserAuthFaceRecognition setFaceAction2Url(String faceAction2Url) {
        this.faceAction2Url = faceAction2Url;
        return this;
    }

    public String getFaceAction3Url() {
        return faceAction3Url;
    }

    public UserAuthFaceRecognition setFaceAction3Url(String faceAction3Url) {
        this.faceAction3Url = faceAction3Url;
        return this;
    }

    public String getFrontDetail() {
        return frontDetail;
    }

    public UserAuthFaceRecognition setFrontDetail(String frontDetail) {
        this.frontDetail = frontDetail;
        return this;
    }

    public String getBackDetail() {
        return backDetail;
    }

    public UserAuthFaceRecognition setBackDetail(String backDetail) {
        this.backDetail = backDetail;
        return this;
    }

    public String getFaceDetail() {
        return faceDetail;
    }

    public UserAuthFaceRecognition setFaceDetail(String faceDetail) {
        this.faceDetail = faceDetail;
        return this;
    }

    public String getRequestIdFront() {
        return requestIdFront;
    }

    public UserAuthFaceRecognition setRequestIdFront(String requestIdFront) {
        this.requestIdFront = requestIdFront;
        return this;
    }

    public String getRequestIdBack() {
        return requestIdBack;
    }

    public UserAuthFaceRecognition setRequestIdBack(String requestIdBack) {
        this.requestIdBack = requestIdBack;
        return this;
    }

    public String getRequestIdFace() {
        return requestIdFace;
    }

    public UserAuthFaceRecognition setRequestIdFace(String requestIdFace) {
        this.requestIdFace = requestIdFace;
        return this;
    }

    public Double getFrontIdPhotoValue() {
        return frontIdPhotoValue;
    }

    public UserAuthFaceRecognition setFrontIdPhotoValue(Double frontIdPhotoValue) {
        this.frontIdPhotoValue = frontIdPhotoValue;
        return this;
    }

    public Double getFrontIdAndScreenValue() {
        return frontIdAndScreenValue;
    }

    public UserAuthFaceRecognition setFrontIdAndScreenValue(Double frontIdAndScreenValue) {
        this.frontIdAndScreenValue = frontIdAndScreenValue;
        return this;
    }

    public Double getBackIdPhotoValue() {
        return backIdPhotoValue;
    }

    public UserAuthFaceRecognition setBackIdPhotoValue(Double backIdPhotoValue) {
        this.backIdPhotoValue = backIdPhotoValue;
        return this;
    }

    public Double getBackIdAndScreenValue() {
        return backIdAndScreenValue;
    }

    public UserAuthFaceRecognition setBackIdAndScreenValue(Double backIdAndScreenValue) {
        this.backIdAndScreenValue = backIdAndScreenValue;
        return this;
    }

    public Integer getType() {
        return type;
    }

    public UserAuthFaceRecognition setType(Integer type) {
        this.type = type;
        return this;
    }

    public Integer getPassed() {
        return passed;
    }

    public UserAuthFaceRecognition setPassed(Integer passed) {
        this.passed = passed;
        return this;
    }
}
