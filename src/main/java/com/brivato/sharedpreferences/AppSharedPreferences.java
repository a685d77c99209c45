/*
 * Wraps one preference file, "app_brivato_data", with typed get and set pairs for app state: login
 * and user fields, customer token and id, server time, version flags, shortcut state and open-mode
 * choices. It extends ConstantSharedPreferences to use its key names without a prefix, while
 * several accessors use literal keys instead. Every write calls commit(), so writes are
 * synchronous. getInstance keeps one shared object bound to the context from its first call.
 */
package com.brivato.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSharedPreferences extends ConstantSharedPreferences {

	/**
	 * Assigned in the constructor; every accessor reads and writes through it.
	 */
	private SharedPreferences app = null;

	public AppSharedPreferences(Context context) {
		if (app == null) {
			app = context
					.getSharedPreferences("app_brivato_data",
							Context.MODE_PRIVATE);
		}
	}

	private static AppSharedPreferences instance = null;

	/**
	 * Creates the object on the first call. Later calls return the same object and ignore their
	 * context argument.
	 */
	public static AppSharedPreferences getInstance(Context context) {
		if (instance == null)
			instance = new AppSharedPreferences(context);
		return instance;
	}

	/**
	 * Removes every key in this preference file, including the login, token, shortcut and version
	 * entries.
	 */
	public void clearData() {
		app.edit().clear().commit();
	}

	public void setStringValue(String key, String value) {
		app.edit().putString(key, value).commit();
	}

	public String getStringValue(String key, String defaultValue) {
		return app.getString(key, defaultValue);
	}

	public void setBooleanValue(String key, boolean value) {
		app.edit().putBoolean(key, value).commit();
	}

	public boolean getBooleanValue(String key, boolean defaultValue) {
		return app.getBoolean(key, defaultValue);
	}

	/**
	 * The Float is unboxed for putFloat, so a null value throws NullPointerException; setLongValue
	 * behaves the same way.
	 */
	public void setFloatValue(String key, Float value) {
		app.edit().putFloat(key, value).commit();
	}

	public Float getFloatValue(String key, Float defaultValue) {
		return app.getFloat(key, defaultValue);
	}

	public void setLongValue(String key, Long value) {
		app.edit().putLong(key, value).commit();
	}

	/**
	 * Returns a boxed Long built from the primitive default.
	 */
	public Long getLongValue(String key, long defaultValue) {
		return app.getLong(key, defaultValue);
	}

	public void setIntValue(String key, int value) {
		app.edit().putInt(key, value).commit();
	}

	public int getIntValue(String key, int defaultValue) {
		return app.getInt(key, defaultValue);
	}

	public void setGuideShow(boolean value) {
		app.edit().putBoolean("GuideShow", value).commit();
	}
	
	public boolean getGuideShow() {
		return app.getBoolean("GuideShow", false);
	}
	
	public boolean getAppRunFirst() {
		return app.getBoolean("AppRunFirst", false);
	}
	
	/**
	 * Unlike the other setters, it returns commit()'s result, which is true when the write reached
	 * storage.
	 */
	public boolean setAppRunFirst(boolean value) {
		return app.edit().putBoolean("AppRunFirst", value).commit();
	}

	/**
	 * Login, user and customer values are plain strings under keys from ConstantSharedPreferences,
	 * and each getter returns "" when the value is unset.
	 */
	public void setLoginName(String value) {
		app.edit().putString(LOGIN_NAME, value).commit();
	}
	
	public String getLoginName() {
		return app.getString(LOGIN_NAME, "");
	}

	public void setLoginPwd(String value) {
		app.edit().putString(LOGIN_PWD, value).commit();
	}
	
	public String getLoginPwd() {
		return app.getString(LOGIN_PWD, "");
	}
	
	public void setLoginStatus(boolean value) {
		app.edit().putBoolean(LOGIN_STATUS , value).commit();
	}
	
	public boolean getLoginStatus() {
		return app.getBoolean(LOGIN_STATUS, false);
	}
	
	public void setUserToken(String value) {
		app.edit().putString(USER_TOKEN , value).commit();
	}
	
	public String getUserToken() {
		return app.getString(USER_TOKEN, "");
	}
	
	public void setUserId(String value) {
		app.edit().putString(USER_ID , value).commit();
	}
	
	public String getUserId() {
		return app.getString(USER_ID, "");
	}
	
	public void setUserName(String value) {
		app.edit().putString(USER_NAME , value).commit();
	}
	
	public String getUserName() {
		return app.getString(USER_NAME, "");
	}
	
	public void setUserIcon(String value) {
		app.edit().putString(USER_ICON , value).commit();
	}
	
	public String getUserIcon() {
		return app.getString(USER_ICON, "");
	}
	public void setNickName(String value) {
		app.edit().putString(USER_NAME_NICK , value).commit();
	}
	public String getNickName() {
		return app.getString(USER_NAME_NICK, "");
	}
	
	public void setCustomerToken(String value) {
		app.edit().putString(CUSTOMER_TOKEN , value).commit();
	}
	
	public String getCustomerToken() {
		return app.getString(CUSTOMER_TOKEN, "");
	}
	
	public void setCustomerId(String value) {
		app.edit().putString(CUSTOMER_ID , value).commit();
	}
	
	public String getCustomerId() {
		return app.getString(CUSTOMER_ID, "");
	}
	
	/**
	 * When nothing is stored, it returns the device's current time instead of a fixed default.
	 */
	public long getServerTimeStampNow(){
		return app.getLong(SERVER_TIME, System.currentTimeMillis());
	}
	
	public void setServerTimeStampNow(long value){
		app.edit().putLong(SERVER_TIME, value).commit();
	}
	
	public boolean getAppBackgroundToForeground(){
		return app.getBoolean(APP_FOREGROUND, false);
	}
	
	public void setAppBackgroundToForeground(boolean value){
		app.edit().putBoolean(APP_FOREGROUND, value).commit();
	}
	
	public int getVersionFlag(){
		return app.getInt(VERSION_FLAG, 0);
	}
	
	public void setVersionFlag(int value){
		 app.edit().putInt(VERSION_FLAG, value).commit();
	}
	
	public int getAppVersionCode(){	
		return app.getInt(APP_VERSION_CODE, 0);
	}
	
	public void setAppVersionCode(int value){
		 app.edit().putInt(APP_VERSION_CODE, value).commit();
	}
	
	public boolean getVersionUpgrade(){	
		return app.getBoolean(VERSION_UPGRADE, false);
	}
	
	public void setVersionUpgrade(boolean value){
		 app.edit().putBoolean(VERSION_UPGRADE, value).commit();
	}

	/**
	 * Stores the account and the flag in two separate commits; getIsCreateShortCut trusts the flag
	 * only when the account matches.
	 */
	public void saveIsCreateShortCut(String accountId, boolean isCreate) {
		app.edit().putString("IS_CREATE_SHORTCUT_ACCOUNT", accountId).commit();
		app.edit().putBoolean("IS_CREATE_SHORTCUT", isCreate).commit();
	}

	/**
	 * Compares against the saved account without regard to case. For example, saved "UserA" with
	 * currentName "usera" returns the stored flag, and any other name returns false. currentName
	 * must be non-null.
	 */
	public boolean getIsCreateShortCut(String currentName) {
		boolean isCreate = false;
		String name = app.getString("IS_CREATE_SHORTCUT_ACCOUNT", "");
		if (currentName.equalsIgnoreCase(name)) {
			isCreate = app.getBoolean("IS_CREATE_SHORTCUT", false);
		}
		return isCreate;
	}
	
	public boolean getAutoLogin(){
		return app.getBoolean("AutoLogin", false);
	}
	
	public void setAutoLogin(boolean value){
		app.edit().putBoolean("AutoLogin", value).commit();
	}
	
	public boolean getOpenFileModeDialog(){
		return app.getBoolean("OpenModeShow", false);
	}
	
	public void setOpenFileModeDialog(boolean value){
		app.edit().putBoolean("OpenModeShow", value).commit();
	}
	
	/**
	 * Ints here use putInt and getInt directly, unlike the string-encoded settings in BrivatoSDK;
	 * the default is 0.
	 */
	public int getOpenFileMode(){
		return app.getInt("OpenMode", 0);
	}
	
	public void setOpenFileMode(int value){
		app.edit().putInt("OpenMode", value).commit();
	}
	
	/**
	 * Stored as an int and 0 when unset; the accessor pair adds no range check.
	 */
	public int getCloudDrawingThumbnail(){
		int value = app.getInt("CloudDrawingThumbnail", 0);
		return value;
	}
	
	public void setCloudDrawingThumbnail(int value){
		app.edit().putInt("CloudDrawingThumbnail", value).commit();
	}
	
}
