/*
 * Submits rectification replies to quality checks through RetroFactory's SaveWebForm call and
 * reports the outcome to one OnRefreshData listener. On success, addQualityRedo passes the raw
 * response string to onReData under the tag addQualityRedo. On error it passes null with the same
 * tag, so the listener must be set before the response arrives and must check for null.
 */
package com.alranex.powerpms.impl;

import android.app.ProgressDialog;

import com.alranex.powerpms.DataAnalysis.NewQualityReplyParameterBean;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.model.IQualityRedoModel;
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

public class QualityRedoModel extends BaseModel implements IQualityRedoModel
{
	private static final String TAG = "QualityRedoModel";
	
	private OnRefreshData onRefreshData;
	
	public OnRefreshData getOnRefreshData()
	{
		return onRefreshData;
	}
	
	private Observable GridPageLoad;
	//数据处理
	public DaoSession daoInstant;
	public DbHelper dbHelper;
	
	private UserDataBean userBean;
	
	private String sessionid;
	
	/**
	 * Same setup as the other models: DAO session and DbHelper first, then the current user. A
	 * failed or empty user lookup leaves sessionid null.
	 */
	public QualityRedoModel()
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
	
	//添加整改回复
	@Override
	public void addQualityRedo(NewQualityReplyParameterBean newQualityReplyParameterBean, ProgressDialog pd)
	{
		// The bean's toString() output becomes jsonData and formId is sent empty. The caller's
		// ProgressDialog is passed to the observer.
		Map<String, String> map = new HashMap<>();
		map.put("jsonData", newQualityReplyParameterBean.toString());
		map.put("formId", "");
		
		RetroFactory.getInstance()
		            .SaveWebForm(map)
		            .compose(composeFunction)
		            .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), pd)
		            {
			            @Override
			            public void onHandleSuccess(ResponseBody o)
			            {
				            MyLog.d(TAG, "请求地址为：\n" + "SaveWebForm+addQualityRedo");
				            try
				            {
					            // string() consumes the body, so it is read once into a local and
					            // reused for the log and the listener.
					            String string = o.string();
					            MyLog.d(TAG, "请求到的值为：\n" + string);
					            if (onRefreshData != null)
					            {
						            onRefreshData.onReData(string, null, "addQualityRedo");
						            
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
				            // super.onError runs before the listener is told of the failure.
				            super.onError(e);
				            if (onRefreshData != null)
				            {
					            // A null body under the addQualityRedo tag tells the listener the
					            // save failed.
					            onRefreshData.onReData(null, null, "addQualityRedo");
				            }
			            }
		            });
		
	}
	
}
