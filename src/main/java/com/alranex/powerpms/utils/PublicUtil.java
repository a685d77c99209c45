package com.alranex.powerpms.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.alranex.powerpms.application.MainApplication;
import com.brivato.android.BrivatoCadFilesActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Shared helpers: the app's storage folder, ids, file opening, the camera, and the texts of the
 * feedback codes. Files are handed to other apps through the FileProvider
 * "{package}.fileprovider".
 */
public class PublicUtil {
    //本地存储根目录
    public static String LocalPath = localPath();
    //站点地址格式
    public static Pattern pattern = Pattern.compile("^https?://[-A-Za-z0-9+&@#/%?=~_|!:,.;]*[-A-Za-z0-9+&@#/%=~_|]$");

    /**
     * Runs when the class loads. The external files folder is null when shared storage is
     * unavailable, so the internal files folder is used then.
     */
    private static String localPath() {
        Context context = MainApplication.getContext();
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getPath();
    }

    public static String getUUid() {
        return UUID.randomUUID().toString();
    }

    public static int dip2px(Context context, float dpValue) {
        // The +0.5 rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A name made of the current time, e.g. "20210415_083000".
     */
    public static String getPhotoFileName() {
        // Locale.US keeps the digits ASCII. Two photos taken within the same second get the same
        // name.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static Uri uriOf(Context context, File file) {
        // The authority must match the provider declared for the app, and the file must lie under
        // a path the provider is set up for, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Opens the file in an app that shows its type; a drawing opens in the app's CAD viewer.
     */
    public static void openFile(Context context, File file) {
        // Lower-cased so that "PLAN.DWG" matches the list and the MIME lookup.
        String extension = FileUtil.getFileType(file.getName()).toLowerCase(Locale.US);
        if (Arrays.asList("dwg", "dxf", "dwt", "dws", "ocf").contains(extension)) {
            // NEW_TASK lets this start from a context that is not an activity.
            context.startActivity(new Intent(context, BrivatoCadFilesActivity.class).putExtra("fileName", file.getPath())
                    .putExtra("isAppInOrOut", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uriOf(context, file), type == null ? "*/*" : type);
        // The read grant lets the other app open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the camera for a photo into LocalPath/picture; gives back the path of the photo.
     */
    public static String OpenPhoto(Fragment fragment, int requestCode) {
        File dir = new File(LocalPath, "picture");
        dir.mkdirs();
        File photo = new File(dir, getPhotoFileName() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the result intent carries no image, so the caller must keep the
        // returned path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(fragment.getContext(), photo));
        // The camera app needs write access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
        return photo.getPath();
    }

    /**
     * Lets the media store see the file, or the files of the folder.
     */
    public static void updateMediaDataBase(Context context, String path) {
        File file = new File(path);
        // Only the direct files of a folder are listed, not its subfolders. listFiles gives null
        // on an I/O error.
        File[] files = file.isDirectory() ? file.listFiles() : new File[]{file};
        if (files == null || files.length == 0) {
            return;
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getPath();
        }
        // The scan runs in the background with no callback, so this returns before it ends.
        MediaScannerConnection.scanFile(context, paths, null, null);
    }

    /**
     * Deletes the file, or the folder with all it holds.
     */
    public static void deleteFile(File file) {
        // Children are deleted first because a folder that still holds files is not deleted. A
        // plain file gives null here, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // The delete result is ignored, so a file that cannot be deleted stays without notice.
        file.delete();
    }

    /**
     * Files of a type the app can open after download.
     */
    public static boolean isDownloadFile(String fileExt) {
        // Types that SuffixUtil does not know give false.
        return SuffixUtil.SuffixToType(fileExt) != SuffixUtil.FileType.UNKNOWN;
    }

    /**
     * The text of a feedback way: ACT 实际, PROC 步骤, QTY 数量, DUR 工期, OUTPUT 产值.
     */
    public static String getFeedBackType(String feedbackPctType) {
        if (feedbackPctType == null) {
            return "";
        }
        switch (feedbackPctType) {
            case "ACT":
                return "实际";
            case "PROC":
                return "步骤";
            case "QTY":
                return "数量";
            case "DUR":
                return "工期";
            case "OUTPUT":
                return "产值";
            default:
                // Unknown codes are shown as they are.
                return feedbackPctType;
        }
    }

    /**
     * The text of a record state: 0 新增, 20 审批中, 35 生效, 40 终止, 50 批准.
     */
    public static String getFeedBackState(String status) {
        if (status == null) {
            return "";
        }
        switch (status) {
            case "0":
                return "新增";
            case "20":
                return "审批中";
            case "35":
                return "生效";
            case "40":
                return "终止";
            case "50":
                return "批准";
            default:
                // Unknown codes are shown as they are.
                return status;
        }
    }

    public static boolean isMobileNO(String mobile) {
        // Eleven digits: a 1, then 3 to 9, then nine more digits.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isEmailNO(String email) {
        return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    private static PackageInfo packageInfo() {
        Context context = MainApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    public static String getAppVersionCode() {
        return String.valueOf(packageInfo().versionCode);
    }

    public static String getAppVersionName() {
        return packageInfo().versionName;
    }

    public static String getAppPackage() {
        return MainApplication.getContext().getPackageName();
    }
}
