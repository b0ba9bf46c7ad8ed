// Stand-in for the Zhima credit open-platform client: a call that could not be made.
package com.antgroup.zmxy.openplatform.api;

public class ZhimaApiException extends Exception {

    public ZhimaApiException(String message) {
        super(message);
    }
}
