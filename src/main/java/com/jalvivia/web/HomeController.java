/*
 * Serves the home page data, banners and advertisements, none of them marked @NeedLogin. The home
 * page comes from whichever home application HomeFactory returns on each call. Banners always come
 * from the MergeHomeApplication bean, and advertisements come from AdvertismentService.
 */
package com.jalvivia.web;

import com.jalvivia.application.home.HomeFactory;
import com.jalvivia.application.home.MergeHomeApplication;
import com.jalvivia.application.vo.home.HomeVO;
import com.jalvivia.application.vo.product.AdvertismentVO;
import com.jalvivia.application.vo.product.BannerVO;
import com.jalvivia.common.api.ApiResponse;
import com.jalvivia.service.advertisment.AdvertismentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/home")
public class HomeController {

    @Autowired
    private HomeFactory homeFactory;
    // The banners do not depend on the home chosen: any home bean reads them.
    @Autowired
    private MergeHomeApplication mergeHomeApplication;
    @Autowired
    private AdvertismentService advertismentService;

    @GetMapping("/index")
    public ApiResponse<HomeVO> index() {
        // The factory is consulted on every request rather than once at startup.
        return new ApiResponse<>(homeFactory.getHomeApplication().getHomeVO());
    }

    @GetMapping("/banners")
    public ApiResponse<List<BannerVO>> banners() {
        return new ApiResponse<>(mergeHomeApplication.getBannerList());
    }

    @GetMapping("/advertisments")
    public ApiResponse<List<AdvertismentVO>> advertisments(@RequestParam(defaultValue = "true") boolean borrowDiversion) {
        return new ApiResponse<>(advertismentService.getAdvertismentList(borrowDiversion));
    }
}
