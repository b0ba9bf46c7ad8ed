// Stand-in for the maker's user service client (reached over RPC in production): a registered user and the freezes on it.
package com.jalvivia.xjd.user.client.response;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class User {

    private Long id;

    private String userCode;

    private String mobile;

    private String name;

    private String identityNo;

    private Date gmtCreate;

    private List<UserFrozen> frozenList = new CopyOnWriteArrayList<>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public List<UserFrozen> getFrozenList() {
        return frozenList;
    }
}
