/*
 * Issues schedule plan, period and progress feedback requests and funnels them all through one
 * private helper, HttpRequest, which reports to a single OnRefreshData listener. Each public
 * method builds its parameter map, picks a RetroFactory endpoint and passes a tag, usually its own
 * name, plus an optional value that is echoed back with the result. The ProgressDialog given to
 * the constructor is handed to the observer of every request. On success the listener receives the
 * raw body string, the echoed value and the tag; on error it receives null, null and the tag.
 */
package com.alranex.powerpms.impl;

import android.app.ProgressDialog;

import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.model.ISchedulePlanModel;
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

public class SchedulePlanModel extends BaseModel implements ISchedulePlanModel
{
	private static final String TAG = "SchedulePlan";
	
	private OnRefreshData onRefreshData;
	
	public OnRefreshData getOnRefreshData()
	{
		return onRefreshData;
	}
	
	//数据处理
	public DaoSession daoInstant;
	private String url;
	
	public DbHelper dbHelper;
	
	private UserDataBean userBean;
	private String sessionid;
	
	/**
	 * Stores the dialog first, so it is in place even when the user lookup fails and the
	 * constructor returns early with sessionid null.
	 */
	public SchedulePlanModel(ProgressDialog pd)
	{
		this.pd = pd;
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
	
	@Override
	public void InitProgressFeedBack(String plan_guid, String plan_name, String period_guid)
	{
		// Only non-null arguments are added, so a null plan_name is left out of the request
		// entirely.
		Map<String, String> map = new HashMap<>();
		if (plan_guid != null)
		{
			map.put("plan_guid", plan_guid);
		}
		if (plan_name != null)
		{
			map.put("plan_name", plan_name);
		}
		if (period_guid != null)
		{
			map.put("period_guid", period_guid);
		}
		HttpRequest(RetroFactory.getInstance()
		                        .InitProgressFeedBack(map), null, "InitProgressFeedBack");
	}
	
	@Override
	public void getPlanFeedBackDetails(String plan_FeedBackId)
	{
		
		Map<String, String> json = new HashMap<String, String>();
		json.put("select", "");
		json.put("KeyWordType", "BO");
		// A null id is sent as an empty string, so the map never holds a null value. formstate is
		// fixed to view.
		json.put("keyvalue", plan_FeedBackId != null ? plan_FeedBackId : "");
		json.put("KeyWord", "FeedBackRecord");
		json.put("formstate", "view");
		
		MyLog.d(TAG, "planFeedBackId = " + plan_FeedBackId);
		
		HttpRequest(RetroFactory.getInstance()
		                        .FormLoad(json), null, "getPlanFeedBackDetails");
	}
	
	@Override
	public void getFeedBackData(String swhere)
	{
		// Loads FeedBackRecord rows matching swhere with index 0 and size 0, sorted by UpdDate
		// descending. getFeedBackRecordList instead pages 20 rows at a time by RegDate.
		Map<String, Object> json = new HashMap<String, Object>();
		
		json.put("KeyWord", "FeedBackRecord");
		json.put("KeyWordType", "BO");
		
		json.put("select", "");
		json.put("swhere", swhere);
		json.put("index", 0);
		
		json.put("size", 0);
		json.put("sort", "UpdDate desc");
		
		MyLog.d(TAG, "swhere========\n" + swhere);
		
		HttpRequest(RetroFactory.getInstance()
		                        .GridPageLoad(json), null, "getFeedBackData");
		
	}
	
	//反馈登记记录列表
	@Override
	public void getFeedBackRecordList(int pageIndex, String swhere)
	{
		Map<String, Object> json = new HashMap<String, Object>();
		
		json.put("KeyWord", "FeedBackRecord");
		json.put("KeyWordType", "BO");
		
		json.put("select", "");
		json.put("swhere", swhere);
		json.put("index", pageIndex);
		
		json.put("sort", "RegDate desc");
		json.put("size", 20);
		
		MyLog.d(TAG, "swhere========\n" + swhere);
		
		HttpRequest(RetroFactory.getInstance()
		                        .GridPageLoad(json), null, "getFeedBackRecordList");
		
	}
	
	@Override
	public void getCycleList(int pageIndex, String swhere, boolean refreshList)
	{
		// The request always uses index 0 and size 0, with periods sorted by PeriodStart
		// ascending.
		Map<String, Object> json = new HashMap<String, Object>();
		json.put("KeyWord", "PS_ProjPeriod");
		json.put("KeyWordType", "BO");
		
		json.put("select", "");
		json.put("swhere", swhere);
		json.put("index", 0);
		json.put("sort", "PeriodStart asc");
		json.put("size", 0);
		
		MyLog.d(TAG, "swhere========\n" + swhere);
		
		// refreshList is autoboxed to a Boolean and travels through HttpRequest as data. The
		// listener gets it back with a successful result but not with an error.
		HttpRequest(RetroFactory.getInstance()
		                        .GridPageLoad(json), refreshList, "getCycleList");
	}
	
	@Override
	public void getPlanList(int pageIndex, String swhere)
	{
		
		Map<String, Object> maps = new HashMap<>();
		
		maps.put("KeyWord", "ProjectPlan");
		maps.put("KeyWordType", "BO");
		maps.put("select", "");
		maps.put("swhere", swhere);
		// Unlike the other list loads, no sort column is given; pages hold 20 rows.
		maps.put("index", pageIndex);
		maps.put("sort", "");
		maps.put("size", 20);
		
		MyLog.d(TAG, "swhere========\n" + swhere);
		
		HttpRequest(RetroFactory.getInstance()
		                        .GridPageLoad(maps), null, "getPlanList");
	}
	
	
	/**
	 * Shared subscription path for every request. data and GroupName are captured by the anonymous
	 * observer, so each request keeps its own tag and value even when several are in flight.
	 */
	private void HttpRequest(Observable observable, Object data, String GroupName)
	{
		observable.compose(composeFunction)
		          .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), pd)
		          {
			
			          @Override
			          public void onHandleSuccess(ResponseBody o)
			          {
				          try
				          {
					          MyLog.d(TAG, "请求地址为：\n" + "GridPageLoad" + GroupName);
					          // string() consumes the body, so it is read once and reused for the
					          // log and the listener.
					          String string = o.string();
					          MyLog.d(TAG, "请求到的值为：\n" + string);
					          if (onRefreshData != null)
					          {
						          onRefreshData.onReData(string, data, GroupName);
						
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
					          // The error path sends null in place of data, so a listener must not
					          // expect the echoed value after a failure.
					          onRefreshData.onReData(null, null, GroupName);
				          }
			          }
		          });
		
	}
	
}
