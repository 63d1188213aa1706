package com.qy.qyvideo.bean;

/**
 * Request body sent as JSON by Gson; the field names are the JSON keys and unset fields are left out.
 */
public class GroupIdBean {

    private String groupId;
    private String userId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
