package com.qy.qyvideo.bean;

/**
 * Request body sent as JSON by Gson; the field names are the JSON keys and unset fields are left out.
 */
public class PutVideoComment {

    private String content;
    private String videoId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
