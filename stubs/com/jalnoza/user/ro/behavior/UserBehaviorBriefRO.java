// Stand-in for the maker's user centre: a user's profile step states (0 not authorised, 1 authorised, -1 exempt).
package com.jalnoza.user.ro.behavior;

public class UserBehaviorBriefRO {

    private int zmStatus = -1;

    private int bankOverStatus;

    private int operatorOverStatus;

    private int infoOverStatus;

    private int baseInfoStatus;

    private int workInfoStatus;

    private int emergencyInfoStatus;

    private int userFaceOverStatus;

    private int taobaoStatus;

    private int alipayStatus;

    private int creditCardStatus;

    public int getZmStatus() {
        return zmStatus;
    }

    public int getBankOverStatus() {
        return bankOverStatus;
    }

    public void setBankOverStatus(int bankOverStatus) {
        this.bankOverStatus = bankOverStatus;
    }

    public int getOperatorOverStatus() {
        return operatorOverStatus;
    }

    public void setOperatorOverStatus(int operatorOverStatus) {
        this.operatorOverStatus = operatorOverStatus;
    }

    public int getInfoOverStatus() {
        return infoOverStatus;
    }

    public void setInfoOverStatus(int infoOverStatus) {
        this.infoOverStatus = infoOverStatus;
    }

    public int getBaseInfoStatus() {
        return baseInfoStatus;
    }

    public void setBaseInfoStatus(int baseInfoStatus) {
        this.baseInfoStatus = baseInfoStatus;
    }

    public int getWorkInfoStatus() {
        return workInfoStatus;
    }

    public void setWorkInfoStatus(int workInfoStatus) {
        this.workInfoStatus = workInfoStatus;
    }

    public int getEmergencyInfoStatus() {
        return emergencyInfoStatus;
    }

    public void setEmergencyInfoStatus(int emergencyInfoStatus) {
        this.emergencyInfoStatus = emergencyInfoStatus;
    }

    public int getUserFaceOverStatus() {
        return userFaceOverStatus;
    }

    public void setUserFaceOverStatus(int userFaceOverStatus) {
        this.userFaceOverStatus = userFaceOverStatus;
    }

    public int getTaobaoStatus() {
        return taobaoStatus;
    }

    public void setTaobaoStatus(int taobaoStatus) {
        this.taobaoStatus = taobaoStatus;
    }

    public int getAlipayStatus() {
        return alipayStatus;
    }

    public void setAlipayStatus(int alipayStatus) {
        this.alipayStatus = alipayStatus;
    }

    public int getCreditCardStatus() {
        return creditCardStatus;
    }
}
