/*
 * Declares a callback-style facade over the Api endpoints. Callers give each method the request
 * inputs plus a MessageCallBack listener as the last argument. Every method returns void, so
 * results can reach the caller only through that listener. The parameters line up with the inputs
 * of the matching Api method, while the listener type fixes what shape a successful reply takes.
 */
package com.qy.qyvideo.link_server;

import com.qy.qyvideo.bean.AccusationBean;
import com.qy.qyvideo.bean.BannerCode;
import com.qy.qyvideo.bean.ChangePasswordBean;
import com.qy.qyvideo.bean.FollowUserIDBean;
import com.qy.qyvideo.bean.GroupIdBean;
import com.qy.qyvideo.bean.GroupNameBean;
import com.qy.qyvideo.bean.ModelBean;
import com.qy.qyvideo.bean.PutVideoComment;
import com.qy.qyvideo.bean.SearchBean;
import com.qy.qyvideo.bean.SendMessageBean;
import com.qy.qyvideo.bean.ShareVideoBean;
import com.qy.qyvideo.bean.ShieldBean;
import com.qy.qyvideo.bean.UpDateUserInfo;
import com.qy.qyvideo.bean.UpLoadVideoMessageBean;
import com.qy.qyvideo.bean.UserLogin;
import com.qy.qyvideo.bean.UserLoginPsd;
import com.qy.qyvideo.bean.VideoIdBean;
import com.qy.qyvideo.bean.VideoSaveMessageBean;

/**
 * Only groups the nested info interface, which holds every operation, so the contract to implement
 * is NetContent.info.
 */
public interface NetContent {

    /**
     * The parameters mirror Api, with these differences. getMyVideoList takes pageNum and pageSize
     * before groupIdBean, while Api puts the body first. getSMSCode takes a plain String, while
     * Api wants a PhoneNumber bean. getCommentManage pairs with Api.getCommentMessage.
     */
    interface info {
        /**
         * 版本更新
         */
        void AppUpDate(String platform, String version, MessageCallBack.AppUpDate callBack);

        /**
         * 通过用户ID取消关注(粉丝ID)
         */
        void deleteFans(String authorization, String followUserId, MessageCallBack.deleteFans callBack);

        /*
        添加黑名单(用户推荐类视频信息--屏蔽)
         */
        void setShield(String authorization, ShieldBean shieldBean, MessageCallBack.setShield callBack);

        /*
        视频举报
         */
        void setAccusation(String authorization, AccusationBean accusationBean, MessageCallBack.setAccusation callBack);

        /**
         * Takes no parent id, matching the Api call that sends no query. getCommunityTextList
         * below uses the same module/communityList path with a parentId and the same listener
         * type, so one listener can serve both.
         */
        void getCommunityList(MessageCallBack.getCommunityList callBack);

        /**
         * The only difference from getCommunityList is parentId, the same query name
         * getVideoEntryDesc uses, though the two deliver different bean types.
         */
        void getCommunityTextList(String parentId, MessageCallBack.getCommunityList callBack);

        /**
         * The listener receives a ChangeEntryGsonBean. parentId is a String here, while
         * getChildGroupList takes its parentId as an int.
         */
        void getVideoEntryDesc(String parentId, MessageCallBack.getVideoEntryDesc callBack);

        /**
         * commentId is an int, as in Api.setCommentLike, and the listener gets back only a code
         * and a message.
         */
        void setCommentLike(String authorization, int commentId, MessageCallBack.setCommentLike callBack);

        /**
         * 获取未读消息
         */
        void getUnReadMessage(String authorization, MessageCallBack.getUnReadMessage callBack);

        /**
         * 设置消息已读
         */
        void setBulkRead(String authorization, String type, String userId, MessageCallBack.setBulkRead callBack);

        /**
         * at列表
         */
        void getAtList(String authorization, int pageNum, int pageSize, MessageCallBack.getAtList callBack);

        /**
         * 系统消息列表
         */
        void getSystemMessage(String authorization, int pageNum, int pageSize, MessageCallBack.getSystemMessage callBack);


        /**
         * 注销用户
         */
        void deleteUser(String authorization, MessageCallBack.deleteUser callBack);

        /**
         * 获取首页轮播图
         */
        void getBannerDatalist(BannerCode bannerCode, MessageCallBack.getBannerDatalist callBack);

        /**
         * 获取轮播图
         */
        void getChangeBannerDate(String locationCode, MessageCallBack.getChangeBannerDate callBack);

        /**
         * 获取栏目列表
         */
        void getModelList(MessageCallBack.getModelList callBack);

        /**
         * Needs a ModelBean alongside paging. Api posts it to module/moduleList, and the listener
         * receives the same VideoListBean type as getVideoList.
         */
        void getModelVideoList(String authorization, ModelBean modelBean, int pageNum, int pageSize, MessageCallBack.getModelVideoList callBack);

        /**
         * 获取我关注的用户视频列表
         */
        void getMyFollowList(String authorization, int pageNum, int pageSize, MessageCallBack.getMyFollowList callBack);

        /**
         * 粉丝列表
         */
        void getMyFollowedList(String authorization, int pageNum, int pageSize, MessageCallBack.getMyFollowedList callBack);

        /**
         * 获取创作者的视频列表
         */
        void getMyVideoList(String authorization, int pageNum, int pageSize, GroupIdBean groupIdBean, MessageCallBack.getMyVideoList callBack);

        /**
         * 获取创作者的分组列表
         */
        void getMyGroupList(String authorization, GroupNameBean groupNameBean, MessageCallBack.getMyGroupList callBack);

        /**
         * 删除视频
         */
        void deleteVideo(String authorization, String id, MessageCallBack.deleteVideo callBack);

        /**
         * 获取分组列表
         */
        void getGroupList(int pageNum, int pageSize, MessageCallBack.getGroupList callBack);


        /**
         * 获取子分组列表
         */
        void getChildGroupList(int parentId, MessageCallBack.getChildGroupList callBack);

        /**
         * 获取子分组视频列表
         */
        void getChileGroupListVideo(String authorization, int groupId, int pageNum, int pageSize, MessageCallBack.getChileGroupListVideo callBack);

        /**
         * 主页视频列表获取
         */
        void getVideoList(String authorization, SearchBean searchBean, int pageNum, int pageSize, MessageCallBack.getVideoList callBack);

        /**
         * 获取收藏夹分组列表
         */
        void getFavoriteGroupList(String authorization, String userId, MessageCallBack.getFavoriteGroupList callBack);

        /**
         * 获取收藏夹视频列表
         */
        void getFavoriteVideoList(String authorization, String userId, String videoGroupId, int pageNum, int pageSize, MessageCallBack.getFavoriteVideoList callBack);

        /**
         * Takes no bean, only a token and paging, and Api.getListComment sends these as a POST
         * whose inputs are all headers and queries. The listener receives a ListCommentGsonBean.
         */
        void getListComment(String authorization, int pageNum, int pageSize, MessageCallBack.getListComment callBack);

        /**
         * 用户登录
         */
        void userLogin(UserLogin userLogin, MessageCallBack.userLogin callBack);

        /**
         * 获取用户信息
         */
        void getUserInfo(String authorization, String userId, MessageCallBack.getUserInfo callBack);

        /**
         * 重设用户密码
         */
        void changePassword(String authorization, ChangePasswordBean changePasswordBean, MessageCallBack.changePassword callBack);

        /**
         * 发送消息
         */
        void setMessageToFriend(String authorization, SendMessageBean sendMessageBean, MessageCallBack.setMessageToFriend callBack);

        /**
         * psd登录
         */
        void psdLogin(UserLoginPsd userLoginPsd, MessageCallBack.psdLogin callBack);

        /**
         * 个人信息的补充
         */
        void upDateUserInfo(String authorization, UpDateUserInfo upDateUserInfo, MessageCallBack.upDateUserInfo callBack);

        /**
         * 保存视频
         */
        void upDateVideo(String authorization, VideoSaveMessageBean videoSaveMessageBean, MessageCallBack.upDateVideo callBack);

        /**
         * 获取分区列表（视频分区上传） 分组列表（视频分区上传）
         */
        void getVideoUpLoadTypeList(MessageCallBack.getVideoUpLoadTypeList callBack);

        /**
         * 获取华为上传视频token
         */
        void getHuaweiToken(String authorization, UpLoadVideoMessageBean upLoadVideoMessageBean, MessageCallBack.getHuaweiToken callBack);

        /**
         * 获取视频信息
         */
        void getVideoDetail(String authorization, int videoId, MessageCallBack.getVideoDetail callBack);

        /**
         * type is an int that Api places in the path, so type 2 requests message/newmessage/2. The
         * listener receives a LatestOneGsonBean.
         */
        void getNewMessage(String authorization, int type, MessageCallBack.getNewMessage callBack);

        /**
         * 获取消息会话列表
         */
        void getMessageList(String authorization, int pageNum, int pageSize, MessageCallBack.getMessageList callBack);

        /**
         * 获取专区分组列表
         */
        void getChannelList(int pageNum, int pageSize, MessageCallBack.getChannelList callBack);

        /**
         * 关注(关注 取消关注)（用户视频）
         */
        void addFollow(String authorization, FollowUserIDBean followUserIDBean, MessageCallBack.addFollow callBack);

        /**
         * 收藏
         */
        void putAddFavorite(String authorization, VideoIdBean videoIdBean, MessageCallBack.putAddFavorite callBack);

        /**
         * Takes no authorization token, matching Api.shareVideo, which declares no header. The
         * listener gets an int code, a message and a result string.
         */
        void shareVideo(ShareVideoBean shareVideoBean, MessageCallBack.shareVideo callBack);

        /**
         * 视频评论
         */
        void putVideoComment(String authorization, PutVideoComment putVideoComment, MessageCallBack.putVideoComment callBack);

        /**
         * 获取视频评论列表
         */
        void getCommentManage(String authorization, int videoId, int sortType, int pageNum, int pageSize, MessageCallBack.getCommentMessage callBack);

        /**
         * 获取指定用户的评论消息列表
         */
        void getCommentList(String authorization, String fromUser, int pageNum, int pageSize, MessageCallBack.getCommentList callBack);

        /**
         * 验证码接口
         */
        void getSMSCode(String phoneNumber, MessageCallBack.getSMSCode callBack);
    }
}
