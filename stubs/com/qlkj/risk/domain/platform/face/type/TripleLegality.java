// Stand-in for the risk platform client: how likely a photo is a real ID card (idPhoto) or a screen shot (screen).
package com.qlkj.risk.domain.platform.face.type;

public class TripleLegality {

    private final Double idPhoto;

    private final Double screen;

    public TripleLegality(Double idPhoto, Double screen) {
        this.idPhoto = idPhoto;
        this.screen = screen;
    }

    public Double getIdPhoto() {
        return idPhoto;
    }

    public Double getScreen() {
        return screen;
    }
}
