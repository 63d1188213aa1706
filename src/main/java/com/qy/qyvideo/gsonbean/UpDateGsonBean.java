package com.qy.qyvideo.gsonbean;

/**
 * Reply parsed by Gson; the field names are the JSON keys, and keys the JSON lacks stay null or 0. forceUpdate
 * "1" means the update is forced.
 */
public class UpDateGsonBean {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String forceUpdate;
        private String url;

        public String getForceUpdate() {
            return forceUpdate;
        }

        public String getUrl() {
            return url;
        }
    }
}
