// Stand-in for the maker's CMS hotspot service: hotspots from data/hotspots.json.
package com.jalvivia.youqian.cms.client;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jalvivia.youqian.cms.domain.CmsHotspotVo;
import com.jalvivia.youqian.cms.enums.AppTypeEnum;
import com.jalvivia.youqian.cms.enums.DisplayTypeEnum;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

@Component
public class CmsHotspotService {

    private final List<CmsHotspotVo> hotspots;

    public CmsHotspotService() throws IOException {
        try (InputStream in = new ClassPathResource("data/hotspots.json").getInputStream()) {
            hotspots = JSON.parseObject(in, new TypeReference<List<CmsHotspotVo>>() {
            }.getType());
        }
    }

    public List<CmsHotspotVo> getHotspotListByDisplayType(DisplayTypeEnum displayType, AppTypeEnum appType) {
        List<CmsHotspotVo> list = new ArrayList<>();
        for (CmsHotspotVo hotspot : hotspots) {
            if (hotspot.getDisplayType() == displayType && hotspot.getAppType() == appType) {
                list.add(hotspot);
            }
        }
        return list;
    }
}
