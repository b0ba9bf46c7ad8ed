// Stand-in for the maker's CMS banner service: banners on the shelf from data/banners.json.
package com.jalvivia.youqian.cms.client;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jalvivia.youqian.cms.domain.CmsBannerVo;
import com.jalvivia.youqian.cms.enums.AppTypeEnum;
import com.jalvivia.youqian.cms.enums.LocationTypeEnum;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

@Component
public class CmsBannerService {

    private final List<CmsBannerVo> banners;

    public CmsBannerService() throws IOException {
        try (InputStream in = new ClassPathResource("data/banners.json").getInputStream()) {
            banners = JSON.parseObject(in, new TypeReference<List<CmsBannerVo>>() {
            }.getType());
        }
    }

    public List<CmsBannerVo> getShelveBannerByLocation(AppTypeEnum appType, LocationTypeEnum locationType) {
        List<CmsBannerVo> list = new ArrayList<>();
        for (CmsBannerVo banner : banners) {
            if (banner.getAppType() == appType && banner.getLocationType() == locationType) {
                list.add(banner);
            }
        }
        return list;
    }
}
