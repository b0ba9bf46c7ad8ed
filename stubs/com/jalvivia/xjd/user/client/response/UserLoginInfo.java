// Stand-in for the maker's user service client (reached over RPC in production): a user's password hash and avatar.
package com.jalvivia.xjd.user.client.response;

public class UserLoginInfo {

    private String userCode;

    private String passWord;

    private String avatar;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
