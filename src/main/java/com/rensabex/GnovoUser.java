/*
 * Declares the Java side of a native client for a cloud account service: environment and device
 * setup, login and session queries, listing, sharing, uploading and downloading files and fonts,
 * and archive downloads. Every method is static and native, so its body runs in a native library
 * that must be loaded before the first call or the JVM throws UnsatisfiedLinkError. Several calls
 * take String or long arrays next to their main arguments, and fileList also takes a GnovoUserCB
 * instance.
 */
package com.rensabex;

public class GnovoUser {
    
    //设置环境
    public static native void setServer(String strUrl);
    //设置环境
    public static native void setDevice(String sUUID, String sModel, String sDeviceOS);
    static public native void setThumbnailCachedFolder(String strFolder);
    public static native String login(String strUser, String strPwd);
    /**
     * sharefile and share have identical signatures; a Java array's length is fixed by the caller,
     * so whatever is placed in cloudPathOut and fileNameOut is bounded by the lengths the caller
     * allocates.
     */
    public static native String sharefile(String fileCode, String dirCode ,String[] cloudPathOut, String[]fileNameOut);
    public static native String share(String fileCode, String dirCode ,String[] cloudPathOut, String[]fileNameOut);
    public static native String uploadFont(String strFontName);
    public static native void downloadFont(String strFontName);
    public static native String deleteFont(String strFontName);
    public static native void cancelUploadFont(String strFontName);
    public static native void cancelDownloadFont(String strFontName);
    public static native void cancelSearchDownloadFonts();
    /**
     * Returns an int alongside three parallel arrays, and the same caller-allocated length limit
     * applies to fileName, codeOut and strStates.
     */
    public static native int uploadFontState(String[] fileName, String[] codeOut,String[] strStates); 
    public static native String getFontUploadState(String strFontName,String[] sout);
    public static native String fontList(boolean szIsSearch, String[] fontName, String[] codeOut,String[]fileCreationTime);
    /**
     * fileList is the only declaration here that takes a callback object;
     * GnovoUserCB.OnSetThumbnail receives a file code and a local path, and the nine arrays before
     * it are parallel per-file columns.
     */
    public static native String fileList(boolean szIsSearch, String[] fileName, String[] codeOut, long[]fileSize,String[]fileCreationTime, String[]strShared,String[] rightOut ,String[] Folder,String[] thumbnail,GnovoUserCB notifyObserver);
    public static native String updateInfo(String strMobile, String strEmail);
    public static native String fileState(String szCode);
    public static native String deleteFile(String szCode);
    public static native String disableShare(String szCode);
    public static native String fileCode(String szCode);
    public static native String getUserInfo();
    // szCode 为云盘文件，不是localFile
    public static native void cancelDownloadFile(String sCode);
    public static native String downloadFile(String szCode, String dirCode);
    
    //监听thumbnail
    public static native String fileThumbnail(String fileCode);
    /**
     * Same shape as uploadFontState: an int result plus four caller-allocated parallel arrays of
     * name, code, creation time and size.
     */
    public static native int achieveStates(String[] strName, String[] strCode, String[] strCreationTime, String[] strSize);
    public static native void DownloadAchieveFile(String szCode, String dirCode);
    public static native void cancelAchieveFile(String szCode);
    public static native String getAchieveFileName(String strCode, String strFolder, String[] cloudPathOut);
    
    
    public static native void EnableAutoDownloadLostFonts();  //自动下载丢失字体
    public static native void DisableAutoDownloadLostFonts(); //不用自动下载丢失字体
    public static native boolean isEnableAutoDownloadFonts();  //是否自动下载丢失字体
    //共享
    public static native String isShared(String fileCode, String[]users, String[]rights, String[]count);
    
    
    public static native String checkPwd(String strPassword);
    public static native String getUserName();
    public static native String getToken();
    /**
     * GnovoUser declares no fields, so the state read by hasLogin, getToken and getUserName and
     * cleared by logout lives entirely on the native side.
     */
    public static native boolean hasLogin();
    public static native void logout();
    public static native boolean isBackgroundTaskFinish();
    public static native void clearThumbnail();
    public static native boolean isFileListModifed();
}
