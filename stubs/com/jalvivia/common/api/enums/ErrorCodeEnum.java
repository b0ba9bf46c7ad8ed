// Stand-in for the maker's common library: the contract of every error code enum.
package com.jalvivia.common.api.enums;

import org.springframework.http.HttpStatus;

public interface ErrorCodeEnum {

    Integer getCode();

    String getDesc();

    String getMsg();

    HttpStatus getHttpStatus();
}
