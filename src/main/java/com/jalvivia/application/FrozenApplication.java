/*
 * Checks whether the request's current user has an active freeze for the request's category. If
 * so, the first matching freeze becomes an error response that tells the user the date they may
 * try again. The user and category come from RequestLocalInfo, and the freeze records come from
 * UserFrozenService; the records are walked in the order the service returns them.
 */
package com.jalvivia.application;

import com.jalvivia.application.vo.RequestLocalInfo;
import com.jalvivia.common.api.ApiResponse;
import com.jalvivia.common.api.ResponseData;
import com.jalvivia.common.api.enums.BasicErrorCodeEnum;
import com.jalvivia.common.utils.CollectionUtils;
import com.jalvivia.common.utils.DateUtil;
import com.jalvivia.xjd.user.client.UserFrozenService;
import com.jalvivia.xjd.user.client.enums.FrozenCodeEnum;
import com.jalvivia.xjd.user.client.response.UserAccessInfo;
import com.jalvivia.xjd.user.client.response.UserFrozen;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FrozenApplication {

    @Autowired
    private UserFrozenService userFrozenService;

    /**
     * 冻结状态查询
     * @return
     */
    public ApiResponse<ResponseData> frozenStatusCheck () {

        // RequestLocalInfo must already hold the current user for this request; a null user fails
        // on the next line before any check runs.
        UserAccessInfo userAccessInfo = RequestLocalInfo.getCurrentUser();
        String userCode = userAccessInfo.getUserCode();
        String categoryCode = RequestLocalInfo.getRequestBasicInfo().getCategoryCode();
        // Both codes are needed for the freeze query; if either is missing, the generic
        // server-error code is returned with a user-status message instead of an exception.
        if (StringUtils.isEmpty(userCode) || StringUtils.isEmpty(categoryCode)) {
            return new ApiResponse<>(BasicErrorCodeEnum.INTERNAL_SERVER_ERROR.getCode(), "用户状态异常");
        }
        List<UserFrozen> frozenList = userFrozenService.getFrozenCodeByUserCodeAndCategoryCode(userCode, categoryCode);
        // No records means no freeze, so an empty success response is returned, the same result as
        // when every record is expired or unhandled.
        if (CollectionUtils.isEmpty(frozenList)) {
            return new ApiResponse<>();
        }
        for (UserFrozen frozen : frozenList) {
            //已过期的冻结跳过
            if (DateUtil.diffDate(frozen.getFrozenEndDate(), new Date()) <= 0) {
                // A record is treated as expired, and skipped, when diffDate of its end date
                // against now is zero or below.
                continue;
            }
            //额度冻结
            if (FrozenCodeEnum.EVALUATE_REJECT.getCode().equals(frozen.getCode())) {
                // The first active record with one of the three handled codes decides the reply,
                // and later records are not looked at. All three branches send the same
                // INTERNAL_SERVER_ERROR code, so clients can tell the freeze kinds apart only by
                // the message text.
                String frozenEndDate = DateUtil.getDate(frozen.getFrozenEndDate());
                return new ApiResponse<>(BasicErrorCodeEnum.INTERNAL_SERVER_ERROR.getCode(), "当前您的信用评分不足，请于" + frozenEndDate + "再次申请");
            }
            //用户冻结
            if (FrozenCodeEnum.BORROW_REJECT.getCode().equals(frozen.getCode())) {
                String frozenEndDate = DateUtil.getDate(frozen.getFrozenEndDate());
                return new ApiResponse<>(BasicErrorCodeEnum.INTERNAL_SERVER_ERROR.getCode(), "今日出款额度已用完，请于" + frozenEndDate + "再次来试试哦");
            }
            //人脸识别冻结
            if (FrozenCodeEnum.FACE_RECONGNITION.getCode().equals(frozen.getCode())) {
                String frozenEndDate = DateUtil.getDate(frozen.getFrozenEndDate());
                return new ApiResponse<>(BasicErrorCodeEnum.INTERNAL_SERVER_ERROR.getCode(),"您的人脸识别认证失败，请于" + frozenEndDate+"再次认证" );
            }
        }

        // Reached when no active record carries a handled code; records with any other code are
        // ignored.
        return new ApiResponse<>();
    }
}
