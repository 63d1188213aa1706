package com.qy.qyvideo.bean;

/**
 * Request body sent as JSON by Gson; the field names are the JSON keys and unset fields are left out.
 */
public class AccusationBean {

    private String accusationId;
    private String type;
    private String category;
    private String content;

    public void setAccusationId(String accusationId) {
        this.accusationId = accusationId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
