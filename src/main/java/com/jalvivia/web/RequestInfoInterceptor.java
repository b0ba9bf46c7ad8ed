package com.jalvivia.web;

import com.jalvivia.application.vo.RequestBasicInfo;
import com.jalvivia.application.vo.RequestLocalInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

@Component
public class RequestInfoInterceptor implements HandlerInterceptor {

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        RequestBasicInfo requestBasicInfo = new RequestBasicInfo();
        requestBasicInfo.setToken(request.getHeader("token"));
        requestBasicInfo.setAppClient(request.getHeader("appClient"));
        requestBasicInfo.setAppVersion(request.getHeader("appVersion"));
        String versionCode = request.getHeader("versionCode");
        requestBasicInfo.setVersionCode(StringUtils.isNumeric(versionCode) && !versionCode.isEmpty() ? Integer.valueOf(versionCode) : null);
        requestBasicInfo.setChannel(request.getHeader("channel"));
        requestBasicInfo.setCategoryCode(request.getHeader("categoryCode"));
        requestBasicInfo.setAppCode(request.getHeader("appCode"));
        requestBasicInfo.setClientId(request.getHeader("clientId"));
        requestBasicInfo.setGuestId(request.getHeader("guestId"));
        requestBasicInfo.setFrom(request.getHeader("from"));
        RequestLocalInfo.putCurrentRequestBasicVO(requestBasicInfo);
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        RequestLocalInfo.clearThreadLocal();
    }
}
