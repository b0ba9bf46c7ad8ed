/*
 * Plain holder for two link strings, borrowPactUrl and platformPactUrl, set and read through
 * accessors with no validation and no defaults.
 */
package com.jalvivia.service.product.vo;

public class ProductPactVO {

    private String borrowPactUrl;
    private String platformPactUrl;

    public String getBorrowPactUrl() {
        return borrowPactUrl;
    }

    public void setBorrowPactUrl(String borrowPactUrl) {
        this.borrowPactUrl = borrowPactUrl;
    }

    public String getPlatformPactUrl() {
        return platformPactUrl;
    }

    public void setPlatformPactUrl(String platformPactUrl) {
        this.platformPactUrl = platformPactUrl;
    }
}
