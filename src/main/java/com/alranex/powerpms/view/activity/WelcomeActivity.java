/*
 * Splash screen that fades in a launch image and then opens SiteSign. InitializationEnd starts
 * SiteSign and finishes this activity, and it is called both when the fade animation ends and from
 * the presenter's SaveCookieName callback. getCookieName fetches a site code through Retrofit and
 * RxJava and stores a cookie name in the "Cookie" preferences. It then also calls
 * InitializationEnd, whether the request succeeds or fails.
 */
package com.alranex.powerpms.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.presenter.InitializationPresenter;
import com.alranex.powerpms.tool.rejava.BaseObserverResponseBodyNormalHttp;
import com.alranex.powerpms.tool.retrofithttp.ApiService;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.activity.base.BaseActivity;
import com.alranex.powerpms.view.activity.currency.SiteSign;

import io.reactivex.Observable;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 用户界面，启动界面类
 */
public class WelcomeActivity extends BaseActivity implements Animation.AnimationListener{
	private static final String TAG = "WelcomeActivity";
	private ImageView imageView = null; //启动图标模型类
	private Animation alphaAnimation = null; //渐变动画
	private InitializationPresenter initializationPresenter;
	/**
	 * Base URL for the Retrofit client that getCookieName builds.
	 */
	private String SiteUrl = "";
	/** 第一次启动创建时的响应 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉窗口的标题栏
		setContentView(R.layout.welcome);

		// The status bar colour call exists only from API 21 on, so only those versions draw the
		// layout under a transparent status bar.
		if (Build.VERSION.SDK_INT >= 21) {
			View decorView = getWindow().getDecorView();
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			decorView.setSystemUiVisibility(option);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}

		imageView = (ImageView) findViewById(R.id.welcome_image_view);
		alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_alpha); //加载新建的渐变动画文件
		alphaAnimation.setFillEnabled(true); //渐变结束时最后一帧保持有效
		alphaAnimation.setFillAfter(true);
		imageView.setAnimation(alphaAnimation);
		//应用接口初始化
		initializationPresenter = new InitializationPresenter(null);
		initializationPresenter.setViewListener(new InitializationPresenter.IInitializationPresenterView() {
			@Override
			public void SaveCookieName(boolean back) {
				InitializationEnd();
			}
		});


		// This listener makes onAnimationEnd run, which then leaves for SiteSign.
		alphaAnimation.setAnimationListener(this);
	}
	/** 启动Activity渐变结束 */
	@Override
	public void onAnimationEnd(Animation animation) {
		InitializationEnd();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling the superclass, so this activity does no handling of its
		// own for key presses.
		return false;
	}

	private void InitializationEnd(){
		startActivity(new Intent(WelcomeActivity.this, SiteSign.class));

		// Finishing removes the splash screen, so going back from SiteSign does not return here.
		this.finish();
	}


	/**
	 * <h3>RxJava</h3>
	 * <p>获取网站连接的Cookie名的客户端请求</p>
	 */
	private void getCookieName(){
		/** 请求方法的执行 */
		Retrofit retrofit = new Retrofit.Builder().baseUrl(SiteUrl).addConverterFactory(GsonConverterFactory.create(new Gson())).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
		ApiService request = retrofit.create(ApiService.class);
		// GetSiteCode returns the raw response body, which is read as text on success.
		Observable<ResponseBody> observable = request.GetSiteCode();

		/** 发送网络请求 */
		setLoadingFlag(false);
		observable.compose(composeFunction).subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(),null) {
			@Override
			public void onHandleSuccess(ResponseBody value) {
				String Data = null;
				try {
					Data = value.string();
					MyLog.d(TAG,"请求地址为：\nGetSiteCode");
					MyLog.d(TAG,"请求到的值为：\n"+Data);
					MyLog.d(TAG,"Cookie"+"==\n"+Data);
					//保存共享数据
					SharedPreferences preferences = getSharedPreferences("Cookie", MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					// The stored value is the fixed prefix followed by the body text, so a body of
					// "A1" gives "PowerWebCertificateA1".
					editor.putString("CookieName","PowerWebCertificate"+(Data==null?"":Data));
					// commit writes synchronously, so the value is saved before the next screen
					// starts.
					editor.commit();
					InitializationEnd();
				} catch (IOException e) {
					// If reading the body fails, the screen still moves on to SiteSign, and no
					// cookie name is saved.
					InitializationEnd();
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				// Request errors also move on, so a failed request does not keep the user on this
				// screen.
				InitializationEnd();
			}
		});
	}
}
