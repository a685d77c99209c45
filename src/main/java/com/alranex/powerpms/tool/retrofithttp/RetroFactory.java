/*
 * Lazily builds one Retrofit ApiService for the signed-in user's site and caches it in static
 * state, so later calls reuse it. The service's base URL and its cookie header are both read from
 * AppCurrentUser when the service is first built. Calling reset clears the cache, and the next
 * getInstance call then rebuilds the service from the current user data.
 */
package com.alranex.powerpms.tool.retrofithttp;

import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.tool.retrofithttp.converter.FastJsonConverterFactory;
import com.alranex.powerpms.tool.retrofithttp.converter.UrlAddInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetroFactory {

    private static OkHttpClient httpClient;

    private static final String TAG = "RetroFactory";
    private static ApiService retrofitService = null;
    public static String baseUrl = ApiService.baseUrl;


    private static Request request = null;
    private static OkHttpClient httpClient2 = null;


    static {
        OKhttpManager.getInstance();
        httpClient = OKhttpManager.getOkHttpClient();
    }


    private RetroFactory() {
    }

    public static ApiService getInstance() {
       if (retrofitService == null) {
            // The ApiService default base URL is replaced here by the current site URL, so the
            // public field holds the site address once a service has been built.
            baseUrl = AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();
            request = new Request.Builder()
                .addHeader("cookie", AppCurrentUser.getInstance().getUserCookie())
                .url(baseUrl)
                  .build();

            // The client survives until reset, so its cookie header keeps the value it had when
            // the client was built.
            if(httpClient2 == null){
                final UrlAddInterceptor interceptor = new UrlAddInterceptor.Builder().addHeaderLine("cookie:" + AppCurrentUser.getInstance().getUserCookie()).build();
                httpClient2 = new OkHttpClient.Builder().addInterceptor(interceptor).connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            }
            httpClient2.newCall(request);
            retrofitService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                   .client(httpClient2)
                   .build()
                .create(ApiService.class);
         }
        return retrofitService;
    }

    /**
     * Both fields must be cleared, or a rebuilt service would reuse the old client and its old
     * cookie.
     */
    public static void reset(){
         retrofitService = null;
         httpClient2 = null;
    }
}
