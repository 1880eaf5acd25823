package com.melveto.zszd.net;

import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Retrofit接口入口
 * <p>
 * GankService on base UrlKit.getUrl(""), built through XApi once per base URL.
 */
public class Api {
    private static final Map<String, GankService> services = new HashMap<>();

    public static synchronized GankService getGankService() {
        String baseUrl = UrlKit.getUrl("");
        GankService service = services.get(baseUrl);
        if (service == null) {
            service = XApi.get(baseUrl, GankService.class);
            services.put(baseUrl, service);
        }
        return service;
    }
}
