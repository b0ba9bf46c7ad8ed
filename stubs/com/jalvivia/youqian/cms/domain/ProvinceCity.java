// Stand-in for the maker's CMS client library: a province with its cities.
package com.jalvivia.youqian.cms.domain;

import java.util.List;

public class ProvinceCity {

    private Long provinceId;

    private String provinceName;

    private List<City> cityList;

    public Long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }
}
