// Stand-in for the maker's user service client (reached over RPC in production): a user's carrier-data report.
package com.jalvivia.xjd.user.client.request;

import java.util.Date;

public class Carrier {

    private String url;

    private Integer carrierType;

    private Date gmtDate;

    public Carrier(String url, Integer carrierType, Date gmtDate) {
        this.url = url;
        this.carrierType = carrierType;
        this.gmtDate = gmtDate;
    }

    public Integer getCarrierType() {
        return carrierType;
    }

    public Date getGmtDate() {
        return gmtDate;
    }
}
