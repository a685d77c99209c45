/*
 * Sets up one process-wide CAD SDK instance. On construction it prepares the app's Fonts and
 * System folders, copies bundled support files from assets into System, loads the native library,
 * and creates and starts a loop wrapper that hands out the native call objects. getJNIMethodCall
 * and getJNIInstance delegate to that wrapper, so they work only once construction has finished.
 * Viewer settings are stored as decimal strings in the "config" SharedPreferences and converted to
 * int by paired getters and setters. It also shows a single shared toast from any thread by
 * posting show and delayed-hide messages to the main looper, and it checks file names against
 * supported drawing and font suffixes.
 */
package com.brivato.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.debugTools.debugTool;
import com.rensabex.JNIMethodCall;
import com.stone.tools.GstarFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BrivatoSDK {
    private static final String TAG = BrivatoSDK.class.getSimpleName() + "";
    /**
     * The constructor assigns this itself, so building an instance directly also replaces the one
     * getInstance returns.
     */
    private static BrivatoSDK mInstanceSDK = null;
    /**
     * Held statically and used by every path and preference helper, so it must be set before
     * createAppFolder runs.
     */
    private static Context mContext = null;
    public static final int RENCENT_FILE_COUNT = 15;
    /**
     * Each getInstance overload rewrites this on every call, even when the instance already
     * exists. The two-argument form sets it to null, the three-argument form sets it to the given
     * name, and the one-argument form leaves it alone.
     */
    public static String m_ThirdPackageName = "";
    public BrivatoCadJniLoopWrap m_LoopWrap;
    /**
     * Built once on the main thread by showToastPublic and reused by later calls.
     * cancelToastPublic clears both fields so the next message rebuilds them.
     */
    private static Toast toastPublic = null;
    private static TextView textViewToast = null;
    private String defaultFonts = "/Fonts/";
    private String defaultSystem = "/System/";
    /**
     * Names are lowercased before comparison, so every entry must stay lowercase and start with a
     * dot.
     */
    private String[] arrayFileType_Dwg = new String[]{".dwg", ".dws", ".dwt", ".dxf", ".ocf"};
    private String[] arrayFileType_Font = new String[]{".ttf", ".ttc", ".shx", ".sht", ".fon"};
    public List<String> m_RecentFileList = new ArrayList<String>();
    public boolean mIsPurchased = false;
    /**
     * Passed unchanged to the loop wrapper in initNativeFile.
     */
    private int[] mKeyCode = null;

    private Handler m_HandlerToast = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Order matters here. mContext must be assigned before createAppFolder, which reaches
     * SharedPreferences and assets through it, and the folders are prepared before the native side
     * is loaded.
     */
    public BrivatoSDK(Context context, int[] KeyCode) {
        mInstanceSDK = this;
        mKeyCode = KeyCode;
        mContext = context;

        createAppFolder();    //创建文件夹，并拷贝文件到文件夹中
        initNativeFile();     //加载库文件
        getConfigInfo();      //获取基本设置包含颜色大小等
    }

    /**
     * Needs m_LoopWrap, which initNativeFile creates during construction, so any instance returned
     * by getInstance has it.
     */
    public BrivatoCADJniWrap getJNIMethodCall() {
        return m_LoopWrap.getCADJniWrap();
    }

    public JNIMethodCall getJNIInstance() {
        return m_LoopWrap.getCADJniInstance();
    }

    /**
     * Asks the native side for a thumbnail image path for the drawing. If that path does not name
     * an existing file, the method returns "" so callers test for an empty string rather than a
     * missing file.
     */
    public String getJNIDWGFileIcon(String filePath) {
        String pic = getJNIMethodCall().PreReadThumbnailPic(filePath);
        if (!GstarFileUtils.isFileExist(pic)) {
            pic = "";
        }
        return pic;
    }

    /**
     * Loads the native library before the loop wrapper is created. An Exception thrown while
     * loading ends the process through exit().
     */
    private void initNativeFile() {
        try {
            System.loadLibrary("gstarcadmc");

        } catch (Exception e) {
            exit();
        }
        m_LoopWrap = new BrivatoCadJniLoopWrap(mContext, mKeyCode);
        m_LoopWrap.start();
    }

    /**
     * Lazily creates the instance with the key from mcKey.getMcKey(). Once the instance exists,
     * the context argument is ignored.
     */
    public static synchronized BrivatoSDK getInstance(Context context) {
        if (mInstanceSDK == null) {
            mInstanceSDK = new BrivatoSDK(context, mcKey.getMcKey());
        }
        return mInstanceSDK;
    }

    /**
     * Clears m_ThirdPackageName, then returns the existing instance or creates one; KeyCode takes
     * effect only on the first creation.
     */
    public static synchronized BrivatoSDK getInstance(Context context, int[] KeyCode) {
        m_ThirdPackageName = null;
        if (mInstanceSDK == null) {
            mInstanceSDK = new BrivatoSDK(context, KeyCode);
        }
        return mInstanceSDK;
    }

    /**
     * Same as the previous overload, but it records ThirdPackageName on every call.
     */
    public static synchronized BrivatoSDK getInstance(Context context, String ThirdPackageName, int[] KeyCode) {
        m_ThirdPackageName = ThirdPackageName;
        if (mInstanceSDK == null) {
            mInstanceSDK = new BrivatoSDK(context, KeyCode);
        }

        return mInstanceSDK;
    }

    /**
     * java.io.File collapses repeated separators and drops a trailing one, and then exactly one
     * slash is appended. For example, "/data/x//Fonts/" becomes "/data/x/Fonts/", so callers can
     * append names directly.
     */
    public String getRealPath(String path) {
        path = new File(path).getPath() + "/";
        return path;
    }

    /**
     * Creates the root if it is missing and returns it with a trailing slash. Appending
     * defaultFonts or defaultSystem therefore gives a double slash, which getRealPath then
     * removes.
     */
    public String getAppRootPath() {
        String appRootPath = GstarFileUtils.getAvailableFilesPathAndroidData(mContext, true);
        if (!GstarFileUtils.isFileExist(appRootPath)) {
            GstarFileUtils.createDir(appRootPath);
        }
        return getRealPath(appRootPath);
    }

    /**
     * A stored JNIFontPath is used only if it is non-empty and exists on disk. Otherwise the
     * method falls back to root plus "/Fonts/", which is created on demand.
     */
    public String getAppFontsPath() {
        String fontPath = getConfigSharedPreferences().getString("JNIFontPath", "");
        if (TextUtils.isEmpty(fontPath) || !GstarFileUtils.isFileExist(fontPath)) {
            fontPath = getAppRootPath() + defaultFonts;
        }
        if (!GstarFileUtils.isFileExist(fontPath)) {
            GstarFileUtils.createDir(fontPath);
        }
        fontPath = getRealPath(fontPath);
        return fontPath;
    }

    public void setAppFontsPath(String newFont) {
        // Saves the path synchronously with commit(), then pushes it to the native side. If the
        // directory later disappears, getAppFontsPath falls back to the default folder.
        getConfigSharedPreferences().edit().putString("JNIFontPath", newFont).commit();
        getJNIMethodCall().SetMcFontPath(newFont);
    }

    public String getAppSystemPath() {
        String systemPath = getAppRootPath() + defaultSystem;
        if (!GstarFileUtils.isFileExist(systemPath)) {
            GstarFileUtils.createDir(systemPath);
        }
        return getRealPath(systemPath);
    }

    /**
     * Runs on every construction, calling the copy helper for each of the nine assets each time;
     * whether existing files are overwritten depends on that helper. The elapsed milliseconds are
     * logged.
     */
    public void createAppFolder() {
        long startTime = System.currentTimeMillis();

        // Called only for its side effect of creating the Fonts folder; the returned path is not
        // used here.
        getAppFontsPath();
        String appsystem = getAppSystemPath();
        GstarFileUtils.copyAssetsFile2Dir(mContext, "AllInOneBig.shx", appsystem);
        GstarFileUtils.copyAssetsFile2Dir(mContext, "AllInOneUni.shx", appsystem);
        GstarFileUtils.copyAssetsFile2Dir(mContext, "bigfont.map", appsystem);
        GstarFileUtils.copyAssetsFile2Dir(mContext, "chinesekey.xml", appsystem);
        GstarFileUtils.copyAssetsFile2Dir(mContext, "codepage.dat", appsystem);
        GstarFileUtils.copyAssetsFile2Dir(mContext, "knot.png", appsystem);
        GstarFileUtils.copyAssetsFile2Dir(mContext, "language.xml", appsystem);
        GstarFileUtils.copyAssetsFile2Dir(mContext, "menuBar.xml", appsystem);
        GstarFileUtils.copyAssetsFile2Dir(mContext, "new.dwg", appsystem);

        long endTime = System.currentTimeMillis();
        debugTool.i(TAG, "createAppFolder,耗时=" + (endTime - startTime));
    }

    /**
     * Ends the app process; initNativeFile reaches this when loading the library throws.
     */
    public void exit() {
        try {
            System.exit(0);// 退出应用程序
            android.os.Process.killProcess(android.os.Process.myPid());// 退出进程
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These convenience overloads use 2000 ms when no duration is given, and centre the toast
     * unless the bottom variant is called.
     */
    public void showToastPublicBottom(String message) {
        showToastPublic(message, 2000, Gravity.BOTTOM);
    }

    public void showToastPublic(String message) {
        showToastPublic(message, 2000, Gravity.CENTER);
    }

    public void showToastPublic(String message, int duration) {
        showToastPublic(message, duration, Gravity.CENTER);
    }

    /**
     * Can be called from any thread, because a Handler bound to the main looper does all the view
     * work. Message 1 shows the text at once, and message 2, sent duration ms later, cancels the
     * shared toast. For example, a duration of 2000 hides it about two seconds after it appears.
     */
    public void showToastPublic(String message, int duration, int gravity) {
        // Null or empty text shows nothing and posts no messages.
        if (message == null) {
            return;
        }
        if ("".equals(message)) {
            return;
        }
        Handler toastHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // The view and toast are built only the first time. Gravity is applied
                        // then, and only for CENTER, so later calls that pass another gravity keep
                        // the first toast's placement.
                        if (toastPublic == null) {
                            textViewToast = new TextView(mContext);
                            textViewToast.setBackgroundResource(BrivatoMResource.getIdByName(mContext, "R.drawable.roundcorner_background"));
                            textViewToast.setPadding(30, 30, 30, 30);
                            textViewToast.layout(30, 30, 30, 30);
                            textViewToast.setGravity(Gravity.CENTER);
                            textViewToast.setTextSize(20);
                            textViewToast.setTextColor(0xFFFFFFFF);
                            textViewToast.setLineSpacing(1.5f, 1.0f);
                            toastPublic = new Toast(mContext);
                            toastPublic.setView(textViewToast);
                            if (Gravity.CENTER == gravity) {
                                toastPublic.setGravity(gravity, 0, 0);
                            }
                        }
                        String ALLMessage = (String) msg.obj;
                        textViewToast.setText(ALLMessage);
                        // 0 is Toast.LENGTH_SHORT, so the toast also disappears on its own after
                        // the short length, even if the cancel message comes later.
                        toastPublic.setDuration(0);
                        toastPublic.show();
                        break;
                    case 2:
                        if (toastPublic != null) {
                            toastPublic.cancel();
                        }
                        break;

                    default:
                        break;
                }
            }
        };

        Message msgShow = new Message();
        msgShow.obj = message;
        msgShow.what = 1;
        toastHandler.sendMessage(msgShow);

        Message msgHide = new Message();
        msgHide.obj = message;
        msgHide.what = 2;
        toastHandler.sendMessageDelayed(msgHide, duration);
    }

    /**
     * Cancels any visible toast and drops the shared view, so the next showToastPublic rebuilds it
     * and applies gravity again.
     */
    public static void cancelToastPublic() {
        if (toastPublic != null) {
            toastPublic.cancel();
        }
        toastPublic = null;
        textViewToast = null;

    }

    /**
     * Trims and lowercases the name, and prepends a dot when it has none. So "DWG" and "plan.Dwg "
     * both match ".dwg", while "mydwg" becomes ".mydwg" and fails.
     */
    public boolean isSupportFileType_Dwg(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        fileName = fileName.trim().toLowerCase();
        if (fileName.indexOf(".") < 0) {
            fileName = "." + fileName.trim().toLowerCase();
        }
        for (int i = 0; i < arrayFileType_Dwg.length; i++) {
            if (fileName.equals(arrayFileType_Dwg[i]) || fileName.endsWith(arrayFileType_Dwg[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as isSupportFileType_Dwg, applied to the font suffixes; for example, "SHX" becomes
     * ".shx" and matches.
     */
    public boolean isSupportFileType_Font(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        fileName = fileName.trim().toLowerCase();
        if (fileName.indexOf(".") < 0) {
            fileName = "." + fileName.trim().toLowerCase();
        }
        for (int i = 0; i < arrayFileType_Font.length; i++) {
            if (fileName.equals(arrayFileType_Font[i]) || fileName.endsWith(arrayFileType_Font[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each setting is stored as a decimal string and parsed with Integer.parseInt, so a
     * non-numeric stored value throws NumberFormatException. The default here is "0".
     */
    public int getBackgroundColor() {
        int color = Integer.parseInt(getConfigSharedPreferences().getString("bgcolor", "0"));
        return color;
    }

    public void setBackgroundColor(int color) {
        setConfigInfo("bgcolor", color + "");
    }

    /**
     * Same pattern as the background colour. Defaults differ per key: 2 here, 1 for magnifier size
     * and single move, 3 for dwgver, and 0 for the rest.
     */
    public int getMaxEntityNum() {
        int value = Integer.parseInt(getConfigSharedPreferences().getString("sscount", "2"));
        return value;
    }

    public void setMaxEntityNum(int value) {
        setConfigInfo("sscount", value + "");
    }

    public int getMagnifierPosition() {
        int value = Integer.parseInt(getConfigSharedPreferences().getString("magpos", "0"));
        return value;
    }

    public void setMagnifierPosition(int value) {
        setConfigInfo("magpos", value + "");
    }

    public int getMagnifierSize() {
        int value = Integer.parseInt(getConfigSharedPreferences().getString("magsize", "1"));
        return value;
    }

    public void setMagnifierSize(int value) {
        setConfigInfo("magsize", value + "");
    }

    public int getVersions() {
        int value = Integer.parseInt(getConfigSharedPreferences().getString("dwgver", "3"));
        return value;
    }

    public void setVersions(int value) {
        setConfigInfo("dwgver", value + "");
    }

    public int getSingleMove() {
        int value = Integer.parseInt(getConfigSharedPreferences().getString("singleMove", "1"));
        return value;
    }

    public void setSingleMove(int value) {
        setConfigInfo("singleMove", value + "");
    }

    public int getFontsShow() {
        int value = Integer.parseInt(getConfigSharedPreferences().getString("fontsShow", "0"));
        return value;
    }

    public void setFontsShow(int value) {
        setConfigInfo("fontsShow", value + "");
    }

    public int getKeepScreenOn() {
        int value = Integer.parseInt(getConfigSharedPreferences().getString("KeepScreenOn", "0"));
        return value;
    }

    public void setKeepScreenOn(int value) {
        setConfigInfo("KeepScreenOn", value + "");
    }

    /**
     * Writes any key as a string using commit(), which blocks until the write is done. The int
     * setters all route through here, which is why their getters read values back with parseInt.
     */
    public void setConfigInfo(String key, String value) {
        getConfigSharedPreferences().edit().putString(key, value).commit();
    }

    /**
     * Every setting read and write uses the preference file named "config".
     */
    public SharedPreferences getConfigSharedPreferences() {
        return mContext.getSharedPreferences("config", Context.MODE_APPEND);
    }

    /**
     * Calls each getter once without keeping the results. Every stored value is therefore parsed
     * during construction, and a malformed one throws here.
     */
    public void getConfigInfo() {
        getBackgroundColor();
        getMaxEntityNum();
        getMagnifierPosition();
        getMagnifierSize();
        getVersions();
        getSingleMove();
        getFontsShow();
        getKeepScreenOn();
    }

}
