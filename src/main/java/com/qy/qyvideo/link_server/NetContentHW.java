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
         * @param X_Obs_Acl 权限策略
         * @param X_Obs_Meta http header
         * @param videoCoverUrl 封面文件路径
         * @param Content_Type 内容类型
         */
        void uploadVideoCover(String X_Obs_Acl ,String X_Obs_Meta , String videoCoverUrl ,String Content_Type,MessageCallBack.uploadVideoCover callBack);
    }
}
