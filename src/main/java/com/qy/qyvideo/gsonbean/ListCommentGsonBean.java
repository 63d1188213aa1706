package com.qy.qyvideo.gsonbean;

import java.util.List;

/**
 * Reply parsed by Gson; the field names are the JSON keys, and keys the JSON lacks stay null or 0.
 */
public class ListCommentGsonBean {

    private int code;
    private String msg;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private String headImg;
        private String videoCoverUrl;
        private String nickName;
        private String createTime;

        public String getHeadImg() {
            return headImg;
        }

        public String getVideoCoverUrl() {
            return videoCoverUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
