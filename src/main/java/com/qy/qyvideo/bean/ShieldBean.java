package com.qy.qyvideo.bean;

/**
 * Request body sent as JSON by Gson; the field names are the JSON keys and unset fields are left out. type "1"
 * shields a user, "2" a video.
 */
public class ShieldBean {

    private String type;
    private String shieldId;

    public void setType(String type) {
        this.type = type;
    }

    public void setShieldId(String shieldId) {
        this.shieldId = shieldId;
    }
}
