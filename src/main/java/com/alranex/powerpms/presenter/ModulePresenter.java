/*
 * Forwards module list, module save and web menu requests to a ModuleModel and turns the replies
 * into IModuleView callbacks. The constructor builds the model around the given ProgressDialog,
 * registers this presenter as its OnRefreshData listener, and reads the project id and the user id
 * from AppCurrentUser. Replies arrive in onReData, keyed by request name. Module list, save and
 * detail replies are JSON envelopes parsed with fastjson. The web menu reply is page text from
 * which a JavaScript array assignment is cut out and parsed into HtmlModuleBean items. A null
 * reply, or a reply that arrives with no view listener set, produces no callback.
 */
package com.alranex.powerpms.presenter;

import android.app.ProgressDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alranex.powerpms.DataAnalysis.AnalysisProjectList;
import com.alranex.powerpms.DataAnalysis.NewModuleParameterBean;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.HtmlModuleBean;
import com.alranex.powerpms.entity.ModuleBean;
import com.alranex.powerpms.impl.ModuleModel;
import com.alranex.powerpms.model.IModuleModel;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.IModuleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能模块Presenter
 */

public class ModulePresenter extends BasePresenter implements OnRefreshData{
    private static final String TAG = "ModulePresenter";
    private IModuleModel model;
    private String projectId;
    private String userId;
    private IModuleView viewListener;
    private ProgressDialog pd;
    public IModuleView getViewListener() {
        return viewListener;
    }

    public void setViewListener(IModuleView viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * The second argument is always an empty string here; only the page number varies.
     */
    public void getModuleList(int page) {
        model.getModuleList(page, "");
    }

    public ModulePresenter(ProgressDialog pd) {
        this.pd=pd;
        model = new ModuleModel(pd);
        model.setOnRefreshData(this);
        AppCurrentUser appCurrentUser = AppCurrentUser.getInstance();
        projectId = appCurrentUser.getProjectEpsId();
        userId=appCurrentUser.getUserDataBean().getHumanid();
    }

    public void SaveModule(NewModuleParameterBean mouleBean) {
        model.SaveModule(mouleBean);
    }

    /**
     * 获取网页版功能模块
     */
    public void getHtmlMenu(){
        model.getHtmlMenu();
    }

    /**
     * Called by the model when a request finishes; obj is the raw reply text and method names the
     * request.
     */
    @Override
    public void onReData(Object obj, Object obj2, String method) {
        if (viewListener != null) {
            int code = -1;
            // Maps the four known request names to case numbers; any other name stays -1 and is
            // ignored.
            switch (method) {
                case "getModuleList":
                    code = 0;
                    break;
                case "SaveModule":
                    code = 1;
                    break;
                case "setModuleDetails":
                    code = 2;
                    break;
                case "getHtmlMenu":
                    code = 3;
                    break;
            }
            switch (code) {
                case 0:
                    // A null reply gives no callback, so the view is not told the request ended.
                    if (obj == null){

                    } else {
                        try {
                            AnalysisProjectList projectListModel = JSON.parseObject(obj.toString(), AnalysisProjectList.class);
                            if (projectListModel.isSuccess()){
                                // An empty value list is reported as a null list with "0" as the
                                // result text, while a failed request passes the server message
                                // instead.
                                if (projectListModel.getData().getValue().length() > 0) {
                                    ArrayList<ModuleBean> list =new ArrayList<ModuleBean>( JSONArray.parseArray(projectListModel.getData().getValue(),ModuleBean.class));
                                    viewListener.setListData(list,null);
                                } else {
                                    viewListener.setListData(null,"0");
                                }
                            }else {
                                viewListener.setListData(null,projectListModel.getMessage());
                            }
                        } catch (Exception e) {
                            // Any parse error, including a missing data field, reports a fixed
                            // error text with a null list.
                            viewListener.setListData(null,"请假单数据解析出错");
                        }
                    }
                    break;
                case 1:
                    if (obj == null) {

                    } else {
                        try {
                            BaseEntity baseEntity = JSON.parseObject(obj.toString(), BaseEntity.class);
                            // On success the parsed entity goes to the view with a fixed text; on
                            // failure the message goes to the view and is also shown through
                            // showText.
                            if (baseEntity.isSuccess()) {
                                viewListener.SaveModule(baseEntity,"请求成功");
                            } else {
                                // Appending "" turns a null message into the text "null" rather
                                // than passing null.
                                viewListener.SaveModule(null,baseEntity.getMessage()+"");
                                showText(baseEntity.getMessage());
                            }
                        } catch (Exception e) {
                            viewListener.SaveModule(null,"请假单数据解析出错");
                        }
                    }
                    break;
                case 2:
                    if (obj == null){

                    } else {
                        try {
                            AnalysisProjectList projectListModel = JSON.parseObject(obj.toString(), AnalysisProjectList.class);
                            if (projectListModel.isSuccess()){
                                if (projectListModel.getData().getValue().length() > 0) {
                                    // The value is parsed as a single module object here, not as
                                    // an array as in the list case.
                                    ModuleBean mBean =  JSON.parseObject(projectListModel.getData().getValue(),ModuleBean.class);
                                    if (mBean!=null){
                                        viewListener.setModuleDetails(mBean,"请求成功");
                                    } else {
                                        viewListener.setModuleDetails(null,"没有找到对应任务数据");
                                    }
                                } else {
                                    viewListener.setModuleDetails(null,"没有找到对应任务数据");
                                }
                            }else {
                                MyLog.d(TAG,""+projectListModel.getMessage());
                                viewListener.setModuleDetails(null,projectListModel.getMessage());
                            }
                        } catch (Exception e) {
                            viewListener.setModuleDetails(null,"请假单数据解析出错");
                        }
                    }
                    break;
                case 3://网页功能列表
                    if (obj == null){

                    } else {
                        try {
                            StringBuffer buffer = new StringBuffer(obj.toString());
                            // If the marker text is absent, stData stays empty and is parsed as it
                            // is below.
                            String stData="";
                            if (buffer.indexOf("var _menulist=") != -1) {//如果字符串中存在该项文本
                                // Adding 14, the length of "var _menulist=", puts the start just
                                // after the equals sign, e.g. for "var _menulist=[];" (17
                                // characters) startIndex is 14.
                                int startIndex = buffer.indexOf("var _menulist=")+14;
                                MyLog.d(TAG,buffer.length()+"JSON长度1");
                                // A semicolon anywhere in the text drops exactly the last
                                // character; in the example above, substring(14, 16) yields "[]".
                                if (buffer.indexOf(";") != -1){//如果字符串中存在;则去掉末尾一个字符
                                    stData=buffer.substring(startIndex, buffer.length() - 1);
                                }else {
                                    stData=buffer.substring(startIndex, buffer.length());
                                }
                                MyLog.d(TAG,stData.length()+"JSON长度2");
                                MyLog.d(TAG,"截取后的网页模块数据字符串为："+stData);
                            }
                            // Any parse failure is caught below and reported as
                            // getHtmlMenuIsOk(null).
                            ArrayList<HtmlModuleBean> list =new ArrayList<HtmlModuleBean>( JSONArray.parseArray(stData,HtmlModuleBean.class));
                            MyLog.d(TAG,"截取后的网页模块数据为"+list.toString());
                            viewListener.getHtmlMenuIsOk(list);
                        } catch (Exception e) {
                            MyLog.d(TAG,"网页模块列表解析出错\n"+e);
                            viewListener.getHtmlMenuIsOk(null);
                        }
                    }
                    break;
            }
        }

    }

    /**
     * All four callbacks are empty, so a caller can subclass this and override only those it uses.
     */
    public static class IModulePresenterView implements IModuleView {
        /**
         * @param list       模块列表数据
         * @param resultText 请求结果文本
         */
        @Override
        public void setListData(List<ModuleBean> list, String resultText) {

        }

        @Override
        public void setModuleDetails(ModuleBean moduleBean, String resultText) {

        }

        @Override
        public void SaveModule(BaseEntity baseEntity, String resultText) {

        }

        @Override
        public void getHtmlMenuIsOk(List<HtmlModuleBean> list) {

        }
    }
}
