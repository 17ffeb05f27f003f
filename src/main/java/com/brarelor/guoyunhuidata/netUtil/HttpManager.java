/*
 * Builds one shared Retrofit client for the app: OkHttp with 30-second connect, read and write
 * timeouts, the server base URL from the build config, fastjson to convert bodies and RxJava2
 * adapters, so service interfaces can return Observables.
 */
package com.brarelor.guoyunhuidata.netUtil;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.brarelor.guoyunhuidata.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpManager {
    private static HttpManager instance;
    private Retrofit retrofit;

    private HttpManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BuildConfig.SERVER_URL)
                .client(client)
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized so that two threads calling it first at the same time cannot each build a
     * client; every later call returns the same instance.
     */
    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * Each call makes a new proxy for the given interface, and all proxies share the one client.
     */
    public <T> T getRequest(Class<T> service) {
        return retrofit.create(service);
    }
}
