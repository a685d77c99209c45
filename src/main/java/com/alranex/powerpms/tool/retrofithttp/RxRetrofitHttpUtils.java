/*
 * Applies one shared configuration to the RxHttpUtils singleton: base URL, caller-supplied
 * headers, cookie handling, timeouts and logging.
 */
package com.alranex.powerpms.tool.retrofithttp;

import com.allen.library.RxHttpUtils;

import java.util.Map;

public class RxRetrofitHttpUtils {

    private static final String TAG = "RxRetrofitHttpUtils";

    /** 公共配置 **/
    public static void setConfig(String baseUrl, Map headers) {

        // Each call overwrites the singleton's earlier settings.
        RxHttpUtils
            .getInstance()
            .config()
            .setBaseUrl(baseUrl)
            .setHeaders(headers)
            .setCookie(true)
            .setReadTimeout(20)
            .setWriteTimeout(10)
            .setConnectTimeout(10)
            .setLog(true);

    }
}
