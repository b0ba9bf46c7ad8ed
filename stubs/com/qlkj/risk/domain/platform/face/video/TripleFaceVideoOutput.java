// Stand-in for the risk platform client: the live-face check page to open.
package com.qlkj.risk.domain.platform.face.video;

public class TripleFaceVideoOutput {

    private final String tokenUrl;

    public TripleFaceVideoOutput(String tokenUrl) {
        this.tokenUrl = tokenUrl;
    }

    public String getTokenUrl() {
        return tokenUrl;
    }
}
