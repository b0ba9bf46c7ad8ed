// Stand-in for the maker's product service (reached over RPC in production): one certification action of a group.
package com.jalvivia.xjd.product.facade.result;

public class UserAuthAction {

    private String authCode;

    private String titleText;

    private String tipText;

    private String authIconUrl;

    private String unAuthIconUrl;

    private String schemeUrl;

    private boolean enable;

    private String disableText;

    public String getAuthCode() {
        return authCode;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getTipText() {
        return tipText;
    }

    public String getAuthIconUrl() {
        return authIconUrl;
    }

    public String getUnAuthIconUrl() {
        return unAuthIconUrl;
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public boolean isEnable() {
        return enable;
    }

    public String getDisableText() {
        return disableText;
    }
}
