package com.qy.qyvideo.bean;

/**
 * Request body sent as JSON by Gson; the field names are the JSON keys and unset fields are left out. The fields
 * follow the reset-password form (phone, SMS code, new password).
 */
public class ChangePasswordBean {

    private String phoneNumber;
    private String smsCode;
    private String password;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
