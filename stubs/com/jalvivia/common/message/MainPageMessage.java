// Stand-in for the maker's common library: one scrolling message line of the home page.
package com.jalvivia.common.message;

public class MainPageMessage {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
