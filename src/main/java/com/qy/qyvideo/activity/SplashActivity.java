/*
 * Shows the splash layout for 2000 ms, then decides where to go. A plain launch, or one without a
 * usable "v" parameter, opens MainActivity. A deep-link id fetches that post and opens the video
 * player or PictureActivity according to its dataType. Any failed fetch falls back to MainActivity
 * through openMain. initHtmlToApp is called after the delayed task is posted, but it runs
 * synchronously, so videoId is already set when the task fires.
 */
package com.qy.qyvideo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.qy.qyvideo.R;
import com.qy.qyvideo.base.BaseActivity;
import com.qy.qyvideo.gsonbean.VideoMessageGsonBean;
import com.qy.qyvideo.link_server.MessageCallBack;
import com.qy.qyvideo.link_server.UrlLink;
import com.qy.qyvideo.utils.GsonToListBeanUtils;
import com.qy.qyvideo.utils.SharedUtils;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity_bean";
    /**
     * Converts the detail reply into the shapes expected by the video and picture screens.
     */
    GsonToListBeanUtils gsonToListBeanUtils = new GsonToListBeanUtils();
    /**
     * "null" here is a string marker for "no deep-link video id" (or one that is not a number). Any
     * other value is parsed with Integer.parseInt.
     */
    String videoId = "null";

    @Override
    protected void initmain() {
        //初始化splash页面
        new Handler().postDelayed(() -> {
            if (videoId.equals("null")) {
                //初始化首页
                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finishAffinity();//销毁此activity
            } else {
                // parseInt cannot overflow here: initHtmlToApp accepts at most 9 digits, so the
                // largest id, 999999999, is below Integer.MAX_VALUE (2147483647).
                UrlLink.getInstance().getVideoDetail(SharedUtils.getInstance(this).getToken(), Integer.parseInt(videoId), new MessageCallBack.getVideoDetail() {
                    @Override
                    public void getVideoDetail(VideoMessageGsonBean videoMessageGsonBean) {
                        if (videoMessageGsonBean.getCode() == 200) {
                            if (videoMessageGsonBean.getData() != null) {
                                Log.d(TAG, "getVideoDetail: " + videoMessageGsonBean.getData().getDataType());
                                // A dataType of "1" goes to the video player; any other value goes
                                // to PictureActivity.
                                if (videoMessageGsonBean.getData().getDataType().equals("1")) {
                                    //视频
                                    EventBus.getDefault().postSticky(gsonToListBeanUtils.videiDetilToVideoListGsonBean(videoMessageGsonBean, videoId));
                                    Intent intent = new Intent(SplashActivity.this, VideoMainActivity.class);
                                    startActivity(intent);
                                } else {
                                    //图文
                                    Gson gson = new Gson();
                                    Intent intent = new Intent(SplashActivity.this, PictureActivity.class);
                                    // PictureActivity reads the converted row as JSON from the
                                    // "data" extra, the same way other screens pass rows.
                                    intent.putExtra("data", gson.toJson(gsonToListBeanUtils.videoMessageChangeToRow(videoMessageGsonBean, videoId)));
                                    startActivity(intent);
                                }
                            } else {
                                openMain();
                            }
                        } else {
                            openMain();
                        }
                    }

                    @Override
                    public void error(String error) {
                        openMain();
                    }

                    @Override
                    public void systemError(int code) {
                        openMain();
                    }
                });
            }

        }, 2000);
        initHtmlToApp();
    }

    /** A deep-linked post that cannot be shown leaves the splash for the home page, as a plain start does. */
    private void openMain() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finishAffinity();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart: ");
        //初始化首页
        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finishAffinity();//销毁此activity
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");

    }

    //处理跳转
    private String initHtmlToApp() {
        String action = getIntent().getAction();
        // Only ACTION_VIEW intents are read. The id comes from the "v" query parameter, and a
        // missing or non-numeric parameter becomes "null".
        if (!TextUtils.isEmpty(action) && Intent.ACTION_VIEW.equals(action)) {
            //通过协议进来的
            Uri uri = getIntent().getData();
            if (uri != null) {
                // getQueryParameter gives null when "v" is absent; the check below turns that into
                // "null".
                videoId = uri.getQueryParameter("v");
                Log.d(TAG, "initHtmlToApp: " + videoId);
                // Accepts 1 to 9 digits only. For example, "123" is kept, while "12a" or a
                // 10-digit value becomes "null".
                if (videoId == null || !videoId.matches("\\d{1,9}")) {
                    videoId = "null";
                }
            }
        } else {
            videoId = "null";
        }
        return videoId;
    }

    @Override
    protected int getViewID() {
        return R.layout.activity_splash;
    }
}
