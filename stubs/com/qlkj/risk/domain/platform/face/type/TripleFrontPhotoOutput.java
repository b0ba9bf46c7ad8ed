// Stand-in for the risk platform client: what was read from the front of an ID card.
package com.qlkj.risk.domain.platform.face.type;

public class TripleFrontPhotoOutput {

    private final Boolean photoVerify;

    private final String message;

    private final String requestId;

    private final String name;

    private final String idCardNumber;

    private final String gender;

    private final String birthday;

    private final TripleLegality legality;

    public TripleFrontPhotoOutput(Boolean photoVerify, String message, String requestId, String name, String idCardNumber,
                                  String gender, String birthday, TripleLegality legality) {
        this.photoVerify = photoVerify;
        this.message = message;
        this.requestId = requestId;
        this.name = name;
        this.idCardNumber = idCardNumber;
        this.gender = gender;
        this.birthday = birthday;
        this.legality = legality;
    }

    public Boolean getPhotoVerify() {
        return photoVerify;
    }

    public String getMessage() {
        return message;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getName() {
        return name;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public TripleLegality getLegality() {
        return legality;
    }

    // The stand-in reads no picture: what only the picture holds stays unknown.
    public String getAddress() {
        return null;
    }

    public String getRace() {
        return null;
    }
}
