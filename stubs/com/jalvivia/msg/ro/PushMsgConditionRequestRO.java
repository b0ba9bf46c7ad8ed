// Stand-in for the maker's message-centre client: a page query of a user's push messages.
package com.jalvivia.msg.ro;

public class PushMsgConditionRequestRO {

    private String userCode;

    private Integer currentPage;

    private Integer pageSize;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
