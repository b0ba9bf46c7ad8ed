// Stand-in for the maker's user service client (reached over RPC in production): a failed identity or face check.
package com.jalvivia.xjd.user.client.response;

public class UserAuthFaceRecognitionHistory {

    private Long id;

    private String userCode;

    private String cjRequestId;

    private Integer reasonType;

    private String reason;

    private String frontDetail;

    private String backDetail;

    private String faceDetail;

    public Long getId() {
        return id;
    }

    public UserAuthFaceRecognitionHistory setId(Long id) {
        this.id = id;
        return this;
    }

    public String getUserCode() {
        return userCode;
    }

    public UserAuthFaceRecognitionHistory setUserCode(String userCode) {
        this.userCode = userCode;
        return this;
    }

    public UserAuthFaceRecognitionHistory setCjRequestId(String cjRequestId) {
        this.cjRequestId = cjRequestId;
        return this;
    }

    public Integer getReasonType() {
        return reasonType;
    }

    public UserAuthFaceRecognitionHistory setReasonType(Integer reasonType) {
        this.reasonType = reasonType;
        return this;
    }

    public UserAuthFaceRecognitionHistory setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public UserAuthFaceRecognitionHistory setFrontDetail(String frontDetail) {
        this.frontDetail = frontDetail;
        return this;
    }

    public UserAuthFaceRecognitionHistory setBackDetail(String backDetail) {
        this.backDetail = backDetail;
        return this;
    }

    public UserAuthFaceRecognitionHistory setFaceDetail(String faceDetail) {
        this.faceDetail = faceDetail;
        return this;
    }
}
