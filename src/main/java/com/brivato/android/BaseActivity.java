/*
 * Base Android activity that stores the most recently created instance in a static field, decides
 * whether the device counts as a tablet, and offers helpers for orientation, the system
 * auto-rotate setting, memory info and foreground detection. onCreate sets isTablet only when the
 * screen is large or bigger and the telephony service reports no phone radio. onStop and onResume
 * toggle isActive, using isAppOnForeground to tell whether the whole app went to the background.
 * openOrClose writes the system auto-rotate setting, but returns at once while beforeFlag is 0.
 */
package com.brivato.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.Locale;

public class BaseActivity extends Activity{
	private static final String TAG = BaseActivity.class.getSimpleName();

	/**
	 * Overwritten by every onCreate, so it points at the most recently created instance of any
	 * subclass.
	 */
	public static BaseActivity baseinstance = null;
	
	private String APP_CACAHE_DIRNAME = "/gstarcadcache";
	private String WEBVIEW_CACAHE_DIRNAME = "/webviewCacheChromium";
	private String WEBVIEW_CACAHE_DIRNAME2 = "/webviewCacheChromiumStaging";
	protected boolean isTablet = false;
	protected String mLanguage = Locale.getDefault().getLanguage();
	protected ProgressDialog mSaveDialog = null;

	private int beforeFlag = 0; // 初始旋转模式
	private boolean isActive = true; // 默认应用切前台

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseinstance = this;
		// Both checks must hold: for example, a large-screen device with a GSM radio leaves
		// isTablet false.
		if (isTabletDeviceOne(this) && !isTabletDeviceTwo(this)) {
			isTablet = true;
		}
	}
	
	/**
	 * Masks out the size bits of screenLayout; because the test is >= LARGE, both LARGE and XLARGE
	 * return true.
	 */
	public boolean isTabletDeviceOne(Context activityContext) {       
        // Verifies if a Context belongs to a large or extra large screen device.
        if ((activityContext.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return true;
        } else {
            return false;
        }
	}
	
	/**
	 * Returns true for any phone type other than PHONE_TYPE_NONE, which is why onCreate negates
	 * it.
	 */
	public boolean isTabletDeviceTwo(Context activityContext){
		int phoneType = ((TelephonyManager)activityContext.getSystemService(TELEPHONY_SERVICE)).getPhoneType();
		if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
            return false;
        } else {
            return true;
        }
	}
	
	/**
	 * Only landscape returns true; portrait, square and undefined orientations all return false.
	 */
	public boolean isScreenChange() {
		Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
		int ori = mConfiguration.orientation; //获取屏幕方向
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			return true;
		} else if (ori == Configuration.ORIENTATION_PORTRAIT){
			return false;
		}
		return false;
	}

	/**
	 * action is the new ACCELEROMETER_ROTATION value. If the current value differs, action is
	 * written. If it already equals action and action is 1, beforeFlag is written instead: with
	 * current 1, action 1 and beforeFlag 2, the stored value becomes 2.
	 */
	public void openOrClose(int action) {
		if (beforeFlag == 0) {
			return;
		}
		int change = Settings.System.getInt(BaseActivity.this.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION,0);
		if (change != action) {
			Settings.System.putInt(BaseActivity.this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, action);
		} else {
			if (action == 1) {
				Settings.System.putInt(BaseActivity.this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, beforeFlag);
			}
		}
	}
	/**
	 * Fills a new MemoryInfo snapshot from ActivityManager and returns it; nothing is displayed or
	 * logged.
	 */
	public ActivityManager.MemoryInfo displayBriefMemory() {
		ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		return memoryInfo;
	}


	/**
	 * isActive is cleared only when no process of this package is foreground, so stopping one
	 * activity while another of the app stays in front keeps it true.
	 */
	protected  void onStop() {
		super.onStop();
		boolean isApp = isAppOnForeground();
		// 当应用切入后台
		if (!isApp) {
			isActive = false;
		}
	}

	protected void onResume(){
		super.onResume();
		if (!isActive){
			isActive = true;
		}
	}

	
	/**
	 * Looks for a running process whose name equals the package name and whose importance is
	 * FOREGROUND. A null process list or any exception gives false, and processes with a suffixed
	 * name such as ":remote" never match.
	 */
	public boolean isAppOnForeground() {
		try {
			ActivityManager activityManager = (ActivityManager) getApplicationContext()
					.getSystemService(Context.ACTIVITY_SERVICE);
			String packageName = getApplicationContext().getPackageName();
			List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
			if (appProcesses == null) {
				return false;
			}
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				// The name of the process that this object is associated with.
				if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
