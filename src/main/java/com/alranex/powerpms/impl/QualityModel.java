/*
 * Sends quality inspection requests through RetroFactory and hands each raw response body, read as
 * a string, to one OnRefreshData listener. Every request method builds a parameter map, composes
 * the call with the inherited composeFunction and subscribes a BaseObserverResponseBodyNormalHttp.
 * On success that observer calls onReData(body, null, tag), and on error it calls onReData(null,
 * null, tag), where tag is the calling method's name. Callers register the listener with
 * setOnRefreshData, tell results apart by the tag and treat a null body as a failure. The listener
 * field is read when the response arrives, not when the request is sent.
 */
package com.alranex.powerpms.impl;

import android.app.ProgressDialog;

import com.alranex.powerpms.DataAnalysis.NewQualityParameterBean;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.model.IQualityModel;
import com.alranex.powerpms.sql.greendao.DaoSession;
import com.alranex.powerpms.sql.greendao.DbHelper;
import com.alranex.powerpms.sql.greendao.GreenDaoManager;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.tool.rejava.BaseObserverResponseBodyNormalHttp;
import com.alranex.powerpms.tool.retrofithttp.RetroFactory;
import com.alranex.powerpms.utils.MyLog;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class QualityModel extends BaseModel implements IQualityModel
{
	private static final String TAG = "QualityModel";
	
	/**
	 * Single receiver for every result of this model. Replacing it redirects responses of requests
	 * still in flight, and while it is null those results are dropped.
	 */
	private OnRefreshData onRefreshData;
	
	public OnRefreshData getOnRefreshData()
	{
		return onRefreshData;
	}
	
	private Observable GetProjectObservable;
	
	private Observable addProjectObservable;
	/**
	 * Holds the observable built by the most recent getQualityDetails call; each call overwrites
	 * it before subscribing.
	 */
	private Observable GridPageLoad;
	//数据处理
	public DaoSession daoInstant;
	public DbHelper dbHelper;
	
	private UserDataBean userBean;
	
	private String sessionid;
	
	/**
	 * Looks up the shared DAO session and DbHelper, then the logged-in user. A failed lookup is
	 * only logged, and when no user is found the constructor returns early, leaving userBean and
	 * sessionid null.
	 */
	public QualityModel()
	{
		this.daoInstant = GreenDaoManager.getDaoInstant();
		this.dbHelper = DbHelper.getInstance();
		
		try
		{
			userBean = AppCurrentUser.getInstance().getUserDataBean();
		}
		catch (Exception e)
		{
			MyLog.d(TAG, "获取登录用户数据失败" + e);
		}
		if (userBean == null)
		{
			return;
		}
		
		sessionid = userBean.getSessionid();
	}


	
	@Override
	public void setOnRefreshData(OnRefreshData onRefreshData)
	{
		this.onRefreshData = onRefreshData;
		
	}
	
	//检测列表
	@Override
	public void getQualityList(int pageIndex,String swhere)
	{
		// Requests one page of PS_APP_Quality records matching swhere, newest RegDate first.
		// pageIndex is sent unchanged as index with a fixed size of 20, so pageIndex 2 asks for
		// index 2, size 20.
		Map<String, Object> json = new HashMap<String, Object>();
		
		json.put("KeyWord", "PS_APP_Quality");
		json.put("KeyWordType", "BO");
		
		json.put("select", "");
		json.put("swhere", swhere);
		json.put("index", pageIndex);
		json.put("sort", "RegDate desc");
		
		json.put("size", 20);
		
		MyLog.d(TAG, "swhere========\n" + swhere);
		MyLog.d(TAG, "index========\n" + pageIndex);
		MyLog.d(TAG, "size========\n" + 20);
		
		RetroFactory.getInstance()
		            .GridPageLoad(json)
		            .compose(composeFunction)
		            .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), null)
		            {
			            
			            @Override
			            public void onHandleSuccess(ResponseBody o)
			            {
				            try
				            {
					            // ResponseBody.string() consumes the body, so it is read once into
					            // a local and reused for both the log and the listener.
					            String string = o.string();
					            MyLog.d(TAG, "请求地址为：\n" + "GridPageLoad+getQualityList");
					            MyLog.d(TAG, "请求到的值为：\n" + string);
					            if (onRefreshData != null)
					            {
						            // The tag lets a listener shared by several requests tell this
						            // list result apart from the others.
						            onRefreshData.onReData(string, null, "getQualityList");
						            
					            }
				            }
				            catch (IOException e)
				            {
					            e.printStackTrace();
				            }
			            }
			
			            @Override
			            public void onError(Throwable e)
			            {
				            // super.onError runs first, so the base observer's own error handling
				            // happens before the listener is told.
				            super.onError(e);
				            if (onRefreshData != null)
				            {
					            // A null body under the same tag is how the listener learns the
					            // load failed.
					            onRefreshData.onReData(null, null, "getQualityList");
				            }
			            }
		            });
		
	}
	
	//整改列表
	@Override
	public void getQualityChangeList(int pageIndex,String swhere, String keyValue)
	{
		// Loads PS_APP_QualityReply rectification replies matching swhere, with paging chosen by
		// the pageIndex rule below.
		Map<String, Object> json = new HashMap<String, Object>();
		
		json.put("KeyWord", "PS_APP_QualityReply");
		json.put("KeyWordType", "BO");
		
		json.put("select", "");
		json.put("swhere", swhere);
		json.put("sort", "Name desc");

		// A map holds one value per key, so this replaces the earlier sort entry and the request
		// sorts by RegDate descending.
		json.put("sort", "RegDate desc");
		// pageIndex -1 is a special value that sends index 0 and size 0 instead of a page. Any
		// other value sends that index with size 20, so pageIndex 1 becomes index 1, size 20.
		if (pageIndex == -1)
		{
			json.put("index", 0);
			json.put("size", 0);
		}
		else
		{

			json.put("index", pageIndex);
			json.put("size", 20);
		}
		
		MyLog.d(TAG, "swhere========\n" + swhere);
		MyLog.d(TAG, "index========\n" + pageIndex);
		MyLog.d(TAG, "size========\n" + 20);
		
		RetroFactory.getInstance()
		            .GridPageLoad(json)
		            .compose(composeFunction)
		            .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), null)
		            {
			            
			            @Override
			            public void onHandleSuccess(ResponseBody o)
			            {
				            try
				            {
					            String string = o.string();
					            MyLog.d(TAG, "请求地址为：\n" + "GridPageLoad+getQualityChangeList");
					            MyLog.d(TAG, "请求到的值为：\n" + string);
					            if (onRefreshData != null)
					            {
						            // Delivered under the tag getQualityChangeList, which keeps it
						            // distinct from getQualityList even though both use
						            // GridPageLoad.
						            onRefreshData.onReData(string, null, "getQualityChangeList");
						            
					            }
				            }
				            catch (IOException e)
				            {
					            e.printStackTrace();
				            }
			            }
			
			            @Override
			            public void onError(Throwable e)
			            {
				            super.onError(e);
				            if (onRefreshData != null)
				            {
					            onRefreshData.onReData(null, null, "getQualityChangeList");
				            }
			            }
		            });
		
	}
	
	//添加检测
	@Override
	public void addQualityTesting(NewQualityParameterBean newQualityParameterBean, ProgressDialog pd)
	{
		// Saves a new inspection through SaveWebForm. The bean's toString() output is sent as
		// jsonData, so changing that method changes the request body; formId is sent empty.
		Map<String, String> map = new HashMap<>();
		map.put("jsonData", newQualityParameterBean.toString());
		map.put("formId", "");
		
		// Unlike the list loads, this request hands the caller's ProgressDialog to the observer.
		RetroFactory.getInstance()
		            .SaveWebForm(map)
		            .compose(composeFunction)
		            .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), pd)
		            {
			            @Override
			            public void onHandleSuccess(ResponseBody o)
			            {
				            MyLog.d(TAG, "请求地址为：\n" + "SaveWebForm+SaveWebForm");
				            try
				            {
					            String string = o.string();
					            MyLog.d(TAG, "请求到的值为：\n" + string);
					            if (onRefreshData != null)
					            {
						            // The raw save response is passed on unparsed, leaving the
						            // listener to judge whether the save succeeded.
						            onRefreshData.onReData(string, null, "addQualityTesting");
						            
					            }
				            }
				            catch (IOException e)
				            {
					            e.printStackTrace();
				            }
			            }
			
			            @Override
			            public void onError(Throwable e)
			            {
				            super.onError(e);
				            if (onRefreshData != null)
				            {
					            onRefreshData.onReData(null, null, "addQualityTesting");
				            }
			            }
		            });
		
	}
	
	//检测详情
	@Override
	public void getQualityDetails(String qualityId)
	{
		
		// Fetches one inspection by id through GetQualityDetail. A HashMap accepts null values, so
		// a null qualityId is put into the map as is.
		Map<String, String> json = new HashMap<String, String>();
		json.put("qualityId", qualityId);
		MyLog.d(TAG, "qualityId = " + qualityId);
		
		// Stored in the GridPageLoad field, replacing any earlier value, and then subscribed
		// below.
		GridPageLoad = RetroFactory.getInstance()
		                           .GetQualityDetail(json);
		
		GridPageLoad.compose(composeFunction)
		            .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), null)
		            {
			            @Override
			            public void onHandleSuccess(ResponseBody o)
			            {
				            try
				            {
					            MyLog.d(TAG, "请求地址为：\n" + "GridPageLoad+getQualityDetails");
					            String string = o.string();
					            MyLog.d(TAG, "请求到的值为：\n" + string);
					            if (onRefreshData != null)
					            {
						            onRefreshData.onReData(string, null, "getQualityDetails");
						            
					            }
				            }
				            catch (IOException e)
				            {
					            e.printStackTrace();
				            }
			            }
			
			            @Override
			            public void onError(Throwable e)
			            {
				            super.onError(e);
				            if (onRefreshData != null)
				            {
					            onRefreshData.onReData(null, null, "getQualityDetails");
				            }
			            }
		            });
		
	}
	
}
