/*
 * Downloads a list of files strictly one after another and saves each one to local storage.
 * DownLoadListFile stores the list and resets the counters, then CyclicDownload starts the entry
 * at the current index. downLoadStart requests that entry's file, writes the body to disk on an io
 * thread and, back on the main thread, records the outcome in that DownLoadInfo. onDownLoadSuccess
 * and onDownLoadError both advance the index and call CyclicDownload again, so each request starts
 * only after the previous one has ended. DownLoadFileListComplete runs when the index reaches the
 * list size.
 */
package com.alranex.powerpms.tool.retrofithttp;

import android.content.Context;
import android.os.Environment;

import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.DownLoadInfo;
import com.alranex.powerpms.tool.rejava.BaseObserverResponseBodyNormalHttp;
import com.alranex.powerpms.utils.FileUtil;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.SuffixUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/*
    用法：
        DownLoadManager downLoadManager = new DownLoadManager();
        downLoadManager.DownLoadListFile(downLoadInfoList);
* */

public class DownLoadManager {
    private static final String TAG = "DownLoadManager";

    /**
     * Holds the caller's own list object after DownLoadListFile, not a copy, so the success flags,
     * local paths and failure codes written into its entries are visible to the caller.
     */
    private List<DownLoadInfo> downLoadInfos = new ArrayList<DownLoadInfo>();
    /**
     * The list size captured at start; CyclicDownload stops when the index reaches exactly this
     * value.
     */
    private int AllFileNumber;
    /**
     * Index of the entry being downloaded. It goes up by one per finished file, whether it
     * succeeded or failed, so it climbs from 0 to AllFileNumber.
     */
    private int UpLoadFileNumber;

    /**
     * Static, so every instance and every call shares it. writeResponseBodyToDisk overwrites it on
     * an io thread, and afterwards it holds the suffix of the most recent save only.
     */
    public static String fileSuffix;
    /**
     * These strings are compared with equals against String.valueOf(body.contentType()). A header
     * that carries parameters, such as "image/png; charset=utf-8", matches none of them. A missing
     * header becomes the string "null", which also matches none.
     */
    private static String APK_CONTENTTYPE = "application/vnd.android.package-archive";
    private static String PNG_CONTENTTYPE = "image/png";
    private static String JPG_CONTENTTYPE = "image/jpg";
    private static String JPG2_CONTENTTYPE = "application/x-jpg";
    private static String JPEG_CONTENTTYPE = "image/jpeg";
    private static String WORD_CONTENTTYPE = "application/ms-doc";

    /**
     * Failure codes stored in DownLoadInfo and passed to onDownLoadError: NETWORDFAIL when the
     * request itself fails, WRITEFAIL when the file cannot be saved.
     */
    private static final int NETWORDFAIL = 10001;
    private static final int WRITEFAIL = 10002;
    private static final int UNKNOWNFAIL = 10002;


    /**
     * Shared by every download of this instance: it moves the request onto an io thread and
     * delivers results on the Android main thread.
     */
    ObservableTransformer composeFunction = new ObservableTransformer<Observable, ObservableSource>() {
        @Override
        public ObservableSource apply(Observable upstream) {
            // retry(1) resubscribes once after an error, which issues the request again, so a
            // failing download is attempted at most twice before onError runs.
            return upstream.retry(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {

                        }
                    });
        }
    };

    /**
     * Holds no setup; the list and counters are set by DownLoadListFile.
     */
    public DownLoadManager() {
    }


    /**
     * Suffix rules. A suffix without a dot gets one prepended, so "pdf" becomes ".pdf". A suffix
     * already containing a dot is used as given. A null or empty suffix is inferred from the exact
     * Content-Type string, and an unlisted type leaves it unchanged. The returned path is the
     * target file; a failed copy deletes it and returns null.
     */
    public static String writeResponseBodyToDisk(Context context, ResponseBody body, final DownLoadInfo downLoadInfo) {
        MyLog.d(TAG, "contentType:>>>>" + body.contentType());
        String type = String.valueOf(body.contentType());
        MyLog.d(TAG, "type=" + type);
        fileSuffix = (downLoadInfo == null) ? null : downLoadInfo.getFileSuffix();
        // Worked case: with a null suffix and Content-Type "image/jpeg", this branch is taken, the
        // inner check passes and the suffix becomes ".jpeg". With Content-Type "text/plain" no
        // case matches and the suffix stays null.
        if (fileSuffix == null || fileSuffix.length() <= 0 || fileSuffix.contains(".")) {
            // 未指定后缀时按 Content-Type 推断
            if (fileSuffix == null || fileSuffix.length() < 1) {
                if (type.equals(APK_CONTENTTYPE)) {
                    fileSuffix = ".apk";
                } else if (type.equals(PNG_CONTENTTYPE)) {
                    fileSuffix = ".png";
                } else if (type.equals(JPG_CONTENTTYPE)) {
                    fileSuffix = ".jpg";
                } else if (type.equals(JPG2_CONTENTTYPE)) {
                    fileSuffix = ".jpg";
                } else if (type.equals(JPEG_CONTENTTYPE)) {
                    fileSuffix = ".jpeg";
                } else if (type.equals(WORD_CONTENTTYPE)) {
                    fileSuffix = ".doc";
                }
            }
        } else {
            fileSuffix = "." + fileSuffix;
        }

        String path = null;
        try {
            // The path comes from createDefaultImageFile, which picks the folder by suffix and
            // names the file after the current time.
            path = createDefaultImageFile(fileSuffix).getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MyLog.d(TAG, "path:>>>>" + path);
        try {
            File futureStudioIconFile = new File(path);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // A 4096-byte buffer; each pass writes only the count that read returned, so a
                // short final read leaves no stale bytes in the file.
                byte[] fileReader = new byte[4096];

                // contentLength is -1 when the server sends no length; the value is only used in
                // the progress log.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    // Running total for the log; for a 10000-byte body it reads 4096, 8192, then
                    // 10000.
                    fileSizeDownloaded += read;

                    MyLog.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

            } catch (IOException e) {
                // Deleting the partial file and nulling the path makes the caller treat the entry
                // as a failed save.
                futureStudioIconFile.delete();
                path = null;
            } finally {
                // The streams are closed in finally, on success and on failure. An IOException
                // from close reaches the outer catch, which does nothing, and the path as it stood
                // is still returned.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
        }
        return path;
    }

    /**
     * Only builds a File object; the file itself is created when FileOutputStream opens it. The
     * name is the current milliseconds followed by the suffix, for example 1700000000000 + ".pdf"
     * gives "1700000000000.pdf". Two calls with the same suffix within one millisecond therefore
     * get the same path.
     */
    public static File createDefaultImageFile(String suffix) throws IOException {
        String imageFileName = System.currentTimeMillis() + suffix;
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        File creatFile;

        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        FileUtil.CreateFile();
        // Only a PICTURE suffix goes to the image folder; WORD and every other type go to the
        // download folder.
        switch (SuffixUtil.SuffixToType(suffix)) {
            case WORD:
                creatFile = new File(FileUtil.LocalPathDown + "/" + imageFileName);
                break;
            case PICTURE:
                creatFile = new File(FileUtil.LocalPathImage + "/" + imageFileName);
                break;
            default:
                creatFile = new File(FileUtil.LocalPathDown + "/" + imageFileName);
                break;
        }

        return creatFile;
    }

    private void downLoadStart(String url) {
        MyLog.d(TAG, "下载地址为：" + url);
        // Captured before the request starts, so the callbacks update this entry even though the
        // index moves on before they finish.
        final DownLoadInfo downLoadInfo = downLoadInfos.get(UpLoadFileNumber);

        RetroFactory.getInstance()
                .downloadFile(url)
                .compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), null) {
                    @Override
                    public void onHandleSuccess(final ResponseBody response) {

                        Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> e) throws Exception {
                                String localUrl = "";

                                // An entry that already has a local path keeps that path, and the
                                // downloaded body is not written to disk.
                                if (downLoadInfo.getLocalUrl() != null && downLoadInfo.getLocalUrl().length() > 0) {
                                    localUrl = downLoadInfo.getLocalUrl();
                                } else {
                                    localUrl = writeResponseBodyToDisk(MainApplication.getContext(), response, downLoadInfo);
                                }
                                MyLog.d(TAG, "下载文件的本地地址为：" + localUrl);
                                if (localUrl != null && localUrl.length() > 0) {
                                    e.onNext(localUrl);
                                } else {
                                    e.onNext(null);
                                }
                                e.onComplete();
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        MyLog.d(TAG, "文件地址为：" + s);
                                        // A non-empty path counts as success only if the file
                                        // exists on disk; a path whose file is missing is reported
                                        // as WRITEFAIL.
                                        if (s != null && s.length() > 0) {
                                            File f = new File(s);
                                            if (f.exists()) {
                                                downLoadInfo.setNetUrl(url);
                                                downLoadInfo.setLocalUrl(s);
                                                downLoadInfo.setSuccess(true);
                                                downLoadInfo.setDescription(null);
                                                // Called after the entry is updated, so the entry
                                                // already holds its result when the next download
                                                // starts.
                                                onDownLoadSuccess(s);
                                            } else {
                                                downLoadInfo.setNetUrl(url);
                                                downLoadInfo.setLocalUrl(s);
                                                downLoadInfo.setSuccess(false);
                                                downLoadInfo.setDescription("未知错误");
                                                downLoadInfo.setFailCode(WRITEFAIL);
                                                onDownLoadError(WRITEFAIL, "未知错误");
                                            }
                                        } else {
                                            downLoadInfo.setNetUrl(url);
                                            downLoadInfo.setLocalUrl(s);
                                            downLoadInfo.setSuccess(false);
                                            downLoadInfo.setDescription("保存文件失败");
                                            downLoadInfo.setFailCode(WRITEFAIL);
                                            onDownLoadError(WRITEFAIL, "保存文件失败");
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        onDownLoadError(NETWORDFAIL, "请求失败");
                        super.onError(e);
                    }
                });
    }

    /**
     * 下载文件成功回调
     */
    public void onDownLoadSuccess(String s) {
        // Subclasses that override this or onDownLoadError without calling super stop the chain,
        // because these two methods alone advance the index.
        UpLoadFileNumber++;
        CyclicDownload();
    }

    /**
     * 单个文件下载失败回调
     *
     * @param ErrorCode
     * @param ErrorDescription
     */
    public void onDownLoadError(int ErrorCode, String ErrorDescription) {
        MyLog.d(TAG, "错误标识未：" + ErrorCode + "\n" + "错误描述为：" + ErrorDescription);
        // A failed file still advances the index, so one failure never stops the rest of the list.
        UpLoadFileNumber++;
        CyclicDownload();
    }

    /**
     * 下载文件
     *
     * @param downLoadInfos 地址列表
     */
    public void DownLoadListFile(List<DownLoadInfo> downLoadInfos) {
        // A null or empty list starts nothing, and DownLoadFileListComplete is not called.
        if (downLoadInfos != null && downLoadInfos.size() > 0) {
            this.downLoadInfos = downLoadInfos;

            AllFileNumber = downLoadInfos.size();
            // Resets the shared index. Start a new list only after the previous one completes:
            // callbacks still pending from an earlier list would advance this same counter.
            UpLoadFileNumber = 0;
            CyclicDownload();
        }

    }

    private void CyclicDownload() {
        // The index rises by exactly one per finished file from 0, so equality marks the end of
        // the list. For a list of 3 entries, indexes 0, 1 and 2 are downloaded and the check
        // succeeds at 3.
        if (UpLoadFileNumber == AllFileNumber) {
            DownLoadFileListComplete(downLoadInfos);
        } else {
            downLoadStart(downLoadInfos.get(UpLoadFileNumber).getNetUrl());
        }
    }

    /**
     * 文件列表下载完成回调
     *
     * @param s
     */
    public void DownLoadFileListComplete(List<DownLoadInfo> s) {
        // Runs on the main thread after the last file. It only logs the list, so a subclass
        // overrides it to use the results.
        MyLog.d(TAG, "文件下载完成的返回数据为：" + s.toString());
    }


}
