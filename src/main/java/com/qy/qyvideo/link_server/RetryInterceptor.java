package com.qy.qyvideo.link_server;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求重连机制: runs a call up to executionCount times in total, waiting retryInterval ms
 * between attempts. An IOException or an unsuccessful response starts the next attempt; the last
 * attempt's response is returned or its exception thrown.
 */
public class RetryInterceptor implements Interceptor {

    private final int executionCount;//重连次数
    private final long retryInterval;//重连间隔

    private RetryInterceptor(Builder builder) {
        this.executionCount = builder.executionCount;
        this.retryInterval = builder.retryInterval;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int count = 1;
        while (true) {
            try {
                Response response = chain.proceed(request);
                if (response.isSuccessful() || count >= executionCount) {
                    return response;
                }
                response.close();
            } catch (IOException e) {
                if (count >= executionCount) {
                    throw e;
                }
            }
            count++;
            try {
                Thread.sleep(retryInterval);
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
        }
    }

    public static class Builder {
        private int executionCount = 1;
        private long retryInterval;

        public Builder executionCount(int executionCount) {
            this.executionCount = executionCount;
            return this;
        }

        public Builder retryInterval(long retryInterval) {
            this.retryInterval = retryInterval;
            return this;
        }

        public RetryInterceptor build() {
            return new RetryInterceptor(this);
        }
    }
}
