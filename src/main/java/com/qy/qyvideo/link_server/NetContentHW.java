package com.qy.qyvideo.link_server;

/**
 * 华为接口内容类
 */
public interface NetContentHW
{
    /**
     * Implemented by UrlLinkHUAWEI; the response text or the error message is returned through
     * callBack.
     */
    interface info
    {
        /**
         * 对象存储生存封面
         * @param authorization the signature the server handed out for this upload
         * @param date the date header the signature was made for
         * @param filePath the local file to upload
         * @param objectName the object's path in the store
         */
        void uploadVideoCover(String authorization ,String date , String filePath ,String objectName,MessageCallBack.uploadVideoCover callBack);
    }
}
