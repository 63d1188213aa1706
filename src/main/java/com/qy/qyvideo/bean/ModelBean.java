/*
 * Holds four strings: a data type, a search key, a parent id and a video group id. Each has a
 * plain getter and setter with no checks, so any of them stays null until it is set.
 */
package com.qy.qyvideo.bean;

public class ModelBean {

    private String dataType;
    private String searchKey;
    private String parentId;
    private String videoGroupId;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getVideoGroupId() {
        return videoGroupId;
    }

    public void setVideoGroupId(String videoGroupId) {
        this.videoGroupId = videoGroupId;
    }
}
