// Stand-in for CompressHelper: scales a picture down and saves it as a JPEG with the framework's Bitmap.
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class CompressHelper {
    private static final int MAX_WIDTH = 720, MAX_HEIGHT = 960, QUALITY = 80;
    private static CompressHelper instance;
    private final File destDir;

    private CompressHelper(Context context) {
        destDir = new File(context.getCacheDir(), "compress");
    }

    public static synchronized CompressHelper getDefault(Context context) {
        if (instance == null) instance = new CompressHelper(context.getApplicationContext());
        return instance;
    }

    /** The compressed copy (in the cache folder), or the file itself when it is not a readable picture. */
    public File compressToFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(file, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return file;
        float scale = Math.min(1f, Math.min((float) MAX_WIDTH / Math.min(options.outWidth, options.outHeight),
                (float) MAX_HEIGHT / Math.max(options.outWidth, options.outHeight)));
        int w = Math.max(1, Math.round(options.outWidth * scale)), h = Math.max(1, Math.round(options.outHeight * scale));
        int sample = 1;
        while (options.outWidth / (sample * 2) >= w && options.outHeight / (sample * 2) >= h) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap decoded = decode(file, options);
        if (decoded == null) return file;
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, w, h, true);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File out = new File(destDir, (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        destDir.mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        } catch (IOException e) {
            return file;
        }
        return out;
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
