// Stand-in for the maker's CMS location service: provinces and cities from data/provinces.json.
package com.jalvivia.youqian.cms.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvivia.common.api.Page;
import com.jalvivia.youqian.cms.domain.City;
import com.jalvivia.youqian.cms.domain.Province;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

@Component
public class UserLocationService {

    private final List<Province> provinces;

    private final List<City> cities;

    public UserLocationService() throws IOException {
        JSONObject data;
        try (InputStream in = new ClassPathResource("data/provinces.json").getInputStream()) {
            data = JSON.parseObject(in, JSONObject.class);
        }
        provinces = data.getJSONArray("provinces").toJavaList(Province.class);
        cities = data.getJSONArray("cities").toJavaList(City.class);
    }

    public List<Province> getProvinceListByPage(Page page) {
        return page(provinces, page);
    }

    public List<City> getCityListByProvincePage(Long provinceId, Page page) {
        List<City> list = new ArrayList<>();
        for (City city : cities) {
            if (city.getProvinceId().equals(provinceId)) {
                list.add(city);
            }
        }
        return page(list, page);
    }

    /**
     * A null page means the whole list.
     */
    private static <T> List<T> page(List<T> list, Page page) {
        if (page == null) {
            return new ArrayList<>(list);
        }
        int from = Math.min((page.getCurrentPage() - 1) * page.getPageSize(), list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + page.getPageSize(), list.size())));
    }
}
