/*
 * Declares the HTTP endpoints of the video backend as a Retrofit service interface, covering login
 * and SMS codes, video lists, comments, messages, follows, favourites, reports and uploads. Every
 * method returns an RxJava Observable of the raw ResponseBody, so no bean parsing happens here and
 * each caller must read and convert the body itself. Paths are relative and resolve against the
 * base URL of the Retrofit instance that builds this interface. Some paths are shared:
 * getCommunityList and getCommunityTextList both use module/communityList, differing only in the
 * parentId query, and getGroupList and getChildGroupList both use group/list with different
 * queries. The NetContent.info methods mirror these calls, taking a MessageCallBack listener in
 * place of the returned Observable.
 */
package com.qy.qyvideo.link_server;

import com.qy.qyvideo.bean.AccusationBean;
import com.qy.qyvideo.bean.BannerCode;
import com.qy.qyvideo.bean.ChangePasswordBean;
import com.qy.qyvideo.bean.FollowUserIDBean;
import com.qy.qyvideo.bean.GroupIdBean;
import com.qy.qyvideo.bean.GroupNameBean;
import com.qy.qyvideo.bean.ModelBean;
import com.qy.qyvideo.bean.PhoneNumber;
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

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Api {
    /**
     * 新增用户视频关注信息
     */
    @POST("follow/followUser")
    Observable<ResponseBody> addFollow(
            @Header("Authorization") String authorization,
            @Body FollowUserIDBean followUserIDBean
    );

    /*
    重设用户密码
     */
    @POST("qyuser/resetPassword")
    Observable<ResponseBody> changePassword(@Header("authorization") String authorization, @Body ChangePasswordBean changePasswordBean);

    /*
    注销用户
     */
    @GET("userinfo/delete")
    Observable<ResponseBody> deleteUser(@Header("authorization") String authorization);

    /**
     * 轮播图接口
     */
    @GET("data/changeBannerData")
    Observable<ResponseBody> getChangeBannerDate(@Query("locationCode") String locationCode);

    /**
     * Posts a BannerCode, serialized by the converter of the Retrofit instance, to fetch a banner
     * list, and sends no authorization header. getChangeBannerDate uses a different path and
     * passes its location code as a query string instead. Both results go to listeners that take
     * the same BannerDataListGsonBean type.
     */
    @POST("data/bannerDatalist")
    Observable<ResponseBody> getBannerDatalist(@Body BannerCode bannerCode);

    /**
     * 通过用户ID取消关注(粉丝ID)
     */
    @HTTP(
            method = "DELETE",
            path = "follow/fan/{followUserId}",
            hasBody = true
    )
    Observable<ResponseBody> deleteFans(@Header("authorization") String authorization, @Path("followUserId") String followUserId);

    /**
     * 消息未读数接口
     */
    @GET("message/countmessages")
    Observable<ResponseBody> getUnReadMessage(@Header("authorization") String authorization);

    //    补充用户信息
    @POST("userinfo/updateinfo")
    Observable<ResponseBody> upDateUserInfo(@Header("authorization") String authorization, @Body UpDateUserInfo upDateUserInfo);

    /**
     * 获取我关注的用户视频列表
     */
    @GET("follow/myFollowList")
    Observable<ResponseBody> getMyFollowList(
            @Header("authorization") String authorization,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 粉丝列表
     */
    @GET("follow/myFollowedList")
    Observable<ResponseBody> getMyFollowedList(
            @Header("authorization") String authorization,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 分享视频
     */
    @POST("video/videoShare")
    Observable<ResponseBody> shareVideo(@Body ShareVideoBean shareVideoBean);

    /**
     * 评论点赞
     */
    @GET("up/commentlike")
    Observable<ResponseBody> setCommentLike(
            @Header("authorization") String authorization,
            @Query("commentId") int commentId
    );

    /**
     * 获取指定社区列表接口
     */
    @GET("module/communityList")
    Observable<ResponseBody> getCommunityTextList(@Query("parentId") String parentId);

    /**
     * 获取社区列表接口
     */
    @GET("module/communityList")
    Observable<ResponseBody> getCommunityList();

    /**
     * 获取视频标识分区说明接口
     */
    @GET("module/videoDesc")
    Observable<ResponseBody> getVideoEntryDesc(@Query("parentId") String parentId);


    /**
     * 用户收藏视频组列表
     */
    @GET("favorite/userFavoriteGroupList")
    Observable<ResponseBody> getFavoriteGroupList(
            @Header("authorization") String authorization,
            @Query("userId") String userId
    );

    /**
     * 用户收藏视频列表
     */
    @GET("favorite/userFavoriteList")
    Observable<ResponseBody> getFavoriteVideoList(
            @Header("authorization") String authorization,
            @Query("userId") String userId,
            @Query("videoGroupId") String videoGroupId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 版本更新
     */
    @POST("version/updateversion")
    Observable<ResponseBody> AppUpDate(@Query("platform") String platform, @Query("version") String version);

    /**
     * 设置消息已读
     */
    @GET("message/bulkread")
    Observable<ResponseBody> setBulkRead(
            @Header("authorization") String authorization,
            @Query("type") String type,
            @Query("userId") String userId
    );

    /**
     * at列表
     */
    @GET("message/atlist")
    Observable<ResponseBody> getAtList(
            @Header("authorization") String authorization,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 系统消息列表
     */
    @GET("message/systemlist")
    Observable<ResponseBody> getSystemMessage(
            @Header("authorization") String authorization,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 评论列表消息
     */
    @GET("message/getcontent")
    Observable<ResponseBody> getCommentList(
            @Header("authorization") String authorization,
            @Query("fromUser") String fromUser,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 用户之间会话
     */
    @GET("message/newmessage/{type}")
    Observable<ResponseBody> getNewMessage(@Header("authorization") String authorization, @Path("type") int type);

    /**
     * 用户会话列表
     */
    @GET("message/sessionList")
    Observable<ResponseBody> getMessageList(
            @Header("authorization") String authorization,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 分区子视频列表
     */
    @GET("group/groupVideoList/{groupId}")
    Observable<ResponseBody> getChileGroupListVideo(
            @Header("authorization") String authorization,
            @Path("groupId") int groupId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 分区子分组列表
     */
    @GET("group/list")
    Observable<ResponseBody> getChildGroupList(
            @Query("parentId") int parentId
    );


    /**
     * 华为上传视频密钥
     */
    @POST("huawei/getHuaweiAuthorization")
    Observable<ResponseBody> getHuaweiToken(
            @Header("Authorization") String authorization,
            @Body UpLoadVideoMessageBean upLoadVideoMessageBean
    );


    /**
     * 组视频
     */
    @GET("group/gList")
    Observable<ResponseBody> getVideoUpLoadTypeList();


    /**
     * 保存视频信息
     */
    @POST("video/save")
    Observable<ResponseBody> upDateVideo(
            @Header("Authorization") String authorization,
            @Body VideoSaveMessageBean videoSaveMessageBean
    );

    /**
     * 获取创作者的视频列表
     */
    @POST("video/myList")
    Observable<ResponseBody> getMyVideoList(@Header("authorization") String authorization, @Body GroupIdBean groupIdBean, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取创作者的分组列表
     */
    @POST("video/myGroupList")
    Observable<ResponseBody> getMyGroupList(@Header("authorization") String authorization, @Body GroupNameBean groupNameBean);

    /**
     * 删除视频
     */
    @PUT("video/upUserVideo")
    Observable<ResponseBody> deleteVideo(@Header("authorization") String authorization, @Query("id") String id);

    /**
     * 分区列表
     */
    @GET("group/list")
    Observable<ResponseBody> getGroupList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 用户登录
     */
    @POST("qyuser/loginBySms")
    Observable<ResponseBody> userLogin(@Body UserLogin userLogin);

    /**
     * 发送验证码
     * */
    @POST("sms/sendCode")
    Observable<ResponseBody> getSMSCode(@Body PhoneNumber phoneNumber);

    /**
     * 获取用户信息
     */
    @GET("userinfo/info")
    Observable<ResponseBody> getUserinfo(@Header("Authorization") String authorization, @Query("userId") String userId);

    /**
     * 获取主页视频列表
     */
    @POST("video/mainList")
    Observable<ResponseBody> getVideoList(@Header("Authorization") String authorization, @Body SearchBean searchBean, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 栏目列表
     */
    @GET("module/list")
    Observable<ResponseBody> getModelList();

    /**
     * 头条栏目接口
     */
    @POST("module/moduleList")
    Observable<ResponseBody> getModelVideoList(@Header("authorization") String authorization, @Body ModelBean modelBean, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 收藏
     */
    @POST("favorite/favoriteUser")
    Observable<ResponseBody> putAddFavorite(@Header("Authorization") String authorization, @Body VideoIdBean videoIdBean);

    /**
     * 获取视频详情
     */
    @GET("video/videoDetail")
    Observable<ResponseBody> getVideoDetail(@Header("Authorization") String authorization, @Query("videoId") int videoId);

    /**
     * 获取视频评论列表
     */
    @GET("comment/commentList")
    Observable<ResponseBody> getCommentMessage(@Header("Authorization") String authorization, @Query("videoId") int videoId, @Query("sortType") int sortType, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 视频评论
     */
    @POST("comment/videoComment")
    Observable<ResponseBody> putVideoComment(@Header("Authorization") String authorization, @Body PutVideoComment putVideoComment);


    /*
     *发送消息
     */
    @POST("message/addmessage")
    Observable<ResponseBody> setMessageToFriend(@Header("authorization") String authorization, @Body SendMessageBean sendMessageBean);

    /*
     * 上传封面图片
     */
    @PUT("{objectName}")
    Observable<ResponseBody> uploadVideoCover(@Header("authorization") String authorization, @Header("Content-Type") String type, @Header("date") String date,
                                              @Body RequestBody body, @Path("objectName") String objectName);

    /**
     * Logs in by password, posting the UserLoginPsd bean to qyuser/login with no authorization
     * header, as userLogin (qyuser/loginBySms) and getSMSCode also take no token. The matching
     * MessageCallBack listener receives a PsdLoginGsonBean, while the SMS login listener receives
     * only a token string and an int expiry.
     */
    @POST("qyuser/login")
    Observable<ResponseBody> psdLogin(@Body UserLoginPsd userLoginPsd);

    /*
    添加黑名单(用户推荐类视频信息--屏蔽)
     */
    @POST("shield/setShield")
    Observable<ResponseBody> setShield(@Header("authorization") String authorization, @Body ShieldBean shieldBean);

    /*
    视频举报
     */
    @POST("accusation/setAccusation")
    Observable<ResponseBody> setAccusation(@Header("authorization") String authorization, @Body AccusationBean accusationBean);

    /**
     * 查看评论列表
     */
    @POST("comment/listComment")
    Observable<ResponseBody> getListComment(@Header("authorization") String authorization, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);
}
