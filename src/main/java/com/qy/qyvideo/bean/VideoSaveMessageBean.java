package com.qy.qyvideo.bean;

/**
 * Request body sent as JSON by Gson; the field names are the JSON keys and unset fields are left out.
 * restrictType 0 public / 1 private; dataType "2" and multi are set only for picture posts.
 */
public class VideoSaveMessageBean {

    private String coverFileId;
    private String fileId;
    private String groupId;
    private String videoTitle;
    private String videoDesc;
    private int restrictType;
    private String dataType;
    private String[] multi;

    public void setCoverFileId(String coverFileId) {
        this.coverFileId = coverFileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public void setRestrictType(int restrictType) {
        this.restrictType = restrictType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setMulti(String[] multi) {
        this.multi = multi;
    }
}
