// Stand-in for the MVP kit com.xiaochao.lcrapiddeveloplibrary (not served by any registry), written from the app's calls.
package com.xiaochao.lcrapiddeveloplibrary.net;

import com.xiaochao.lcrapiddeveloplibrary.log.XLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Retrofit factory (OkHttp client from the registered NetProvider, RxJava 1 call adapter, Gson
 * converter; one Retrofit per base URL) plus the two transformers of the request chain.
 */
public class XApi {
    private static NetProvider sProvider;
    private static XApi instance;
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public static void registerProvider(NetProvider provider) {
        sProvider = provider;
        synchronized (XApi.class) {
            instance = null;
        }
    }

    public static NetProvider getCommonProvider() {
        return sProvider;
    }

    public static synchronized XApi getInstance() {
        if (instance == null) {
            instance = new XApi();
        }
        return instance;
    }

    /**
     * e.g. XApi.get(UrlKit.getUrl(""), GankService.class)
     */
    public static <S> S get(String baseUrl, Class<S> service) {
        return getInstance().getRetrofit(baseUrl, true).create(service);
    }

    public synchronized Retrofit getRetrofit(String baseUrl, boolean useRx) {
        String key = baseUrl + useRx;
        Retrofit retrofit = retrofits.get(key);
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create());
            if (useRx) {
                builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
            }
            retrofit = builder.build();
            retrofits.put(key, retrofit);
        }
        return retrofit;
    }

    private OkHttpClient getClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        NetProvider provider = sProvider;
        if (provider != null) {
            builder.connectTimeout(provider.configConnectTimeoutMills(), TimeUnit.MILLISECONDS);
            builder.readTimeout(provider.configReadTimeoutMills(), TimeUnit.MILLISECONDS);
            if (provider.configCookie() != null) {
                builder.cookieJar(provider.configCookie());
            }
            Interceptor[] interceptors = provider.configInterceptors();
            if (interceptors != null) {
                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
            }
            provider.configHttps(builder);
            if (provider.configLogEnable()) {
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        XLog.d("XApi", chain.request().method() + " " + chain.request().url() + " -> " + response.code());
                        return response;
                    }
                });
            }
        }
        return builder.build();
    }

    /**
     * null or isNull() -> NetError 3, isAuthError() -> 2, isBizError() -> 4; otherwise passes the model on.
     */
    public static <T extends IModel> Observable.Transformer<T, T> getApiTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> upstream) {
                return upstream.flatMap(new Func1<T, Observable<T>>() {
                    @Override
                    public Observable<T> call(T model) {
                        if (model == null || model.isNull()) {
                            return Observable.error(new NetError(model == null ? "null" : model.getErrorMsg(), NetError.NoDataError));
                        } else if (model.isAuthError()) {
                            return Observable.error(new NetError(model.getErrorMsg(), NetError.AuthError));
                        } else if (model.isBizError()) {
                            return Observable.error(new NetError(model.getErrorMsg(), NetError.BusinessError));
                        }
                        return Observable.just(model);
                    }
                });
            }
        };
    }

    /**
     * Subscribes on the IO scheduler and delivers on the Android main thread.
     */
    public static <T> Observable.Transformer<T, T> getScheduler() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
