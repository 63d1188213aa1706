package com.qy.qyvideo.gsonbean;

import java.util.List;

/**
 * Reply parsed by Gson; the field names are the JSON keys, and keys the JSON lacks stay null or 0. isFollow "1"
 * marks a mutual follow.
 */
public class MyFollowedListGsonBean {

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

        private String headImg;
        private String nickName;
        private String sign;
        private String isFollow;
        private String userId;

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSign() {
            return sign;
        }

        public String getIsFollow() {
            return isFollow;
        }

        public String getUserId() {
            return userId;
        }
    }
}
