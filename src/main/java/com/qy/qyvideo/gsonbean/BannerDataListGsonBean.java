package com.qy.qyvideo.gsonbean;

import java.util.List;

/**
 * Reply parsed by Gson; the field names are the JSON keys, and keys the JSON lacks stay null or 0.
 */
public class BannerDataListGsonBean {

    private int code;
    private String msg;
    private List<Rows> rows;

    public int getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Rows> getRows() {
        return rows;
    }

    public static class Rows {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
