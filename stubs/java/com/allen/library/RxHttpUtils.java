// Stand-in for RxHttpUtils: keeps the global HTTP settings and builds the OkHttp client and Retrofit from them.
package com.allen.library;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RxHttpUtils {
    private static final RxHttpUtils instance = new RxHttpUtils();
    private final Config config = new Config();

    public static RxHttpUtils getInstance() {
        return instance;
    }

    public Config config() {
        return config;
    }

    public static final class Config {
        private String baseUrl;
        private final Map<String, String> headers = new HashMap<>();
        private boolean cookie, log;
        private long readTimeout = 10, writeTimeout = 10, connectTimeout = 10;

        public Config setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        @SuppressWarnings("unchecked")
        public Config setHeaders(Map headers) {
            this.headers.clear();
            if (headers != null) this.headers.putAll(headers);
            return this;
        }

        /** Keeps the cookies the server sets (in memory) and sends them back. */
        public Config setCookie(boolean cookie) {
            this.cookie = cookie;
            return this;
        }

        /** Seconds. */
        public Config setReadTimeout(long seconds) {
            readTimeout = seconds;
            return this;
        }

        public Config setWriteTimeout(long seconds) {
            writeTimeout = seconds;
            return this;
        }

        public Config setConnectTimeout(long seconds) {
            connectTimeout = seconds;
            return this;
        }

        /** Logs each request's method, URL and answer code. */
        public Config setLog(boolean log) {
            this.log = log;
            return this;
        }

        public OkHttpClient client() {
            OkHttpClient.Builder b = new OkHttpClient.Builder()
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request.Builder r = chain.request().newBuilder();
                        for (Map.Entry<String, String> h : headers.entrySet()) r.header(h.getKey(), h.getValue());
                        okhttp3.Response response = chain.proceed(r.build());
                        if (log) android.util.Log.d("RxHttpUtils", chain.request().method() + " " + chain.request().url() + " " + response.code());
                        return response;
                    });
            if (cookie) {
                final Map<String, List<Cookie>> store = new ConcurrentHashMap<>();
                b.cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        store.put(url.host(), cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = store.get(url.host());
                        return cookies != null ? cookies : java.util.Collections.<Cookie>emptyList();
                    }
                });
            }
            return b.build();
        }

        public Retrofit retrofit() {
            return new Retrofit.Builder().baseUrl(baseUrl).client(client())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
    }
}
