/*
 * Runs asynchronous HTTP calls through one lazily built OkHttp client with 30-second connect, read
 * and write timeouts, and hands every outcome to a DataCallBack on the main thread. The static
 * entry points (GET, form POST, multipart upload, download) each build a Request and pass it to
 * enqueue; the request helper adds a Cookie header only when a cookie is given. enqueue treats a
 * non-2xx status as an IOException, so every failure reaches requestFailure. For a download it
 * streams the body into the target file and reports that file's path instead of the body text.
 */
package com.alranex.powerpms.tool.retrofithttp;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One shared OkHttp client, and the plain requests (form, multipart file upload, download) that
 * do not go through Retrofit. Callbacks run on the main thread.
 */
public class OKhttpManager {
    /**
     * Created on the first getInstance call; getInstance is synchronized so two threads cannot
     * each build a client.
     */
    private static OKhttpManager manager;
    private final OkHttpClient okHttpClient;
    private final Handler handler;

    private OKhttpManager() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // Bound to the main looper so callbacks posted from OkHttp's worker threads run on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public static synchronized OKhttpManager getInstance() {
        if (manager == null) {
            manager = new OKhttpManager();
        }
        return manager;
    }

    public static OkHttpClient getOkHttpClient() {
        return getInstance().okHttpClient;
    }

    /**
     * GET; the reply text goes to requestSuccess.
     */
    public static void getAsync(String url, DataCallBack callBack) {
        getInstance().enqueue(new Request.Builder().url(url).get().build(), null, callBack);
    }

    /**
     * Form POST with the given cookie.
     */
    public static void postAsyncCookie(String url, String cookie, Map<String, String> params, DataCallBack callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text "null" rather than failing.
            body.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        getInstance().enqueue(request(url, cookie).post(body.build()).build(), null, callBack);
    }

    /**
     * Multipart POST of the form fields and the files (the part name is the map key).
     */
    public static void postAsyncFile(String url, String cookie, Map<String, ?> params, Map<String, File> fileMap, DataCallBack callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            body.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        for (Map.Entry<String, File> entry : fileMap.entrySet()) {
            File file = entry.getValue();
            // Each file becomes a part named by its map key, with the file's own name as filename
            // and a generic binary content type.
            body.addFormDataPart(entry.getKey(), file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        getInstance().enqueue(request(url, cookie).post(body.build()).build(), null, callBack);
    }

    /**
     * Downloads url into the file filePath; requestSuccess gets that path.
     */
    public static void postDownLoadFile(String url, String cookie, String filePath, DataCallBack callBack) {
        // Sends a GET; passing a non-null file is what makes enqueue stream the body to disk
        // instead of reading it as text.
        getInstance().enqueue(request(url, cookie).get().build(), new File(filePath), callBack);
    }

    private static Request.Builder request(String url, String cookie) {
        Request.Builder builder = new Request.Builder().url(url);
        if (cookie != null) {
            builder.addHeader("Cookie", cookie);
        }
        return builder;
    }

    private void enqueue(Request request, final File saveFile, final DataCallBack callBack) {
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.requestFailure(call, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A 4xx or 5xx reply is turned into an IOException so it takes the same path
                    // as a network failure, e.g. status 404 reaches requestFailure with the
                    // message "HTTP 404".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final String result;
                    if (saveFile == null) {
                        result = response.body().string();
                    } else {
                        // Creates missing parent folders so opening the output stream does not
                        // fail on a new path.
                        saveFile.getParentFile().mkdirs();
                        InputStream in = response.body().byteStream();
                        OutputStream out = new FileOutputStream(saveFile);
                        try {
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                        } finally {
                            out.close();
                        }
                        result = saveFile.getPath();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.requestSuccess(result);
                        }
                    });
                } catch (IOException e) {
                    // A partly written download is removed, so a failed transfer leaves no partial
                    // file at the path.
                    if (saveFile != null) {
                        saveFile.delete();
                    }
                    // Reuses onFailure so the error is posted to the main thread exactly like a
                    // network failure.
                    onFailure(call, e);
                } finally {
                    // Closing the response releases the connection in every case, including after
                    // an error or a download.
                    response.close();
                }
            }
        });
    }

    public interface DataCallBack {
        void requestFailure(Call call, IOException e);

        void requestSuccess(String result);
    }
}
