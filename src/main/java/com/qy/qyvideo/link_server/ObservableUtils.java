/*
 * Subscribes an observable of response bodies on the IO scheduler, observes it on the Android main
 * thread, and forwards each body or the error to a two-method callback.
 */
package com.qy.qyvideo.link_server;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public class ObservableUtils {

    /**
     * Calling this starts the request at once, so both callback methods run on the main thread,
     * and completion is not reported to the caller.
     */
    public void ObservableUtils(Observable observable, ObservablCallBack observablCallBack) {
        observable.subscribeOn(Schedulers.io())//在IO线程中，进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程中，更新UI
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        observablCallBack.callback(responseBody);
                    }

                    @Override
                    public void onError(Throwable e) {
                        observablCallBack.errorback(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * Callers implement both methods: callback receives each emitted body, and errorback receives
     * the error that ends the stream.
     */
    interface ObservablCallBack{
        void callback(ResponseBody responseBody);
        void errorback(Throwable e);
    }
}
