package com.alranex.powerpms.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.Toast;

import com.alranex.powerpms.application.AppCurrentUser;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片加载: loads with Glide; a web address is fetched with the session cookie (the site's
 * File.ashx asks for it), anything else is taken as a local path.
 */
public class ImageLoadUtlis {

    /**
     * A web address gets the session cookie as a header. Glide keys its cache by the address
     * alone, so the cookie does not decide which cached image is used.
     */
    private static Object source(String url) {
        // "https" also matches this test. null and local paths go to Glide as they are.
        if (url != null && url.startsWith("http")) {
            return new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("Cookie", AppCurrentUser.getInstance().getUserCookie())
                    .build());
        }
        return url;
    }

    /**
     * A width or height of 0 or less keeps the image's own size; a resource id of 0 shows nothing
     * while loading or on failure.
     */
    public static void ImageLoad(Context context, String url, ImageView view, int width, int height, int placeholderRes, int errorRes) {
        DrawableRequestBuilder<Object> request = Glide.with(context)
                .load(source(url))
                .placeholder(placeholderRes)
                .error(errorRes);
        // Both sizes must be positive. Giving only one keeps the image's own size.
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        request.into(view);
    }

    /**
     * The one image shows while loading and on failure.
     */
    public static void ImageLoad(Context context, String url, ImageView view, int width, int height, int placeholderRes) {
        ImageLoad(context, url, view, width, height, placeholderRes, placeholderRes);
    }

    public static void ImageLoad(Context context, int resId, ImageView view) {
        Glide.with(context).load(resId).into(view);
    }

    /**
     * Full size, without the fade-in, which the zooming PhotoView does not take.
     */
    public static void BigImageLoad(Activity activity, String url, PhotoView view) {
        Glide.with(activity).load(source(url)).dontAnimate().into(view);
    }

    /**
     * Saves the image as a PNG in FileUtil.LocalPathImage and tells the media store of it.
     */
    public static void downImage(final Activity activity, String url) {
        // Decoded as a bitmap at its full size, so that the saved file keeps the source
        // resolution.
        Glide.with(activity).load(source(url)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // The folder is created at save time, in case it has been removed since the app
                // started.
                FileUtil.CreateFile();
                File file = new File(FileUtil.LocalPathImage, System.currentTimeMillis() + ".png");
                // The stream is closed even when the write fails.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    PublicUtil.updateMediaDataBase(activity, file.getPath());
                    Toast.makeText(activity, "成功保存至" + FileUtil.LocalPathImage + "目录下", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
