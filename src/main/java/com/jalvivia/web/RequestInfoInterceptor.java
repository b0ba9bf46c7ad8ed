/*
 * Runs before each controller call to copy the client's headers into a RequestBasicInfo held in
 * RequestLocalInfo, then resolves the request's token through UserService and records the matching
 * user and its id. Handlers marked @NeedLogin, on the method or on its class, are rejected with
 * NEED_TOKEN_ERROR when no user was found. afterCompletion clears RequestLocalInfo, so controllers
 * can read these values only while their own request runs.
 */
package com.jalvivia.web;

import com.jalvivia.application.enums.error.RestCodeEnum;
import com.jalvivia.application.vo.RequestBasicInfo;
import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.common.api.exception.ApplicationException;
import com.jalvivia.xjd.user.client.UserService;
import com.jalvivia.xjd.user.client.response.User;
import com.jalvivia.xjd.user.client.response.UserAccessInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

@Component
public class RequestInfoInterceptor implements HandlerInterceptor {

    /**
     * Resolves a token first to access info and then to the user record whose id is stored.
     */
    @Autowired
    private UserService userService;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        RequestBasicInfo requestBasicInfo = new RequestBasicInfo();
        // The header wins even when it is empty; the parameter is used only when the header is
        // absent. For example, no header and ?token=abc gives abc, while a header of "" gives "",
        // and the blank check below then skips the user lookup.
        requestBasicInfo.setToken(StringUtils.defaultString(request.getHeader("token"), request.getParameter("token")));
        requestBasicInfo.setAppClient(request.getHeader("appClient"));
        requestBasicInfo.setAppVersion(request.getHeader("appVersion"));
        String versionCode = request.getHeader("versionCode");
        // isNumeric is false for null, "", "-1" and "1.5", so each of those is stored as null;
        // "42" is stored as 42.
        requestBasicInfo.setVersionCode(StringUtils.isNumeric(versionCode) ? Integer.valueOf(versionCode) : null);
        requestBasicInfo.setChannel(request.getHeader("channel"));
        requestBasicInfo.setCategoryCode(request.getHeader("categoryCode"));
        requestBasicInfo.setAppCode(request.getHeader("appCode"));
        requestBasicInfo.setClientId(request.getHeader("clientId"));
        requestBasicInfo.setGuestId(request.getHeader("guestId"));
        requestBasicInfo.setFrom(request.getHeader("from"));
        // Stored whether or not a token is present, so routes without @NeedLogin can still read
        // the headers.
        RequestLocalInfo.putCurrentRequestBasicVO(requestBasicInfo);
        if (StringUtils.isNotBlank(requestBasicInfo.getToken())) {
            UserAccessInfo userAccessInfo = userService.getUserAccessInfoByToken(requestBasicInfo.getToken()).getData();
            // A token that resolves to nothing leaves no current user, and the check below treats
            // that as not logged in.
            if (userAccessInfo != null) {
                User user = userService.getUserByUserCode(userAccessInfo.getUserCode()).getData();
                RequestLocalInfo.putCurrentUser(userAccessInfo);
                RequestLocalInfo.putCurrentUserId(user.getId());
            }
        }
        // Handlers that are not a HandlerMethod, such as resource handlers, are never checked.
        if (handler instanceof HandlerMethod && RequestLocalInfo.getCurrentUser() == null
                && (((HandlerMethod) handler).hasMethodAnnotation(NeedLogin.class)
                || ((HandlerMethod) handler).getBeanType().isAnnotationPresent(NeedLogin.class))) {
            throw new ApplicationException(RestCodeEnum.NEED_TOKEN_ERROR);
        }
        // The only way this method rejects a request is the exception above; otherwise it lets the
        // request through.
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        // Spring calls this only when preHandle returned true, so it pairs with the values stored
        // there.
        RequestLocalInfo.clearThreadLocal();
    }
}
