package com.qy.qyvideo.bean;

/**
 * Request body sent as JSON by Gson; the field names are the JSON keys and unset fields are left out.
 */
public class AccusationBean {

    private String accusationId;
    private String type;
    private String category;
    private String content;

    public String getAccusationId() {
        return accusationId;
    }

    public void setAccusationId(String accusationId) {
        this.accusationId = accusationId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
