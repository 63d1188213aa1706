package com.qy.qyvideo.bean;

/**
 * Request body sent as JSON by Gson; the field names are the JSON keys and unset fields are left out. headImg is
 * Base64 text, sex "0" 男 / "1" 女.
 */
public class UpDateUserInfo {

    private String headImg;
    private String nickName;
    private String sex;
    private String birthday;
    private String sign;

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
