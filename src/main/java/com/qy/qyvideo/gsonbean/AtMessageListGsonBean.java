package com.qy.qyvideo.gsonbean;

import java.util.List;

/**
 * Reply parsed by Gson; the field names are the JSON keys, and keys the JSON lacks stay null or 0.
 */
public class AtMessageListGsonBean {

    private int code;
    private String msg;
    private List<Rows> rows;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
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

    public static class Rows {

        private String headImg;
        private String nickName;
        private String timeRemark;
        private String content;

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getTimeRemark() {
            return timeRemark;
        }

        public void setTimeRemark(String timeRemark) {
            this.timeRemark = timeRemark;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
