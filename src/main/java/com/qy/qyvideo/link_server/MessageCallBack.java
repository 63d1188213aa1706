/*
 * Defines the listener types through which network results come back to callers, with one nested
 * interface per backend operation, named mostly after the Api and NetContent.info methods they
 * serve. Every nested listener has three methods: a success method named like the interface, error
 * with a String, and systemError with an int code, so any concrete listener must implement all
 * three. Success payloads vary. Most are a single Gson bean, several are an int code and a
 * message, and a few are a code, a message and a result string. userLogin, getSMSCode and
 * uploadVideoCover receive a token with an expiry, nothing, and a plain string.
 */
package com.qy.qyvideo.link_server;

import com.qy.qyvideo.gsonbean.AtMessageListGsonBean;
import com.qy.qyvideo.gsonbean.BannerDataListGsonBean;
import com.qy.qyvideo.gsonbean.CallBackBean;
import com.qy.qyvideo.gsonbean.ChangeEntryGsonBean;
import com.qy.qyvideo.gsonbean.ChangePasswordGsonBean;
import com.qy.qyvideo.gsonbean.ChannelChildListGsonBean;
import com.qy.qyvideo.gsonbean.ChannelChildListVideoGsonBean;
import com.qy.qyvideo.gsonbean.ChannelListGsonBean;
import com.qy.qyvideo.gsonbean.CommentMessageBean;
import com.qy.qyvideo.gsonbean.FavouriteListGsonBean;
import com.qy.qyvideo.gsonbean.GetCommentGsonBean;
import com.qy.qyvideo.gsonbean.GroupListGsonBean;
import com.qy.qyvideo.gsonbean.HuaWeiTokenGsonBean;
import com.qy.qyvideo.gsonbean.LatestOneGsonBean;
import com.qy.qyvideo.gsonbean.ListCommentGsonBean;
import com.qy.qyvideo.gsonbean.MessageSessionListGsonBean;
import com.qy.qyvideo.gsonbean.MyFollowListGsonBean;
import com.qy.qyvideo.gsonbean.MyFollowedListGsonBean;
import com.qy.qyvideo.gsonbean.MyGroupList;
import com.qy.qyvideo.gsonbean.MyVideoManageListGsonBean;
import com.qy.qyvideo.gsonbean.PsdLoginGsonBean;
import com.qy.qyvideo.gsonbean.SystemMessageListGsonBean;
import com.qy.qyvideo.gsonbean.UnReadMessageGsonBean;
import com.qy.qyvideo.gsonbean.UpDateGsonBean;
import com.qy.qyvideo.gsonbean.UpLoadVideoTypeGsonBean;
import com.qy.qyvideo.gsonbean.UserInfoBean;
import com.qy.qyvideo.gsonbean.VideoListBean;
import com.qy.qyvideo.gsonbean.VideoMessageGsonBean;

/**
 * Works only as a namespace and declares no methods of its own; the contracts live in the nested
 * types, such as MessageCallBack.getVideoList.
 */
public interface MessageCallBack {

    interface getMyFollowList {
        void getMyFollowList(MyFollowListGsonBean followListGsonBean);

        void error(String result);

        /**
         * Both failure methods appear with identical signatures in every nested listener below, so
         * one class implementing several listeners needs only one error and one systemError method
         * for all of them.
         */
        void systemError(int code);
    }

    interface getMyFollowedList {
        void getMyFollowedList(MyFollowedListGsonBean followedListGsonBean);

        void error(String result);

        void systemError(int code);
    }

    interface getVideoEntryDesc {
        void getVideoEntryDesc(ChangeEntryGsonBean entryGsonBean);

        void error(String result);

        void systemError(int code);
    }

    interface setCommentLike {
        /**
         * Success yields only an int code and a message string, not a bean; setBulkRead and
         * setMessageToFriend use the same pair, so no other reply detail reaches the caller.
         */
        void setCommentLike(int code, String message);

        void error(String result);

        void systemError(int code);
    }

    interface getCommunityList {
        /**
         * GroupListGsonBean is shared: getModelList and getGroupList deliver the same type.
         * NetContent.info also passes this one listener type to both getCommunityList and
         * getCommunityTextList.
         */
        void getCommunityList(GroupListGsonBean groupListGsonBean);

        void error(String result);

        void systemError(int code);
    }

    interface getUnReadMessage {
        void getUnReadMessage(UnReadMessageGsonBean unReadMessageGsonBean);

        void error(String result);

        void systemError(int code);
    }

    interface setBulkRead {
        void setBulkRead(int code, String message);

        void error(String result);

        void systemError(int code);
    }

    interface deleteFans {
        void deleteFans(CallBackBean callBackBean);

        void error(String result);

        void systemError(int code);
    }

    interface getAtList {
        void getAtList(AtMessageListGsonBean atMessageListGsonBean);

        void error(String result);

        void systemError(int code);
    }

    interface getSystemMessage {
        void getSystemMessage(SystemMessageListGsonBean systemMessageListGsonBean);

        void error(String result);

        void systemError(int code);
    }

    interface setShield {
        void setShield(CallBackBean callBackBean);

        void error(String result);

        void systemError(int code);
    }

    interface setAccusation {
        void setAccusation(CallBackBean callBackBean);

        void error(String result);

        void systemError(int code);
    }

    interface getModelVideoList {
        /**
         * Receives the same VideoListBean type as getVideoList, although the two come from
         * different endpoints, module/moduleList and video/mainList.
         */
        void getModelVideoList(VideoListBean videoListBean);

        void error(String result);

        void systemError(int code);
    }

    interface getModelList {
        void getModelList(GroupListGsonBean modelBeanList);

        void error(String result);

        void systemError(int code);
    }

    interface getBannerDatalist {
        void getBannerDatalist(BannerDataListGsonBean banner);

        void error(String result);

        void systemError(int code);
    }

    interface getChangeBannerDate {
        void getChangeBannerDate(BannerDataListGsonBean banner);

        void error(String result);

        void systemError(int code);
    }

    interface deleteUser {
        void deleteUser(CallBackBean callBackBean);

        void error(String result);

        void systemError(int code);
    }

    /**
     * Success receives the reply text, not a bean. Api.uploadVideoCover returns only a raw body, so
     * the implementation produces this string.
     */
    interface uploadVideoCover {
        void uploadVideoCover(String result);

        void error(String result);

        void systemError(int code);
    }

    interface psdLogin {
        void psdLogin(PsdLoginGsonBean psdLoginGsonBean);

        void error(String result);

        void systemError(int code);
    }

    interface setMessageToFriend {
        void setMessageToFriend(int code, String message);

        void error(String result);

        void systemError(int code);
    }


    interface getMessageList {
        void getMessageList(MessageSessionListGsonBean messageSessionListGsonBean);

        void error(String result);

        void systemError(int code);
    }

    interface getNewMessage {
        void getNewMessage(LatestOneGsonBean latestOneGsonBean);

        void error(String result);

        void systemError(int code);
    }

    interface getChannelList {
        /**
         * Delivers a ChannelListGsonBean; NetContent.info.getChannelList, which takes pageNum and
         * pageSize, is the method that accepts this listener.
         */
        void getChannelList(ChannelListGsonBean channelListGsonBean);

        void error(String result);

        void systemError(int code);
    }


    interface getFavoriteGroupList {
        void getFavoriteGroupList(FavouriteListGsonBean favouriteListGsonBean);

        void error(String result);

        void systemError(int code);
    }

    interface getFavoriteVideoList {
        /**
         * MyVideoManageListGsonBean is also the payload of getMyVideoList, so favourite videos and
         * a creator's own videos arrive in the same shape.
         */
        void getFavoriteVideoList(MyVideoManageListGsonBean myVideoManageListGsonBean);

        void error(String result);

        void systemError(int code);
    }

    interface upDateVideo {
        void upDateVideo(CallBackBean callBackBean);

        void error(String result);

        void systemError(int code);
    }

    interface upDateUserInfo {
        /**
         * Success passes three values, an int code, a message and a result string, as shareVideo
         * does, with no bean involved.
         */
        void upDateUserInfo(int code, String message, String result);

        void error(String result);

        void systemError(int code);
    }


    interface getVideoUpLoadTypeList {
        void getVideoUpLoadTypeList(UpLoadVideoTypeGsonBean upLoadVideoTypeGsonBean);

        void error(String result);

        void systemError(int code);
    }

    interface getMyVideoList {
        void getMyVideoList(MyVideoManageListGsonBean myVideoManageListGsonBean);

        void error(String result);

        void systemError(int code);
    }

    interface getChileGroupListVideo {
        void getChileGroupListVideo(ChannelChildListVideoGsonBean channelChildListVideoGsonBean);

        void error(String result);

        void systemError(int code);
    }

    interface getChildGroupList {
        void getChildGroupList(ChannelChildListGsonBean channelChildListGsonBean);

        void error(String result);

        void systemError(int code);
    }

    interface getHuaweiToken {
        void getHuaweiToken(HuaWeiTokenGsonBean huaWeiTokenGsonBean);

        void error(String result);

        void systemError(int code);
    }

    interface getMyGroupList {
        void getMyGroupList(MyGroupList myGroupList);

        void error(String result);

        void systemError(int code);
    }


    interface getVideoDetail {
        void getVideoDetail(VideoMessageGsonBean videoMessageGsonBean);

        void error(String result);

        void systemError(int code);
    }

    interface addFollow {
        void addFollow(CallBackBean callBackBean);

        void error(String result);

        void systemError(int code);
    }

    interface putAddFavorite {
        void putAddFavorite(CallBackBean callBackBean);

        void error(String result);

        void systemError(int code);
    }


    interface putVideoComment {
        void putVideoComment(CallBackBean callBackBean);

        void error(String result);

        void systemError(int code);
    }

    interface getCommentMessage {
        /**
         * Paired with NetContent.info.getCommentManage rather than a method of the same name, and
         * fed by the comment/commentList endpoint.
         */
        void getCommentMessage(CommentMessageBean commentMessageBean);

        void error(String result);

        void systemError(int code);
    }

    interface getUserInfo {
        void getUserInfo(UserInfoBean userInfoBean);

        void error(String result);

        void systemError(int code);
    }

    interface getVideoList {
        void getVideoList(VideoListBean videoListBean);

        void error(String result);

        void systemError(int code);
    }

    interface getCommentList {
        void getCommentList(GetCommentGsonBean getCommentGsonBean);

        void error(String result);

        void systemError(int code);
    }

    interface getSMSCode {
        /**
         * The success call carries no data at all, so nothing about the sent code reaches the
         * caller.
         */
        void getSMSCode();

        void error(String result);

        void systemError(int code);
    }

    interface getListComment {
        void getListComment(ListCommentGsonBean listCommentGsonBean);

        void error(String result);

        void systemError(int code);
    }

    interface changePassword {
        void changePassword(ChangePasswordGsonBean changePasswordGsonBean);

        void error(String result);

        void systemError(int code);
    }


    interface deleteVideo {
        void deleteVideo(CallBackBean callBackBean);

        void error(String result);

        void systemError(int code);
    }

    interface getGroupList {
        void getGroupList(GroupListGsonBean groupListGsonBean);

        void error(String result);

        void systemError(int code);
    }


    interface userLogin {
        /**
         * Success hands over a token string and an int expiresIn rather than a bean; this
         * interface does not fix the unit of expiresIn.
         */
        void userLogin(String token, int expiresIn);

        void error(String result);

        void systemError(int code);
    }

    interface shareVideo {
        void shareVideo(int code, String message, String result);

        void error(String result);

        void systemError(int code);
    }

    interface AppUpDate {
        /**
         * Keeps the leading capital of Api.AppUpDate, and its UpDateGsonBean payload corresponds
         * to the version/updateversion POST.
         */
        void AppUpDate(UpDateGsonBean upDateGsonBean);

        void error(String result);

        void systemError(int code);
    }
}
