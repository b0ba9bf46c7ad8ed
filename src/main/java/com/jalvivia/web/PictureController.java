/*
 * Accepts an image upload from a logged-in user and returns what the picture application gives
 * back for it, keyed by the user code.
 */
package com.jalvivia.web;

import com.jalvivia.application.PictureApplication;
import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.common.api.ApiResponse;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/picture")
public class PictureController {

    @Autowired
    private PictureApplication pictureApplication;

    /**
     * Multipart with the file picture; answers its URL.
     */
    @NeedLogin
    @PostMapping("/uploadPicture")
    public ApiResponse<String> uploadPicture(HttpServletRequest request, @RequestParam(required = false) String type) {
        // The whole servlet request is passed so the application reads the multipart file itself;
        // type is optional and may be null.
        return new ApiResponse<>(pictureApplication.uploadPicture(request, type, RequestLocalInfo.getCurrentUser().getUserCode()));
    }
}
