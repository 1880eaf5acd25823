package com.melveto.zszd.net;

import android.util.Log;

import com.melveto.zszd.utils.Md5;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * 网络拦截器
 * <p>
 * Gives every request the AuthKey/AuthTime pair NetApi sends (MD5 of the upper-cased app key,
 * AppId "152" and the time) when it has none, and logs request and reply under tag. The reply
 * body is only peeked, so the caller still reads it.
 */
public class BhInterceptor implements Interceptor {
    private static final long MAX_LOG = 4096;
    private final String tag;
    private final boolean showResponse;

    public BhInterceptor(String tag, boolean showResponse) {
        this.tag = tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("AuthKey") == null) {
            long time = System.currentTimeMillis();
            String authKey = "";
            try {
                authKey = Md5.getMD5("YOUR_APP_KEY".toUpperCase() + "152" + time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            request = request.newBuilder()
                    .header("AuthKey", authKey)
                    .header("AuthTime", String.valueOf(time))
                    .build();
        }
        Log.i(tag, request.method() + " " + request.url());
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            Log.i(tag, "body: " + buffer.readUtf8(Math.min(buffer.size(), MAX_LOG)));
        }
        Response response = chain.proceed(request);
        Log.i(tag, response.code() + " " + response.request().url());
        if (showResponse && response.body() != null) {
            Log.i(tag, "response: " + response.peekBody(MAX_LOG).string());
        }
        return response;
    }
}
