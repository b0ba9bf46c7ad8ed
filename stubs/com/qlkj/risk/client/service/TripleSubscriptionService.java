// Stand-in for the risk platform's OCR/face checks: passes every picture, takes name and ID from the request; the live-face result reaches the program only through its notify endpoint.
package com.qlkj.risk.client.service;

import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;
import com.qlkj.risk.domain.enums.ProductTypeEnum;
import com.qlkj.risk.domain.enums.triple.TripleServiceTypeEnum;
import com.qlkj.risk.domain.platform.face.TripleFaceValidateInput;
import com.qlkj.risk.domain.platform.face.TripleFaceValidateOutput;
import com.qlkj.risk.domain.platform.face.type.TripleBackPhotoInput;
import com.qlkj.risk.domain.platform.face.type.TripleBackPhotoOutput;
import com.qlkj.risk.domain.platform.face.type.TripleFrontPhotoInput;
import com.qlkj.risk.domain.platform.face.type.TripleFrontPhotoOutput;
import com.qlkj.risk.domain.platform.face.type.TripleLegality;
import com.qlkj.risk.domain.platform.face.video.TripleFaceVideoInput;
import com.qlkj.risk.domain.platform.face.video.TripleFaceVideoOutput;
import com.qlkj.risk.domain.platform.vo.TripleServiceResult;

import org.springframework.stereotype.Component;

@Component
public class TripleSubscriptionService {

    private static final Log LOGGER = LogFactory.getLog(TripleSubscriptionService.class);

    public TripleServiceResult getTripleServiceResult(ProductTypeEnum productType, TripleServiceTypeEnum serviceType, Object input) {
        Object data;
        switch (serviceType) {
            case FACE_VALIDATE -> {
                TripleFaceValidateInput face = (TripleFaceValidateInput) input;
                LOGGER.info("face {} matches the ID of {}", face.getFaceUrl(), face.getRealName());
                data = new TripleFaceValidateOutput(true);
            }
            case FRONT_PHOTO_VALIDATE -> {
                TripleFrontPhotoInput front = (TripleFrontPhotoInput) input;
                String id = front.getIdentityNo();
                boolean full = id != null && id.matches("\\d{17}[\\dXx]");
                String birthday = full ? Integer.parseInt(id.substring(6, 10)) + "-" + Integer.parseInt(id.substring(10, 12))
                        + "-" + Integer.parseInt(id.substring(12, 14)) : null;
                String gender = full ? ((id.charAt(16) - '0') % 2 == 1 ? "男" : "女") : null;
                data = new TripleFrontPhotoOutput(true, "OK", requestId("front", front.getFrontUrl()), front.getRealName(), id,
                        gender, birthday, new TripleLegality(1.0, 0.0));
            }
            case BACK_PHOTO_VALIDATE -> data = new TripleBackPhotoOutput(true, "OK",
                    requestId("back", ((TripleBackPhotoInput) input).getBackUrl()), new TripleLegality(1.0, 0.0));
            case FACE_VIDEO_TOKEN -> {
                TripleFaceVideoInput video = (TripleFaceVideoInput) input;
                LOGGER.info("live-face page for user {}, the result would be posted to {}", video.getUserCode(), video.getAppCallbackUrl());
                data = new TripleFaceVideoOutput(video.getReturnUrl() + "?biz_no=" + video.getUserCode());
            }
            default -> {
                return new TripleServiceResult(false, "unsupported service " + serviceType, null);
            }
        }
        LOGGER.info("{} {} answered", productType, serviceType);
        return new TripleServiceResult(true, "success", data);
    }

    private String requestId(String side, String url) {
        return side + "-" + Integer.toHexString(String.valueOf(url).hashCode());
    }
}
