/*
 * Declares one call that fetches a video's comments and hands them to a callback.
 */
package com.qy.qyvideo.link_server

class NetContent_kt {
    interface info {
        fun getCommentManage(token: String?, videoId: Int, sortType: Int, getCommentMessage: MessageCallBack.getCommentMessage?)
    }
}
