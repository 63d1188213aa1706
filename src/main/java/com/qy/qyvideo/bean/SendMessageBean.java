package com.qy.qyvideo.bean;

/**
 * Request body sent as JSON by Gson; the field names are the JSON keys and unset fields are left out. fromUser
 * holds the id of the peer the message goes to.
 */
public class SendMessageBean {

    private String content;
    private String fromUser;

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }
}
