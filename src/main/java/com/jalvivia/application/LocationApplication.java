/*
 * Supplies province and city lists from UserLocationService, either separately or combined as one
 * ProvinceCity entry per province with its cities attached. Every service call gets null as its
 * page argument.
 */
package com.jalvivia.application;

import com.jalvivia.common.utils.CollectionUtils;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.jalvivia.youqian.cms.domain.City;
import com.jalvivia.youqian.cms.domain.Province;
import com.jalvivia.youqian.cms.domain.ProvinceCity;
import com.jalvivia.youqian.cms.service.UserLocationService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.ListUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LocationApplication {

    private final static Log LOGGER = LogFactory.getLog(LocationApplication.class);

    @Autowired
    private UserLocationService userLocationService;

    /**
     * 省份列表
     *
     * @return
     */
    public List<Province> provinces() {

        return userLocationService.getProvinceListByPage(null);
    }

    /**
     * 获取城市列表
     *
     * @param provinceId
     * @return
     */
    public List<City> citis(Integer provinceId) {

        // A null province id returns commons-collections' shared unmodifiable empty list without
        // calling the service, so callers must not add to the result.
        if (provinceId == null)
            return ListUtils.EMPTY_LIST;

        // The service takes a long id, so the Integer is widened here.
        return userLocationService.getCityListByProvincePage(provinceId.longValue(), null);
    }

    /**
     * 省份下对应的城市列表
     * @return
     */
    public List<ProvinceCity> province2provinceCity() {

        List<Province> provinceList = userLocationService.getProvinceListByPage(null);

        // The same unmodifiable empty list is returned when the service yields no provinces.
        if (CollectionUtils.isEmpty(provinceList)) {
            return ListUtils.EMPTY_LIST;
        }

        List<ProvinceCity> provinceCityList = new ArrayList<>();

        ProvinceCity provinceCity;
        for (Province province : provinceList) {
            provinceCity = new ProvinceCity();
            provinceCity.setProvinceName(province.getName());
            provinceCity.setProvinceId(province.getId());
            // One city query runs per province, so 34 provinces cost 35 service calls in total;
            // each city list is stored exactly as the service returns it.
            List<City> cityList = userLocationService.getCityListByProvincePage(province.getId(), null);
            provinceCity.setCityList(cityList);
            provinceCityList.add(provinceCity);
        }
        // Entries keep the order in which the service listed the provinces.
        return provinceCityList;
    }




}
