/*
 * Gives the logged-in user a temporary OSS credential by calling assumeRole with their user code
 * and returning the token info the service builds.
 */
package com.jalvivia.web;

import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.common.api.ApiResponse;
import com.jalvivia.service.oss.OSSTokenService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/oss")
public class OssTokenController {

    @Autowired
    private OSSTokenService ossTokenService;

    @NeedLogin
    @GetMapping("/token")
    public ApiResponse<OSSTokenService.OssAppTokenInfo> token() {
        // Each call asks the service for a credential anew; nothing is cached in this controller.
        return new ApiResponse<>(ossTokenService.assumeRole(RequestLocalInfo.getCurrentUser().getUserCode()));
    }
}
