/*
 * Builds the advertisement list for the current request. It reads the channel and app code from
 * the request-local basic info and maps them to a CMS display type and app type. It then fetches
 * the matching hotspots from the CMS hotspot client and turns each hotspot, with its content list,
 * into an AdvertismentVO. Diversion hotspots are dropped unless the caller passes borrowDiversion
 * as true.
 */
package com.jalvivia.service.advertisment;

import com.jalvivia.application.enums.AppCodeInnerEnum;
import com.jalvivia.application.vo.RequestBasicInfo;
import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.application.vo.product.AdvertismentVO;
import com.jalvivia.common.utils.CollectionUtils;
import com.jalvivia.youqian.cms.client.CmsHotspotContentService;
import com.jalvivia.youqian.cms.client.CmsHotspotService;
import com.jalvivia.youqian.cms.domain.CmsHotspotContentVo;
import com.jalvivia.youqian.cms.domain.CmsHotspotVo;
import com.jalvivia.youqian.cms.enums.AppTypeEnum;
import com.jalvivia.youqian.cms.enums.DisplayTypeEnum;
import com.jalvivia.youqian.cms.enums.HotspotTypeEnum;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AdvertismentService {

    @Autowired
    private CmsHotspotService cmsHotspotService;

    @Autowired
    private CmsHotspotContentService cmsHotspotContentService;

    /**
     * borrowDiversion must be non-null once any hotspot is returned, since it is unboxed by the
     * negation in the filter; true keeps every hotspot and false drops the diversion ones.
     */
    public List<AdvertismentVO> getAdvertismentList(Boolean borrowDiversion){

        List<AdvertismentVO> adVOs = new ArrayList<>();
        RequestBasicInfo requestBasicInfo = RequestLocalInfo.getRequestBasicInfo();
        String channel = requestBasicInfo.getChannel();
        // APP is the default display type; only a channel that RequestBasicInfo.wechatUser accepts
        // switches it to H5.
        DisplayTypeEnum displayTypeEnum = DisplayTypeEnum.APP;
        if(RequestBasicInfo.wechatUser(channel)){
            displayTypeEnum = DisplayTypeEnum.H5;
        }

        String appCode = RequestLocalInfo.getRequestBasicInfo().getAppCode();
        AppCodeInnerEnum appCodeInnerEnum = AppCodeInnerEnum.getByCode(appCode);
        AppTypeEnum appTypeEnum = AppTypeEnum.JIN_YI_DAI;
        // Only XJDR gets its own app type; JYD and every other code fall back to JIN_YI_DAI.
        switch (appCodeInnerEnum){
            case JYD:
                appTypeEnum = AppTypeEnum.JIN_YI_DAI;break;
            case XJDR:
                appTypeEnum = AppTypeEnum.JYD_XJDR;break;
            default:
                appTypeEnum = AppTypeEnum.JIN_YI_DAI;break;
        }
        //根据渠道显示不同的广告数据
        List<CmsHotspotVo> hotspotList = cmsHotspotService.getHotspotListByDisplayType(displayTypeEnum, appTypeEnum);
        // With no hotspots the caller gets an empty list rather than null.
        if(CollectionUtils.isEmpty(hotspotList)) {
            return adVOs;
        }
        for(CmsHotspotVo cmsHotspot : hotspotList) {

            //过滤掉分流广告
            if(!borrowDiversion && cmsHotspot.getHotspotType()== HotspotTypeEnum.DIVERSION.getType()){
               continue;
            }

            // Content is fetched with one client call per kept hotspot.
            List<CmsHotspotContentVo> cmsHotspotContentList = cmsHotspotContentService.getHotspotContent(cmsHotspot.getCmsHotspotId());

            AdvertismentVO advertismentVO = AdvertismentVO.translateCmsHotspot(cmsHotspot, cmsHotspotContentList);
            adVOs.add(advertismentVO);
        }

        return adVOs;
    }

}
