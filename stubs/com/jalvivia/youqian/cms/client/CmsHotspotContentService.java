// Stand-in for the maker's CMS hotspot service: the areas of each hotspot from data/hotspot-contents.json.
package com.jalvivia.youqian.cms.client;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jalvivia.youqian.cms.domain.CmsHotspotContentVo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

@Component
public class CmsHotspotContentService {

    private final List<CmsHotspotContentVo> contents;

    public CmsHotspotContentService() throws IOException {
        try (InputStream in = new ClassPathResource("data/hotspot-contents.json").getInputStream()) {
            contents = JSON.parseObject(in, new TypeReference<List<CmsHotspotContentVo>>() {
            }.getType());
        }
    }

    public List<CmsHotspotContentVo> getHotspotContent(Long cmsHotspotId) {
        List<CmsHotspotContentVo> list = new ArrayList<>();
        for (CmsHotspotContentVo content : contents) {
            if (content.getCmsHotspotId().equals(cmsHotspotId)) {
                list.add(content);
            }
        }
        return list;
    }
}
