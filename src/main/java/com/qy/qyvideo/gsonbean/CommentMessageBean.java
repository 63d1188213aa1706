/*
 * Holds a page of comments: a code, a message and a list of Rows, each row one comment with its
 * text, create time, up count, isUpped flag, commenter nick name and head image, commentUser and
 * commentId.
 */
package com.qy.qyvideo.gsonbean;

import java.util.List;

/**
 * Reply parsed by Gson; the field names are the JSON keys, and keys the JSON lacks stay null or 0.
 */
public class CommentMessageBean {

    private int code;
    private String msg;
    /**
     * Stays null when the reply has no rows key, so callers must check it before iterating.
     */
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

        private String nickName;
        private String content;
        private String createTime;
        private int upCount;
        private String headImg;
        private int isUpped;
        private String commentUser;
        private String commentId;

        public String getNickName() {
            return nickName;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getUpCount() {
            return upCount;
        }

        /**
         * upCount and isUpped are the only row fields with setters, so a parsed row can take a new
         * count and flag in place.
         */
        public void setUpCount(int upCount) {
            this.upCount = upCount;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getIsUpped() {
            return isUpped;
        }

        public void setIsUpped(int isUpped) {
            this.isUpped = isUpped;
        }

        public String getCommentUser() {
            return commentUser;
        }

        public String getCommentId() {
            return commentId;
        }
    }
}
