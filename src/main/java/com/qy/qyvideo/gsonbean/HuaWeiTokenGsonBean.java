package com.qy.qyvideo.gsonbean;

/**
 * Reply parsed by Gson; the field names are the JSON keys, and keys the JSON lacks stay null or 0.
 */
public class HuaWeiTokenGsonBean {

    private String msg;
    private Data data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String url;
        private String fileId;
        private String authorization;
        private String reqDate;
        private String objectName;

        public String getUrl() {
            return url;
        }

        public String getFileId() {
            return fileId;
        }

        public String getAuthorization() {
            return authorization;
        }

        public String getReqDate() {
            return reqDate;
        }

        public String getObjectName() {
            return objectName;
        }
    }
}
