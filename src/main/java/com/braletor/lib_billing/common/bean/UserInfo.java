/*
 * Holds a signed-in player's account type, open id, token and an extra string. The values are set
 * one by one through the setters below.
 */
package com.braletor.lib_billing.common.bean;

/**
 * The player a channel signed in.
 */
public class UserInfo {
    private int accountType;
    private String openId;
    private String token;
    private String extraStr;

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExtraStr(String extraStr) {
        this.extraStr = extraStr;
    }
}
