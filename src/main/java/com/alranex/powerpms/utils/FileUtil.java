package com.alranex.powerpms.utils;

import java.io.File;

/**
 * The app's storage folders: the root (PublicUtil.LocalPath), saved images and downloads.
 */
public class FileUtil {
    /**
     * Set when the class loads, from PublicUtil.LocalPath, so the application context must exist
     * before FileUtil is first used.
     */
    public static File LocalPath = new File(PublicUtil.LocalPath);
    public static File LocalPathImage = new File(LocalPath, "image");
    public static File LocalPathDown = new File(LocalPath, "download");

    public static void CreateFile() {
        // mkdirs gives false for a folder that already exists. The result is ignored, so repeated
        // calls do no harm.
        LocalPath.mkdirs();
        LocalPathImage.mkdirs();
        LocalPathDown.mkdirs();
    }

    /**
     * The extension of a file name, without the dot ("" when there is none).
     */
    public static String getFileType(String path) {
        // Only the last dot counts, e.g. "a.tar.gz" gives "gz".
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1);
    }
}
