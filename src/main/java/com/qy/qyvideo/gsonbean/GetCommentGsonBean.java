package com.qy.qyvideo.gsonbean;

import java.util.List;

/**
 * Reply parsed by Gson; the field names are the JSON keys, and keys the JSON lacks stay null or 0. isRight "1"
 * marks a message sent by the current user.
 */
public class GetCommentGsonBean {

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

        private String isRight;
        private String headImg;
        private String dfheadImg;
        private String content;
        private String createTime;

        public String getIsRight() {
            return isRight;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getDfheadImg() {
            return dfheadImg;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
