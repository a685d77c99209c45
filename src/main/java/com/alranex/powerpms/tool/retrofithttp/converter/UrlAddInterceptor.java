/*
 * Holds a fixed set of headers built once through its Builder and appends them to each outgoing
 * request before passing it down the OkHttp chain. addHeaderLine parses "name:value" text with
 * OkHttp's Headers.Builder, which rejects a line without a colon.
 */
package com.alranex.powerpms.tool.retrofithttp.converter;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the given header lines ("name:value") to every request.
 */
public class UrlAddInterceptor implements Interceptor {
    private final Headers headers;

    private UrlAddInterceptor(Headers headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (int i = 0; i < headers.size(); i++) {
            // addHeader keeps headers the request already carries, so a name set in both places is
            // sent twice.
            builder.addHeader(headers.name(i), headers.value(i));
        }
        return chain.proceed(builder.build());
    }

    public static class Builder {
        private final Headers.Builder headers = new Headers.Builder();

        public Builder addHeaderLine(String line) {
            headers.add(line);
            return this;
        }

        public UrlAddInterceptor build() {
            return new UrlAddInterceptor(headers.build());
        }
    }
}
