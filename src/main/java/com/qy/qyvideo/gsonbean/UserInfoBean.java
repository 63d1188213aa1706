package com.qy.qyvideo.gsonbean;

/**
 * Reply parsed by Gson; the field names are the JSON keys, and keys the JSON lacks stay null or 0. The counts
 * are text because they go straight into TextViews.
 */
public class UserInfoBean {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String followedCount;
        private String followCount;
        private String upCount;
        private String nickName;
        private int id;
        private String sign;
        private String sex;
        private String headImg;
        private String birthday;
        private int isFollow;

        public String getFollowedCount() {
            return followedCount;
        }

        public String getFollowCount() {
            return followCount;
        }

        public String getUpCount() {
            return upCount;
        }

        public String getNickName() {
            return nickName;
        }

        public int getId() {
            return id;
        }

        public String getSign() {
            return sign;
        }

        public String getSex() {
            return sex;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getIsFollow() {
            return isFollow;
        }
    }
}
