/*
 * Offers one logged-in endpoint that reports the current user's frozen status.
 */
package com.jalvivia.web;

import com.jalvivia.application.FrozenApplication;
import com.jalvivia.common.api.ApiResponse;
import com.jalvivia.common.api.ResponseData;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/frozen")
public class FrozenController {

    @Autowired
    private FrozenApplication frozenApplication;

    @NeedLogin
    @GetMapping("/statusCheck")
    public ApiResponse<ResponseData> frozenStatusCheck() {
        // Returns the application's ApiResponse unchanged rather than wrapping a result, so the
        // application decides the response code and message; no user code is passed from here.
        return frozenApplication.frozenStatusCheck();
    }
}
