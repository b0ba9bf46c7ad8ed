// Stand-in for the risk platform client: the back of an ID card to read.
package com.qlkj.risk.domain.platform.face.type;

public class TripleBackPhotoInput {

    private String backUrl;

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }
}
