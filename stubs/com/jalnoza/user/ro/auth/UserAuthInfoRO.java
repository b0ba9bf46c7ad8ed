// Stand-in for the maker's user centre: a user's credit authorisations as answered to a query.
package com.jalnoza.user.ro.auth;

import com.jalnoza.user.ro.auth.comfirm.UserAuthConfirmRO;

import java.util.List;

public class UserAuthInfoRO {

    private UserAuthConfirmRO authTaobao;

    private UserAuthConfirmRO authAlipay;

    private List<CreditCardRO> creditCardROS;

    public UserAuthConfirmRO getAuthTaobao() {
        return authTaobao;
    }

    public void setAuthTaobao(UserAuthConfirmRO authTaobao) {
        this.authTaobao = authTaobao;
    }

    public UserAuthConfirmRO getAuthAlipay() {
        return authAlipay;
    }

    public void setAuthAlipay(UserAuthConfirmRO authAlipay) {
        this.authAlipay = authAlipay;
    }

    public List<CreditCardRO> getCreditCardROS() {
        return creditCardROS;
    }
}
