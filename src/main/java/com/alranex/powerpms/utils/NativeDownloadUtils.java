/*
 * Downloads a file through the system DownloadManager into the external storage root and opens it
 * when the download finishes. downloadAPK enqueues the request, remembers its id and local path,
 * and registers a receiver for download-complete broadcasts. On each broadcast, checkStatus looks
 * up that id. On success it opens the file, and on failure it shows a toast, unregistering the
 * receiver in both cases.
 */
package com.alranex.powerpms.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.alranex.powerpms.application.MainApplication;

import java.io.File;

public class NativeDownloadUtils {

    private Context mContext;
    private DownloadManager downloadManager;
    /**
     * Id of the most recent enqueued download, used by checkStatus to filter the query.
     */
    private long downloadId;
    private String downLoadUrl = "";

    public NativeDownloadUtils(Context context) {
        this.mContext = context;
    }

    public void downloadAPK(String url, String name, String title, String describe) {

        DownloadManager.Request request = new DownloadManager.Request((Uri.parse(url)));
        request.setAllowedOverRoaming(false);
        //在通知栏中显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle(title + "");
        request.setDescription(describe + "");
        request.setVisibleInDownloadsUi(true);
        request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath(), name)));
        // The same path as the destination above, kept so the file can be opened once the download
        // succeeds.
        downLoadUrl = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + name;

        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = downloadManager.enqueue(request);

        // Registered after enqueue so downloadManager and downloadId are set before any completion
        // broadcast is handled.
        mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Fires for every completed download on the device, so the id filter in checkStatus is what
     * ties the broadcast to this download.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkStatus();
        }
    };

    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        // When no row exists for the id, nothing happens and the receiver stays registered.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                // Non-final states leave the receiver registered for a later broadcast.
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // Unregistered before opening, so later broadcasts are ignored.
                    mContext.unregisterReceiver(receiver);
                    //下载完成打开文件
                    PublicUtil.openFile(MainApplication.getContext(), new File(downLoadUrl));
                    break;
                case DownloadManager.STATUS_FAILED:
                    mContext.unregisterReceiver(receiver);
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        cursor.close();
    }

    private void installAPK() {
        Uri downloadFileUri = downloadManager.getUriForDownloadedFile(downloadId);
        if (downloadFileUri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            mContext.unregisterReceiver(receiver);
        }
    }

}
