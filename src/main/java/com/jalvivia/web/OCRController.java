/*
 * Handles identity OCR, face comparison and H5 face verification, delegating every call to
 * OCRApplication. faceToken gives the client a URL for the face page. The provider later reports
 * back on two endpoints without @NeedLogin, one at the return URL and one at the notify URL, each
 * taking a data parameter. The other endpoints need login and take image URLs or a multipart
 * request.
 */
package com.jalvivia.web;

import com.jalvivia.application.OCRApplication;
import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.application.vo.picture.FaceTokenVO;
import com.jalvivia.common.api.ApiResponse;
import com.jalvivia.xjd.user.client.enums.UserProfileIdentityDataTypeEnum;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/ocr")
public class OCRController {

    @Autowired
    private OCRApplication ocrApplication;

    private String userCode() {
        return RequestLocalInfo.getCurrentUser().getUserCode();
    }

    @NeedLogin
    @PostMapping("/ocrIdentity")
    public ApiResponse<Boolean> ocrIdentity(@RequestParam String backUrl, @RequestParam String frontUrl, @RequestParam String faceUrl) {
        // All three URLs are required; the user code and user id both come from the request-local
        // context.
        return new ApiResponse<>(ocrApplication.ocrIdentity(backUrl, frontUrl, faceUrl, userCode(), RequestLocalInfo.getCurrentUserId()));
    }

    /**
     * Multipart with the files image_ref1 (reference) and image (live); answers the vendor's JSON text.
     */
    @NeedLogin
    @PostMapping("/checkFaceImage")
    public ApiResponse<String> checkFaceImage(HttpServletRequest request) {
        // The raw servlet request is passed on so the application reads the multipart parts
        // itself; Spring binds none of them here.
        return new ApiResponse<>(ocrApplication.checkFaceImage(request, RequestLocalInfo.getCurrentUserId()));
    }

    @NeedLogin
    @PostMapping("/checkH5IdentityPic")
    public ApiResponse<Object> checkH5IdentityPic(@RequestParam String url, @RequestParam(required = false) UserProfileIdentityDataTypeEnum dataTypeEnum) {
        ocrApplication.checkH5IdentityPic(userCode(), url, dataTypeEnum);
        return new ApiResponse<>();
    }

    @NeedLogin
    @PostMapping("/faceToken")
    public ApiResponse<FaceTokenVO> faceToken(@RequestParam(required = false) String frontUrl, @RequestParam(required = false) String faceUrl) {
        // Both URLs are optional and reach the application as null when omitted.
        return new ApiResponse<>(ocrApplication.faceToken(userCode(), frontUrl, faceUrl));
    }

    /**
     * The face provider's return, at the return URL that faceToken hands it; data is its JSON result.
     */
    @RequestMapping({"/handleFaceIdentityResult", "/identity/return"})
    public ApiResponse<Object> handleFaceIdentityResult(@RequestParam String data) {
        // @RequestMapping without a method accepts any HTTP method, whereas the notify endpoint
        // below is POST only.
        ocrApplication.handleFaceIdentityResult(data);
        return new ApiResponse<>();
    }

    /**
     * The face provider's notify, at the callback URL that faceToken hands it; data is its JSON result.
     */
    @PostMapping({"/faceIdentitySuccess", "/identity/notify"})
    public ApiResponse<Object> faceIdentitySuccess(@RequestParam String data) {
        // Like the return endpoint, it has no @NeedLogin, so it reads no user from the request
        // context.
        ocrApplication.faceIdentitySuccess(data);
        return new ApiResponse<>();
    }
}
