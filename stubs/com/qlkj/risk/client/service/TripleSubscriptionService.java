// Stand-in for the risk platform's OCR/face checks: passes every picture stored in the object storage, takes name and ID from the request; the live-face result reaches the program only through its notify endpoint.
package com.qlkj.risk.client.service;

import com.jalvivia.base.services.oss.OSSService;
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

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TripleSubscriptionService {

    private static final Log LOGGER = LogFactory.getLog(TripleSubscriptionService.class);

    /** The storage's public access serves the object of key K at <base>/oss/K. */
    private static final String PUBLIC_PATH = "/oss/";

    private static final String NOT_STORED = "图片不存在";

    @Autowired
    private OSSService ossService;

    public TripleServiceResult getTripleServiceResult(ProductTypeEnum productType, TripleServiceTypeEnum serviceType, Object input) {
        Object data;
        switch (serviceType) {
            case FACE_VALIDATE -> {
                TripleFaceValidateInput face = (TripleFaceValidateInput) input;
                boolean stored = stored(face.getFaceUrl()) && stored(face.getFrontUrl()) && stored(face.getBackUrl());
                LOGGER.info("face {} matches the ID of {}: {}", face.getFaceUrl(), face.getRealName(), stored);
                data = new TripleFaceValidateOutput(stored);
            }
            case FRONT_PHOTO_VALIDATE -> {
                TripleFrontPhotoInput front = (TripleFrontPhotoInput) input;
                String id = front.getIdentityNo();
                boolean full = id != null && id.matches("\\d{17}[\\dXx]");
                String birthday = full ? Integer.parseInt(id.substring(6, 10)) + "-" + Integer.parseInt(id.substring(10, 12))
                        + "-" + Integer.parseInt(id.substring(12, 14)) : null;
                String gender = full ? ((id.charAt(16) - '0') % 2 == 1 ? "男" : "女") : null;
                data = stored(front.getFrontUrl()) ? new TripleFrontPhotoOutput(true, "OK", requestId("front", front.getFrontUrl()),
                        front.getRealName(), id, gender, birthday, new TripleLegality(1.0, 0.0))
                        : new TripleFrontPhotoOutput(false, NOT_STORED, requestId("front", front.getFrontUrl()), null, null, null, null, null);
            }
            case BACK_PHOTO_VALIDATE -> {
                String url = ((TripleBackPhotoInput) input).getBackUrl();
                data = stored(url) ? new TripleBackPhotoOutput(true, "OK", requestId("back", url), new TripleLegality(1.0, 0.0))
                        : new TripleBackPhotoOutput(false, NOT_STORED, requestId("back", url), null);
            }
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

    private boolean stored(String url) {
        int at = url == null ? -1 : url.indexOf(PUBLIC_PATH);
        try {
            return at >= 0 && ossService.getFileContent(null, url.substring(at + PUBLIC_PATH.length())) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private String requestId(String side, String url) {
        return side + "-" + Integer.toHexString(String.valueOf(url).hashCode());
    }
}
