package com.qy.qyvideo.gsonbean;

/**
 * Reply parsed by Gson; the field names are the JSON keys, and keys the JSON lacks stay null or 0. data is the
 * unread message count.
 */
public class UnReadMessageGsonBean {

    private int code;
    private String msg;
    private int data;

    public int getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getData() {
        return data;
    }
}
