package com.qy.qyvideo.bean;

/**
 * Request body sent as JSON by Gson; the field names are the JSON keys and unset fields are left out. With
 * userId unset it serialises to {}.
 */
public class GroupNameBean {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
