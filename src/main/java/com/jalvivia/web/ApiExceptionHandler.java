/*
 * Turns exceptions escaping any controller into an ApiResponse body instead of an error page.
 * ApplicationException keeps its own code and message. Either of the two BizException types is
 * reported under the internal-server-error code with its message, and both kinds are logged at
 * info level.
 */
package com.jalvivia.web;

import com.jalvivia.common.api.ApiResponse;
import com.jalvivia.common.api.enums.BasicErrorCodeEnum;
import com.jalvivia.common.api.exception.ApplicationException;
import com.jalvivia.log.factory.LogFactory;
import com.jalvivia.log.interfaces.Log;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class ApiExceptionHandler {

    private static final Log LOGGER = LogFactory.getLog(ApiExceptionHandler.class);

    @ExceptionHandler(ApplicationException.class)
    public ApiResponse<Object> handleApplicationException(ApplicationException e) {
        LOGGER.info("request failed, code:{}, msg:{}", e.getCode(), e.getMessage());
        return new ApiResponse<>(e.getCode(), e.getMessage());
    }

    /**
     * Both classes are named in full because they share a simple name; the parameter type is
     * RuntimeException, so each must be assignable to it.
     */
    @ExceptionHandler({com.zenvilix.domain.exception.BizException.class, com.qlkj.risk.domain.exception.BizException.class})
    public ApiResponse<Object> handleBizException(RuntimeException e) {
        LOGGER.info("request failed, msg:{}", e.getMessage());
        return new ApiResponse<>(BasicErrorCodeEnum.INTERNAL_SERVER_ERROR.getCode(), e.getMessage());
    }
}
