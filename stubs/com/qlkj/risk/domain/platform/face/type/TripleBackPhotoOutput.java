// Stand-in for the risk platform client: what was read from the back of an ID card.
package com.qlkj.risk.domain.platform.face.type;

public class TripleBackPhotoOutput {

    private final Boolean photoVerify;

    private final String message;

    private final String requestId;

    private final TripleLegality legality;

    public TripleBackPhotoOutput(Boolean photoVerify, String message, String requestId, TripleLegality legality) {
        this.photoVerify = photoVerify;
        this.message = message;
        this.requestId = requestId;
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

    public TripleLegality getLegality() {
        return legality;
    }

    // The stand-in reads no picture: the validity printed on the card stays unknown.
    public String getValidDate() {
        return null;
    }
}
