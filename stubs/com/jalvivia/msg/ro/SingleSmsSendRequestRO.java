// Stand-in for the maker's message-centre client: one SMS to send (text from the bizCode template and replaceParam).
package com.jalvivia.msg.ro;

import java.util.Map;

public class SingleSmsSendRequestRO {

    private String phone;

    private Integer type;

    private String bizCode;

    private Map<String, String> replaceParam;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public Map<String, String> getReplaceParam() {
        return replaceParam;
    }

    public void setReplaceParam(Map<String, String> replaceParam) {
        this.replaceParam = replaceParam;
    }
}
