package com.melveto.zszd.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * JSON回调
 * <p>
 * Parses the reply body with the shared Gson into T, read from the anonymous subclass's
 * generic superclass, and reports on the main thread. Non-2xx replies, network and parse
 * failures all go to onError, which by default forwards to onFail. id is always 0.
 */
public abstract class JsonCallback<T> implements Callback {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void onFail(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    public void onError(Call call, Exception e, int id) {
        onFail(call, e, id);
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        handler.post(() -> onError(call, e, 0));
    }

    @Override
    public void onResponse(final Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            final T result = GsonProvider.getInstance().getGson().fromJson(response.body().string(), getType());
            if (result == null) {
                throw new IOException("empty body");
            }
            handler.post(() -> onResponse(result, 0));
        } catch (final Exception e) {
            handler.post(() -> onError(call, e, 0));
        } finally {
            response.close();
        }
    }

    private Type getType() {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
