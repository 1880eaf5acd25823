package com.melveto.zszd.net;

import com.google.gson.Gson;

/**
 * 全局Gson
 * <p>
 * One shared Gson with default settings, used for request bodies and NetApi replies.
 */
public class GsonProvider {
    private static final GsonProvider INSTANCE = new GsonProvider();
    private final Gson gson = new Gson();

    private GsonProvider() {
    }

    public static GsonProvider getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
