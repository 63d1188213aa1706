/*
 * Holds a list of video rows; Rows is the base row type, extended by
 * ChannelChildListVideoGsonBean.Rows and MyVideoManageListGsonBean.Rows, so its fields and getters
 * serve those replies too.
 */
package com.qy.qyvideo.gsonbean;

import java.util.List;

/**
 * Reply parsed by Gson; the field names are the JSON keys, and keys the JSON lacks stay null or 0. Rows are also
 * passed between screens as JSON.
 */
public class VideoListBean {

    private int code;
    private String msg;
    private List<Rows> rows;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Rows> getRows() {
        return rows;
    }

    /**
     * Public, static and not final so other replies can extend it; Gson also fills fields declared
     * in superclasses, so subclasses get these keys without redeclaring them.
     */
    public static class Rows {

        private String videoId;
        private String dataType;
        private String url;
        private String coverUrl;
        private String headImg;
        private String nickName;
        private String userId;
        private String isFavorite;
        private int favoriteCount;
        private String videoTitle;
        private String groupName;
        private String videoDesc;
        /**
         * Width and height arrive as text, not numbers; using them as sizes needs parsing, and
         * Integer.parseInt throws on a null or non-numeric value.
         */
        private String videoWidth;
        private String videoHeight;

        public String getVideoId() {
            return videoId;
        }

        /**
         * The only setter on a row, so videoId is the one field that can be rewritten after
         * parsing.
         */
        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getDataType() {
            return dataType;
        }

        public String getUrl() {
            return url;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserId() {
            return userId;
        }

        public String getIsFavorite() {
            return isFavorite;
        }

        public int getFavoriteCount() {
            return favoriteCount;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getVideoDesc() {
            return videoDesc;
        }

        public String getVideoWidth() {
            return videoWidth;
        }

        public String getVideoHeight() {
            return videoHeight;
        }
    }
}
