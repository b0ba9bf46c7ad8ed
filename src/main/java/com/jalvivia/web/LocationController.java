/*
 * Serves province and city reference data without login. Each endpoint passes straight through to
 * LocationApplication and wraps the returned list in an ApiResponse.
 */
package com.jalvivia.web;

import com.jalvivia.application.LocationApplication;
import com.jalvivia.common.api.ApiResponse;
import com.jalvivia.youqian.cms.domain.City;
import com.jalvivia.youqian.cms.domain.Province;
import com.jalvivia.youqian.cms.domain.ProvinceCity;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/location")
public class LocationController {

    @Autowired
    private LocationApplication locationApplication;

    @GetMapping("/provinces")
    public ApiResponse<List<Province>> provinces() {
        return new ApiResponse<>(locationApplication.provinces());
    }

    @GetMapping("/cities")
    public ApiResponse<List<City>> cities(@RequestParam(required = false) Integer provinceId) {
        return new ApiResponse<>(locationApplication.citis(provinceId));
    }

    @GetMapping("/provinceCities")
    public ApiResponse<List<ProvinceCity>> provinceCities() {
        // Unlike the other two endpoints, this one takes no parameters and returns ProvinceCity
        // entries.
        return new ApiResponse<>(locationApplication.province2provinceCity());
    }
}
