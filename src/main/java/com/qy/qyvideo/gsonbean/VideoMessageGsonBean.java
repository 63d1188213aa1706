/*
 * Holds one video's details in data: uploader id, nick name and head image, title, description,
 * data type, url, cover, multiUrl, favorite and follow flags, and view, comment, favorite and
 * follower counts.
 */
package com.qy.qyvideo.gsonbean;

/**
 * Reply parsed by Gson; the field names are the JSON keys, and keys the JSON lacks stay null or 0.
 */
public class VideoMessageGsonBean {

    private int code;
    private String msg;
    /**
     * Null when the reply has no data key, so check it before reading.
     */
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

        private String userId;
        private String nickName;
        private String headImg;
        private String videoTitle;
        private String videoDesc;
        private String dataType;
        private String url;
        // Read only as VideoListBean.Rows, into which GsonToListBeanUtils copies it.
        private String coverUrl;
        private String isFavorite;
        /**
         * A String here, unlike the int isFollow of UserInfoBean.Data, so compare it as text.
         */
        private String isFollow;
        private int favoriteCount;
        private int viewCount;
        private int commentCount;
        private int userFollowedCount;
        /**
         * Stays null when the key is absent, so check it before indexing.
         */
        private String[] multiUrl;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public String getVideoDesc() {
            return videoDesc;
        }

        public String getDataType() {
            return dataType;
        }

        /**
         * url can be replaced after parsing but has no getter in this class; like coverUrl, its
         * key matches a VideoListBean.Rows field.
         */
        public void setUrl(String url) {
            this.url = url;
        }

        public String getIsFavorite() {
            return isFavorite;
        }

        public String getIsFollow() {
            return isFollow;
        }

        public int getFavoriteCount() {
            return favoriteCount;
        }

        public int getViewCount() {
            return viewCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getUserFollowedCount() {
            return userFollowedCount;
        }

        public String[] getMultiUrl() {
            return multiUrl;
        }
    }
}
