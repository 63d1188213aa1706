/*
 * Forwards each request of the app's network interface to a Retrofit Api, built once over an
 * OkHttp client with retry and logging interceptors, and turns each raw response body into a call
 * on the listener passed in. Every request method follows the same path. It asks api for an
 * Observable of ResponseBody, stores it in the shared observable field and hands it to
 * ObservableUtils with a two-way callback. callback parses the body, either whole into a Gson bean
 * or field by field with org.json, and passes the result on, while errorback reports the
 * link_error string resource through systemError. The instance from getInstance is shared, so its
 * gson, observable and jsonObject fields are reused by every request it makes.
 */
package com.qy.qyvideo.link_server;

import android.util.Log;

import com.google.gson.Gson;
import com.qy.qyvideo.R;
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
import com.qy.qyvideo.utils.LogUtils;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UrlLink implements NetContent.info {
    /**
     * Log tag read only by the debug line in getMyGroupList; all other logging goes through
     * LogUtils under its own tag.
     */
    private static final String TAG = "UrlLink";
    /**
     * Lazily created instance that getInstance returns to every caller.
     */
    private static UrlLink urlLink;
    /**
     * Retrofit proxy for Api, set once by initBaseUrl in the constructor; every request method
     * calls it, so it must exist before any of them runs.
     */
    private Api api;
    /**
     * Runs each observable and routes its outcome to the callback or errorback of the
     * ObservablCallBack passed with it.
     */
    private ObservableUtils observableUtils;
    /**
     * Each request method overwrites this just before handing it to observableUtils, and nothing
     * in this class reads it afterwards, so it only ever holds the latest request.
     */
    private Observable<ResponseBody> observable;
    /**
     * One Gson instance serves every callback that parses a whole body into a bean.
     */
    private Gson gson = new Gson();
    /**
     * Scratch object for the callbacks that parse with org.json; each of them replaces it with the
     * body it has just read.
     */
    private JSONObject jsonObject;

    /**
     * The Retrofit api is built first and the ObservableUtils helper second; both must be set
     * before any request method runs. The constructor is public, so an object made with new gets
     * its own client instead of the one getInstance shares.
     */
    public UrlLink() {
        initBaseUrl();
        observableUtils = new ObservableUtils();
    }

    /**
     * synchronized makes the null check and the assignment one step, so two threads calling at
     * once still end up with a single instance. The first call pays for building the OkHttp client
     * and the Retrofit api.
     */
    public static synchronized UrlLink getInstance() {
        if (urlLink == null) {
            urlLink = new UrlLink();
        }
        return urlLink;
    }

    /**
     * Builds the one OkHttp client behind every Api call. It is called once per UrlLink, from
     * initBaseUrl.
     */
    private OkHttpClient getOkHttpClient() {
        // Five executions 6000 ms apart. The time before errorback fires on an unreachable host is
        // the sum of every attempt and every wait, on top of the long timeouts below.
        RetryInterceptor retryInterceptor = new RetryInterceptor.Builder()
                .executionCount(5)
                .retryInterval(6000)
                .build();

        // Request and response bodies carry passwords and access tokens, so only the request line is logged
        HttpLoggingInterceptor.Level loggingLevel = HttpLoggingInterceptor.Level.BASIC;
        // "OkHttp====Message:" prefixes each line. Lines go out at error level through LogUtils.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> {
            // The tag here is the fixed string daike, not TAG, so these lines and the
            // getMyGroupList debug line appear under different tags.
            LogUtils.e("daike", "OkHttp====Message:" + message);
        });
        // Without this call the interceptor keeps its default level NONE and logs nothing. BASIC
        // leaves headers and bodies out of the log.
        httpLoggingInterceptor.setLevel(loggingLevel);


        // The three timeouts use TimeUnit.SECONDS, so 6000 gives 6000 / 60 = 100 minutes each for
        // connect, read and write.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(6000, TimeUnit.SECONDS)
                .readTimeout(6000, TimeUnit.SECONDS)
                .writeTimeout(6000, TimeUnit.SECONDS)
                .addInterceptor(retryInterceptor);
        // OkHttp runs application interceptors in the order they are added. The logger comes after
        // the retry interceptor, so it sits inside it in the chain and sees each request the retry
        // interceptor passes on through proceed.
        builder.addInterceptor(httpLoggingInterceptor);
        return builder.build();
    }


    /**
     * Creates the Api proxy against Url.BSAEURL with the client above. Every Api method used here
     * returns Observable<ResponseBody>, so Retrofit hands back raw bodies and each callback below
     * parses them itself. The RxJava2 adapter is what lets those methods return an Observable at
     * all.
     */
    private void initBaseUrl() {
        api = new Retrofit.Builder()
                .baseUrl(Url.BSAEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getOkHttpClient())
                .build()
                .create(Api.class);
    }

    /**
     * Sends the login bean without a token and, on a 200 code, passes the access token and its
     * lifetime taken from the nested data object. Unlike the other handlers, it also reports a
     * read or parse failure through systemError, so a bad body reaches the caller instead of
     * ending in a printed stack trace.
     */
    @Override
    public void userLogin(UserLogin userLogin, MessageCallBack.userLogin userLoginCall) {
        observable = api.userLogin(userLogin);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    // body.string() reads the whole body into memory and closes it, so each
                    // response can be read this way only once.
                    jsonObject = new JSONObject(body.string());
                    // code is read as text and must equal "200" exactly. For example, a reply with
                    // code 401 and msg "expired" goes to error("expired").
                    if (jsonObject.getString("code").equals("200")) {
                        // "data" holds a nested object. getString returns its JSON text, which is
                        // parsed again and replaces jsonObject with the inner object.
                        // "access_token" and an int "expires_in" must both be present, or the
                        // catch reports systemError instead.
                        String data = jsonObject.getString("data");
                        jsonObject = new JSONObject(data);
                        String token = jsonObject.getString("access_token");
                        int expiresIn = jsonObject.getInt("expires_in");
                        userLoginCall.userLogin(token, expiresIn);
                    } else {
                        // A non-200 reply without msg throws JSONException here and ends in
                        // systemError instead of error.
                        userLoginCall.error(jsonObject.getString("msg"));
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    userLoginCall.systemError(R.string.link_error);
                }
            }

            // Failures reported by ObservableUtils map to the same link_error resource as an
            // unreadable body, so the caller can't tell the two apart.
            @Override
            public void errorback(Throwable e) {
                userLoginCall.systemError(R.string.link_error);
            }
        });

    }

    /**
     * Wraps the bare phone number in a PhoneNumber bean so it goes out as an object. The listener
     * then gets either a success call with no data or the server's msg.
     */
    @Override
    public void getSMSCode(String phoneNumber, MessageCallBack.getSMSCode getSMSCodeCall) {
        PhoneNumber phoneNumberBean = new PhoneNumber();
        phoneNumberBean.setPhoneNumber(phoneNumber);
        observable = api.getSMSCode(phoneNumberBean);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    jsonObject = new JSONObject(body.string());
                    // getInt is used here instead of the text comparison in userLogin. org.json's
                    // getInt also accepts a code sent as numeric text such as "200".
                    if (jsonObject.getInt("code") == 200) {
                        getSMSCodeCall.getSMSCode();
                    } else {
                        getSMSCodeCall.error(jsonObject.getString("msg"));
                    }
                } catch (JSONException | IOException e) {
                    // Unlike userLogin, a read or parse failure is only printed, so none of the
                    // three listener methods fires for that response.
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                getSMSCodeCall.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Sends the token and user id and passes the whole body, parsed into UserInfoBean, to the
     * listener whatever its code. Any check of the code is up to the receiver.
     */
    @Override
    public void getUserInfo(String token, String userId, MessageCallBack.getUserInfo getUserInfoCall) {
        observable = api.getUserinfo(token, userId);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    // Gson returns null for an empty body and throws its unchecked
                    // JsonSyntaxException for malformed JSON, which this IOException catch does
                    // not cover.
                    UserInfoBean bean = gson.fromJson(body.string(), UserInfoBean.class);
                    getUserInfoCall.getUserInfo(bean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                getUserInfoCall.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Searches videos with the SearchBean filter and the page number and size, which pass through
     * unchanged.
     */
    @Override
    public void getVideoList(String token, SearchBean searchBean, int pageNum, int pageSize, MessageCallBack.getVideoList getVideoListCall) {
        observable = api.getVideoList(token, searchBean, pageNum, pageSize);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    VideoListBean videoListBean = gson.fromJson(body.string(), VideoListBean.class);
                    // The bean reaches getVideoList before the code is checked, so a non-200 reply
                    // fires two listener calls in order. With code 500, the listener first gets
                    // the bean and then error with its msg.
                    getVideoListCall.getVideoList(videoListBean);
                    if (videoListBean.getCode() != 200)
                        getVideoListCall.error(videoListBean.getMsg());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                getVideoListCall.systemError(R.string.link_error);
            }
        });

    }

    /**
     * Posts a comment under the token and passes the CallBackBean reply on without looking at its
     * code.
     */
    @Override
    public void putVideoComment(String token, PutVideoComment putVideoComment, MessageCallBack.putVideoComment comment) {
        observable = api.putVideoComment(token, putVideoComment);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    // Gson fills only the fields it finds and leaves the rest at their defaults,
                    // so a reply with unexpected fields still produces a bean. Only malformed JSON
                    // makes it throw.
                    CallBackBean callBackBean = gson.fromJson(body.string(), CallBackBean.class);
                    comment.putVideoComment(callBackBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                comment.systemError(R.string.link_error);
            }
        });

    }

    /**
     * Adds a favourite for the video in VideoIdBean. The reply has the same CallBackBean shape as
     * putVideoComment and is passed on in the same way, unchecked.
     */
    @Override
    public void putAddFavorite(String token, VideoIdBean videoIdBean, MessageCallBack.putAddFavorite addFavorite) {
        observable = api.putAddFavorite(token, videoIdBean);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    CallBackBean callBackBean = gson.fromJson(body.string(), CallBackBean.class);
                    addFavorite.putAddFavorite(callBackBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                addFavorite.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Loads one video by its int id and hands on the parsed VideoMessageGsonBean as it is.
     */
    @Override
    public void getVideoDetail(String token, int videoId, MessageCallBack.getVideoDetail getVideoDetail) {
        observable = api.getVideoDetail(token, videoId);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    VideoMessageGsonBean videoMessageGsonBean = gson.fromJson(body.string(), VideoMessageGsonBean.class);
                    getVideoDetail.getVideoDetail(videoMessageGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                getVideoDetail.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Follows the user named in FollowUserIDBean. The reply uses the shared CallBackBean shape.
     */
    @Override
    public void addFollow(String token, FollowUserIDBean followUserIDBean, MessageCallBack.addFollow addFollow) {
        observable = api.addFollow(token, followUserIDBean);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    CallBackBean callBackBean = gson.fromJson(body.string(), CallBackBean.class);
                    addFollow.addFollow(callBackBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                addFollow.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Sends the upload description bean under the token and passes the parsed HuaWeiTokenGsonBean
     * to the listener.
     */
    @Override
    public void getHuaweiToken(String token, UpLoadVideoMessageBean upLoadVideoMessageBean, MessageCallBack.getHuaweiToken getHuaweiToken) {
        observable = api.getHuaweiToken(token, upLoadVideoMessageBean);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    HuaWeiTokenGsonBean huaWeiTokenGsonBean = gson.fromJson(body.string(), HuaWeiTokenGsonBean.class);
                    getHuaweiToken.getHuaweiToken(huaWeiTokenGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                getHuaweiToken.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Pages the group list without a token. getChannelList calls this same Api method with the
     * same paging but parses the reply into another bean.
     */
    @Override
    public void getGroupList(int pageNum, int pageSize, MessageCallBack.getGroupList getGroupList) {
        observable = api.getGroupList(pageNum, pageSize);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    GroupListGsonBean groupListGsonBean = gson.fromJson(body.string(), GroupListGsonBean.class);
                    getGroupList.getGroupList(groupListGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                getGroupList.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Saves the video details held in VideoSaveMessageBean. The reply is parsed as CallBackBean.
     */
    @Override
    public void upDateVideo(String token, VideoSaveMessageBean videoSaveMessageBean, MessageCallBack.upDateVideo upDateVideo) {
        observable = api.upDateVideo(token, videoSaveMessageBean);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    CallBackBean callBackBean = gson.fromJson(body.string(), CallBackBean.class);
                    upDateVideo.upDateVideo(callBackBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                upDateVideo.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Sends the password change under the token. Unlike most write calls here, the reply has its
     * own bean type, ChangePasswordGsonBean.
     */
    @Override
    public void changePassword(String token, ChangePasswordBean changePasswordBean, MessageCallBack.changePassword changePassword) {
        observable = api.changePassword(token, changePasswordBean);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    ChangePasswordGsonBean changePasswordGsonBean = gson.fromJson(body.string(), ChangePasswordGsonBean.class);
                    changePassword.changePassword(changePasswordGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                changePassword.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Pages the token owner's follow list. pageNum and pageSize pass through unchanged.
     */
    @Override
    public void getMyFollowList(String token, int pageNum, int pageSize, MessageCallBack.getMyFollowList getMyFollowList) {
        observable = api.getMyFollowList(token, pageNum, pageSize);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    MyFollowListGsonBean myFollowListGsonBean = gson.fromJson(body.string(), MyFollowListGsonBean.class);
                    getMyFollowList.getMyFollowList(myFollowListGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                getMyFollowList.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Filters the caller's groups by the name in GroupNameBean. It is the only request that also
     * writes a debug line under TAG, after the observable is built and before it is handed to
     * observableUtils.
     */
    @Override
    public void getMyGroupList(String token, GroupNameBean groupNameBean, MessageCallBack.getMyGroupList myGroupList) {
        observable = api.getMyGroupList(token, groupNameBean);
        Log.d(TAG, "getMyGroupList");
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    MyGroupList myGroupListGsonBean = gson.fromJson(body.string(), MyGroupList.class);
                    myGroupList.getMyGroupList(myGroupListGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                myGroupList.systemError(R.string.link_error);
            }
        });
    }

    /**
     * The caller gives page and per_page before the group bean, but the Api method takes
     * groupIdBean first. The order is swapped here, so this line must change if either signature
     * changes.
     */
    @Override
    public void getMyVideoList(String token, int page, int per_page, GroupIdBean groupIdBean, MessageCallBack.getMyVideoList myVideoList) {
        observable = api.getMyVideoList(token, groupIdBean, page, per_page);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    MyVideoManageListGsonBean myVideoManageListGsonBean = gson.fromJson(body.string(), MyVideoManageListGsonBean.class);
                    myVideoList.getMyVideoList(myVideoManageListGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                myVideoList.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Fetches the latest message for the given int type and parses it into LatestOneGsonBean.
     */
    @Override
    public void getNewMessage(String token, int type, MessageCallBack.getNewMessage newMessage) {
        observable = api.getNewMessage(token, type);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    LatestOneGsonBean latestOneGsonBean = gson.fromJson(body.string(), LatestOneGsonBean.class);
                    newMessage.getNewMessage(latestOneGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                newMessage.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Calls api.getGroupList, the same request getGroupList sends, but parses the reply as
     * ChannelListGsonBean. Any change to that Api method affects both lists.
     */
    @Override
    public void getChannelList(int pageNum, int pageSize, MessageCallBack.getChannelList channelList) {
        observable = api.getGroupList(pageNum, pageSize);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    ChannelListGsonBean channelListGsonBean = gson.fromJson(body.string(), ChannelListGsonBean.class);
                    channelList.getChannelList(channelListGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                channelList.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Pages the token owner's message sessions into MessageSessionListGsonBean.
     */
    @Override
    public void getMessageList(String token, int pageNum, int pageSize, MessageCallBack.getMessageList messageList) {
        observable = api.getMessageList(token, pageNum, pageSize);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    MessageSessionListGsonBean messageSessionListGsonBean = gson.fromJson(body.string(), MessageSessionListGsonBean.class);
                    messageList.getMessageList(messageSessionListGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                messageList.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Sends a like for one comment id and passes on code and msg read from the top level of the
     * reply, without checking the code.
     */
    @Override
    public void setCommentLike(String token, int commentId, MessageCallBack.setCommentLike messageCallBack) {
        observable = api.setCommentLike(token, commentId);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    jsonObject = new JSONObject(body.string());
                    // Both msg and code must be present. If either is missing, JSONException is
                    // thrown and printed, and the listener gets no reply.
                    String msg = jsonObject.getString("msg");
                    int code = jsonObject.getInt("code");
                    messageCallBack.setCommentLike(code, msg);
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                messageCallBack.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Sends the changed profile fields and passes code, msg and data to the listener without
     * checking the code.
     */
    @Override
    public void upDateUserInfo(String token, UpDateUserInfo upDateUserInfo, MessageCallBack.upDateUserInfo userInfo) {
        observable = api.upDateUserInfo(token, upDateUserInfo);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    jsonObject = new JSONObject(body.string());
                    String msg = jsonObject.getString("msg");
                    int code = jsonObject.getInt("code");
                    // data is required as well. It is passed on as the text getString produces, so
                    // an object value reaches the listener as unparsed JSON text.
                    String data = jsonObject.getString("data");
                    userInfo.upDateUserInfo(code, msg, data);
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                userInfo.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Pages the comment list for the token owner into ListCommentGsonBean.
     */
    @Override
    public void getListComment(String token, int pageNum, int pageSize, MessageCallBack.getListComment messageCallBack) {
        observable = api.getListComment(token, pageNum, pageSize);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    ListCommentGsonBean listCommentGsonBean = gson.fromJson(body.string(), ListCommentGsonBean.class);
                    messageCallBack.getListComment(listCommentGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                messageCallBack.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Works like getMyFollowList, with the same token and paging, but parses into its own bean
     * type, MyFollowedListGsonBean.
     */
    @Override
    public void getMyFollowedList(String token, int pageNum, int pageSize, MessageCallBack.getMyFollowedList getMyFollowedList) {
        observable = api.getMyFollowedList(token, pageNum, pageSize);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    MyFollowedListGsonBean myFollowedListGsonBean = gson.fromJson(body.string(), MyFollowedListGsonBean.class);
                    getMyFollowedList.getMyFollowedList(myFollowedListGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                getMyFollowedList.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Sends the user id as a string to api.deleteFans. The CallBackBean reply is passed on
     * unchecked.
     */
    @Override
    public void deleteFans(String token, String userId, MessageCallBack.deleteFans deleteFans) {
        observable = api.deleteFans(token, userId);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    CallBackBean callBackBean = gson.fromJson(body.string(), CallBackBean.class);
                    deleteFans.deleteFans(callBackBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                deleteFans.systemError(R.string.link_error);
            }
        });
    }

    /**
     * page and limit pass through unchanged. The reply is parsed into AtMessageListGsonBean.
     */
    @Override
    public void getAtList(String token, int page, int limit, MessageCallBack.getAtList atList) {
        observable = api.getAtList(token, page, limit);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    AtMessageListGsonBean atMessageListGsonBean = gson.fromJson(body.string(), AtMessageListGsonBean.class);
                    atList.getAtList(atMessageListGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                atList.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Pages system messages with the same page and limit pair as getAtList and parses them into
     * SystemMessageListGsonBean.
     */
    @Override
    public void getSystemMessage(String token, int page, int limit, MessageCallBack.getSystemMessage systemMessage) {
        observable = api.getSystemMessage(token, page, limit);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    SystemMessageListGsonBean systemMessageListGsonBean = gson.fromJson(body.string(), SystemMessageListGsonBean.class);
                    systemMessage.getSystemMessage(systemMessageListGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                systemMessage.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Looks up the child groups of the int parentId without a token.
     */
    @Override
    public void getChildGroupList(int parentId, MessageCallBack.getChildGroupList groupList) {
        observable = api.getChildGroupList(parentId);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    ChannelChildListGsonBean channelChildListGsonBean = gson.fromJson(body.string(), ChannelChildListGsonBean.class);
                    groupList.getChildGroupList(channelChildListGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                groupList.systemError(R.string.link_error);
            }
        });
    }

    /**
     * group selects the child group whose videos are paged with page and limit. The method name
     * matches the interface and Api spelling and must stay so to keep the override.
     */
    @Override
    public void getChileGroupListVideo(String token, int group, int page, int limit, MessageCallBack.getChileGroupListVideo childVideoList) {
        observable = api.getChileGroupListVideo(token, group, page, limit);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    ChannelChildListVideoGsonBean channelChildListVideoGsonBean = gson.fromJson(body.string(), ChannelChildListVideoGsonBean.class);
                    childVideoList.getChileGroupListVideo(channelChildListVideoGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                childVideoList.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Sends the token together with an explicit userId and parses the favourite groups into
     * FavouriteListGsonBean.
     */
    @Override
    public void getFavoriteGroupList(String token, String userId, MessageCallBack.getFavoriteGroupList messageCallBack) {
        observable = api.getFavoriteGroupList(token, userId);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    FavouriteListGsonBean favouriteListGsonBean = gson.fromJson(body.string(), FavouriteListGsonBean.class);
                    messageCallBack.getFavoriteGroupList(favouriteListGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                messageCallBack.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Pages the videos of one favourite group and parses them into MyVideoManageListGsonBean, the
     * bean getMyVideoList also uses. Unlike getMyVideoList, the argument order here matches the
     * Api call.
     */
    @Override
    public void getFavoriteVideoList(String token, String userId, String videoGroupId, int page, int per_page, MessageCallBack.getFavoriteVideoList videoList) {
        observable = api.getFavoriteVideoList(token, userId, videoGroupId, page, per_page);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    MyVideoManageListGsonBean myVideoManageListGsonBean = gson.fromJson(body.string(), MyVideoManageListGsonBean.class);
                    videoList.getFavoriteVideoList(myVideoManageListGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                videoList.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Takes no arguments and sends no token. The reply is parsed into UpLoadVideoTypeGsonBean.
     */
    @Override
    public void getVideoUpLoadTypeList(MessageCallBack.getVideoUpLoadTypeList upLoadTypeList) {
        observable = api.getVideoUpLoadTypeList();
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    UpLoadVideoTypeGsonBean upLoadVideoTypeGsonBean = gson.fromJson(body.string(), UpLoadVideoTypeGsonBean.class);
                    upLoadTypeList.getVideoUpLoadTypeList(upLoadVideoTypeGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                upLoadTypeList.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Sends the platform and version strings without a token and passes the UpDateGsonBean on. No
     * version comparison happens here; that is up to the listener.
     */
    @Override
    public void AppUpDate(String platform, String version, MessageCallBack.AppUpDate appUpDate) {
        observable = api.AppUpDate(platform, version);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    UpDateGsonBean upDateGsonBean = gson.fromJson(body.string(), UpDateGsonBean.class);
                    appUpDate.AppUpDate(upDateGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                appUpDate.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Asks for a share link without a token and hands on code, msg and the url read from the
     * nested data object.
     */
    @Override
    public void shareVideo(ShareVideoBean shareVideoBean, MessageCallBack.shareVideo shareVideo) {
        observable = api.shareVideo(shareVideoBean);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    jsonObject = new JSONObject(body.string());
                    String msg = jsonObject.getString("msg");
                    int code = jsonObject.getInt("code");
                    // data is read as text and parsed again, so it must be a JSON object holding
                    // url. If data or url is missing, JSONException is thrown and the listener
                    // gets nothing, even though code and msg were already read.
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    String url = data.getString("url");
                    shareVideo.shareVideo(code, msg, url);
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                shareVideo.systemError(R.string.link_error);
            }
        });
    }

    /**
     * fromUser goes out as a string along with page and per_page. The reply becomes a
     * GetCommentGsonBean.
     */
    @Override
    public void getCommentList(String token, String fromUser, int page, int per_page, MessageCallBack.getCommentList commentList) {
        observable = api.getCommentList(token, fromUser, page, per_page);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    GetCommentGsonBean getCommentGsonBean = gson.fromJson(body.string(), GetCommentGsonBean.class);
                    commentList.getCommentList(getCommentGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                commentList.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Sends a private message described by SendMessageBean. Here code is read before msg, but both
     * are required, so a reply missing either gives the listener nothing.
     */
    @Override
    public void setMessageToFriend(String token, SendMessageBean sendMessageBean, MessageCallBack.setMessageToFriend messageCallBack) {
        observable = api.setMessageToFriend(token, sendMessageBean);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    jsonObject = new JSONObject(body.string());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    messageCallBack.setMessageToFriend(code, msg);
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                messageCallBack.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Sends the token and the video id to api.deleteVideo and passes the CallBackBean reply on.
     */
    @Override
    public void deleteVideo(String token, String id, MessageCallBack.deleteVideo deleteVideo) {
        // The id goes out as a string, unchanged.
        observable = api.deleteVideo(token, id);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    CallBackBean callBackBean = gson.fromJson(body.string(), CallBackBean.class);
                    deleteVideo.deleteVideo(callBackBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                deleteVideo.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Password login with UserLoginPsd and no token. Unlike userLogin, the whole reply goes to the
     * listener as PsdLoginGsonBean, so reading the token and checking the code happen there.
     */
    @Override
    public void psdLogin(UserLoginPsd userLoginPsd, MessageCallBack.psdLogin psdLogin) {
        observable = api.psdLogin(userLoginPsd);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    PsdLoginGsonBean psdLoginGsonBean = gson.fromJson(body.string(), PsdLoginGsonBean.class);
                    psdLogin.psdLogin(psdLoginGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                psdLogin.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Pages the comments of one video with a sort type and parses the reply into
     * CommentMessageBean.
     */
    @Override
    public void getCommentManage(String token, int videoId, int sortType, int pageNum, int pageSize, MessageCallBack.getCommentMessage message) {
        // The Api call and the callback are both named getCommentMessage. All four numbers pass
        // through unchanged.
        observable = api.getCommentMessage(token, videoId, sortType, pageNum, pageSize);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    CommentMessageBean commentMessageBean = gson.fromJson(body.string(), CommentMessageBean.class);
                    message.getCommentMessage(commentMessageBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                message.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Sends only the token and parses the reply into UnReadMessageGsonBean.
     */
    @Override
    public void getUnReadMessage(String token, MessageCallBack.getUnReadMessage getUnReadMessage) {
        observable = api.getUnReadMessage(token);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    UnReadMessageGsonBean unReadMessageGsonBean = gson.fromJson(body.string(), UnReadMessageGsonBean.class);
                    getUnReadMessage.getUnReadMessage(unReadMessageGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                getUnReadMessage.systemError(R.string.link_error);
            }
        });
    }

    /**
     * type and userId are passed as strings, and only code and msg come back. Both must be
     * present, or the reply is printed and dropped.
     */
    @Override
    public void setBulkRead(String token, String type, String userId, MessageCallBack.setBulkRead bulkRead) {
        observable = api.setBulkRead(token, type, userId);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    jsonObject = new JSONObject(body.string());
                    String msg = jsonObject.getString("msg");
                    int code = jsonObject.getInt("code");
                    bulkRead.setBulkRead(code, msg);
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                bulkRead.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Submits the report held in AccusationBean under the token. The reply is parsed as
     * CallBackBean and passed on.
     */
    @Override
    public void setAccusation(String token, AccusationBean accusationBean, MessageCallBack.setAccusation accusation) {
        observable = api.setAccusation(token, accusationBean);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    CallBackBean callBackBean = gson.fromJson(body.string(), CallBackBean.class);
                    accusation.setAccusation(callBackBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                accusation.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Sends the ShieldBean under the token. The CallBackBean reply reaches the listener the same
     * way as in setAccusation.
     */
    @Override
    public void setShield(String token, ShieldBean shieldBean, MessageCallBack.setShield setShield) {
        observable = api.setShield(token, shieldBean);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    CallBackBean callBackBean = gson.fromJson(body.string(), CallBackBean.class);
                    setShield.setShield(callBackBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                setShield.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Fetches the model list without a token or paging. It reuses GroupListGsonBean, the bean also
     * used by getGroupList, getCommunityList and getCommunityTextList.
     */
    @Override
    public void getModelList(MessageCallBack.getModelList modelList) {
        observable = api.getModelList();
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    GroupListGsonBean groupListGsonBean = gson.fromJson(body.string(), GroupListGsonBean.class);
                    modelList.getModelList(groupListGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                modelList.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Pages the videos for one ModelBean. It parses into VideoListBean like getVideoList but,
     * unlike it, does not call error on a non-200 code.
     */
    @Override
    public void getModelVideoList(String token, ModelBean modelBean, int page, int limit, MessageCallBack.getModelVideoList modelVideoList) {
        observable = api.getModelVideoList(token, modelBean, page, limit);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    VideoListBean videoListBean = gson.fromJson(body.string(), VideoListBean.class);
                    modelVideoList.getModelVideoList(videoListBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                modelVideoList.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Sends the banner code wrapped in a BannerCode bean. getChangeBannerDate sends a bare string
     * instead and parses into the same BannerDataListGsonBean.
     */
    @Override
    public void getBannerDatalist(BannerCode bannerCode, MessageCallBack.getBannerDatalist bannerDatalist) {
        observable = api.getBannerDatalist(bannerCode);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    BannerDataListGsonBean bannerDataListGsonBean = gson.fromJson(body.string(), BannerDataListGsonBean.class);
                    bannerDatalist.getBannerDatalist(bannerDataListGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                bannerDatalist.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Fetches the top-level community list without a token.
     */
    @Override
    public void getCommunityList(MessageCallBack.getCommunityList getCommunityList) {
        // No parentId is sent, unlike getCommunityTextList, which reads the same list shape for one.
        observable = api.getCommunityList();
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    GroupListGsonBean groupListGsonBean = gson.fromJson(body.string(), GroupListGsonBean.class);
                    getCommunityList.getCommunityList(groupListGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                getCommunityList.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Sends the code as a bare string. The reply has the same BannerDataListGsonBean shape as
     * getBannerDatalist.
     */
    @Override
    public void getChangeBannerDate(String code, MessageCallBack.getChangeBannerDate changeBannerDate) {
        observable = api.getChangeBannerDate(code);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    BannerDataListGsonBean bannerDataListGsonBean = gson.fromJson(body.string(), BannerDataListGsonBean.class);
                    changeBannerDate.getChangeBannerDate(bannerDataListGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                changeBannerDate.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Replies through the getCommunityList listener type and its getCommunityList method. A
     * listener given to both requests can't tell from the call alone which list arrived.
     */
    @Override
    public void getCommunityTextList(String parentId, MessageCallBack.getCommunityList textList) {
        observable = api.getCommunityTextList(parentId);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    GroupListGsonBean groupListGsonBean = gson.fromJson(body.string(), GroupListGsonBean.class);
                    textList.getCommunityList(groupListGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                textList.systemError(R.string.link_error);
            }
        });
    }

    /**
     * The parentId string goes straight to the Api call, and the reply is parsed into
     * ChangeEntryGsonBean.
     */
    @Override
    public void getVideoEntryDesc(String parentId, MessageCallBack.getVideoEntryDesc videoEntryDesc) {
        observable = api.getVideoEntryDesc(parentId);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    ChangeEntryGsonBean changeEntryGsonBean = gson.fromJson(body.string(), ChangeEntryGsonBean.class);
                    videoEntryDesc.getVideoEntryDesc(changeEntryGsonBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                videoEntryDesc.systemError(R.string.link_error);
            }
        });
    }

    /**
     * Sends only the token to api.deleteUser and passes the CallBackBean reply on unchecked. Any
     * local follow-up to the deletion is up to the listener.
     */
    @Override
    public void deleteUser(String token, MessageCallBack.deleteUser deleteUser) {
        observable = api.deleteUser(token);
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody body) {
                try {
                    CallBackBean callBackBean = gson.fromJson(body.string(), CallBackBean.class);
                    deleteUser.deleteUser(callBackBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorback(Throwable e) {
                // As in every request method here, a failed request reaches the listener only as
                // systemError with the link_error resource.
                deleteUser.systemError(R.string.link_error);
            }
        });
    }
}
