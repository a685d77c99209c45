// Stand-in for the CAD SDK's file helpers: real file work on the device's storage.
package com.stone.tools;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GstarFileUtils {
    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static void createDir(String path) {
        new File(path).mkdirs();
    }

    /** The app's own files folder, on external storage when asked and there is one. */
    public static String getAvailableFilesPathAndroidData(Context context, boolean external) {
        File dir = external ? context.getExternalFilesDir(null) : null;
        return (dir != null ? dir : context.getFilesDir()).getPath();
    }

    /** Copies the asset of that name into the folder, under the same name. */
    public static void copyAssetsFile2Dir(Context context, String asset, String dir) {
        try (InputStream in = context.getAssets().open(asset);
             OutputStream out = new FileOutputStream(new File(dir, asset))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The path of a file URI, or of a content URI whose provider gives its file (_data). */
    public static String getGamiFilePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor c = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** 1 when the file can be read, plus 2 when it can be written. */
    public static int getFilePermission(String path) {
        File file = new File(path);
        return (file.canRead() ? 1 : 0) | (file.canWrite() ? 2 : 0);
    }
}
