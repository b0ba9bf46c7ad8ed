// Stand-in for the risk platform client: whether a face matches its ID photos.
package com.qlkj.risk.domain.platform.face;

public class TripleFaceValidateOutput {

    private final Boolean photoVerify;

    public TripleFaceValidateOutput(Boolean photoVerify) {
        this.photoVerify = photoVerify;
    }

    public Boolean getPhotoVerify() {
        return photoVerify;
    }
}
