/*
 * Uploads a local file to the object store as a video cover. A shared instance, created lazily,
 * builds one Retrofit API against the store's base address. Its OkHttp client has a retry
 * interceptor, 30-second timeouts and full-body logging. Each upload builds a body from the file
 * and sends it with the signature and date the server issued. It hands the resulting observable to
 * ObservableUtils, which runs it off the main thread and returns the response text or an error
 * message to the caller's callback.
 */
package com.qy.qyvideo.link_server;

import com.qy.qyvideo.utils.LogUtils;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 华为对象存储连接
 */
public class UrlLinkHUAWEI implements NetContentHW.info {

    private static final String TAG = "UrlLinkHUAWEI";
    /**
     * Created on the first getInstance call, but the public constructor can still build separate
     * instances.
     */
    private static UrlLinkHUAWEI urlLinkHUAWEI;
    /**
     * Holds only the latest upload's observable, because each call overwrites it.
     */
    private Observable<ResponseBody> observable;
    private Api api;
    private ObservableUtils observableUtils;

    public UrlLinkHUAWEI() {
        initHuaWeiBaseUrl();
        observableUtils = new ObservableUtils();
    }

    /**
     * The method is synchronized, so concurrent first calls create a single instance.
     */
    public synchronized static UrlLinkHUAWEI getInstance() {
        if (urlLinkHUAWEI == null)
            urlLinkHUAWEI = new UrlLinkHUAWEI();
        return urlLinkHUAWEI;
    }

    /***
     * 设置网络
     * 网络请求重连机制
     */
    private OkHttpClient getOkHttpClient() {
        RetryInterceptor retryInterceptor = new RetryInterceptor.Builder()
                .executionCount(5)//重连次数
                .retryInterval(3000)//重连间隔
                .build();
        // BODY level logs the headers and full bodies of requests and responses, including the
        // uploaded file's bytes, through LogUtils.
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message ->
                LogUtils.e("devlog", "OkHttp====Message:" + message));

        loggingInterceptor.setLevel(level);

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(retryInterceptor);

        // Application interceptors run in the order they are added, so this logger runs after the
        // retry interceptor in the chain.
        builder.addInterceptor(loggingInterceptor);

        return builder.build();
    }

    /***
     * 初始化Retrofit
     */
    private void initHuaWeiBaseUrl() {
        // The RxJava2 adapter lets the API methods return an Observable, and the client from
        // getOkHttpClient carries the retry and logging setup.
        api = new Retrofit.Builder()
                .baseUrl(Url.HUAWEIURL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getOkHttpClient())
                .build().create(Api.class);
    }


    @Override
    public void uploadVideoCover(String authorization, String date, String filePath, String objectName, MessageCallBack.uploadVideoCover callBack) {
        // A null media type and a null Content-Type header send the body without a content type.
        // The file is read only when the request is written, so a missing file reaches errorback
        // rather than throwing here.
        RequestBody requestBody = RequestBody.create(null, new File(filePath));

        observable = api.uploadVideoCover(authorization,null ,date,requestBody , objectName);

        // The callbacks below run on the main thread, because ObservableUtils observes there.
        observableUtils.ObservableUtils(observable, new ObservableUtils.ObservablCallBack() {
            @Override
            public void callback(ResponseBody responseBody) {
                try {
                    // string() reads and closes the body on the main thread. A read failure is
                    // reported through error, like a failed request.
                    callBack.uploadVideoCover(responseBody.string());
                } catch (IOException e) {
                    e.printStackTrace();
                    callBack.error(e.getMessage());
                }
            }

            @Override
            public void errorback(Throwable e) {
                // Connection failures, HTTP error statuses raised by the RxJava2 adapter and file
                // read errors all arrive here, and getMessage may return null.
                callBack.error(e.getMessage());
            }
        });
    }
}
