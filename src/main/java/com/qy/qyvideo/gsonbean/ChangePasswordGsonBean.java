package com.qy.qyvideo.gsonbean;

/**
 * Reply parsed by Gson; the field names are the JSON keys, and keys the JSON lacks stay null or 0.
 */
public class ChangePasswordGsonBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
