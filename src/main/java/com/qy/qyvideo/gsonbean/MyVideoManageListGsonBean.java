package com.qy.qyvideo.gsonbean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply parsed by Gson; the field names are the JSON keys, and keys the JSON lacks stay null or 0. Rows carry
 * the VideoListBean.Rows keys plus viewCount; rows starts as an empty list.
 */
public class MyVideoManageListGsonBean {

    private int code;
    private String msg;
    private List<Rows> rows = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Rows> getRows() {
        return rows;
    }

    public void setRows(List<Rows> rows) {
        this.rows = rows;
    }

    public static class Rows extends VideoListBean.Rows {

        private int viewCount;

        public int getViewCount() {
            return viewCount;
        }
    }
}
