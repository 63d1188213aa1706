package com.qy.qyvideo.bean;

/**
 * Request body sent as JSON by Gson; the field names are the JSON keys and unset fields are left out.
 */
public class ShareVideoBean {

    private String suserId;
    private String videoId;

    public void setSuserId(String suserId) {
        this.suserId = suserId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
