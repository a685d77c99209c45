/*
 * Connects the project screens to an IProjectModel. Each public request method forwards to the
 * model, and onReData takes the model's raw reply, parses it with fastjson and passes the result
 * to the IProjectView set through setViewListener. The constructor builds a ProjectModel with the
 * same ProgressDialog and registers this presenter as its OnRefreshData callback. A listener must
 * be set before replies arrive: without one, onReData only calls showText and no view is told.
 * onReData first maps the method name to an integer code, then parses by code. The nested
 * IProjectPresenterView gives empty versions of the six IProjectView callbacks.
 */
package com.alranex.powerpms.presenter;

import android.app.ProgressDialog;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alranex.powerpms.DataAnalysis.AnalysisProjectDetails;
import com.alranex.powerpms.DataAnalysis.AnalysisProjectList;
import com.alranex.powerpms.DataAnalysis.NewProjectParameterBean;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.DBUserListBean;
import com.alranex.powerpms.entity.ProjectBean;
import com.alranex.powerpms.impl.ProjectModel;
import com.alranex.powerpms.model.IProjectModel;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.IProjectView;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目Presenter
 */
public class ProjectPresenter extends BasePresenter implements OnRefreshData {
    private static final String TAG = "ProjectPresenter";
    private IProjectModel model;
    private ProgressDialog pd;
    private IProjectView viewListener;
    /**
     * Filled from AppCurrentUser in the constructor and read again in getProjectUserList, so the
     * member query uses the project that is current when it is sent.
     */
    private String projectId;//当前项目编号

    /**
     *
     * @param pd
     */
    public ProjectPresenter(ProgressDialog pd) {
        this.pd = pd;
        model = new ProjectModel(pd);
        // Registering here is what routes model replies into onReData below.
        model.setOnRefreshData(this);
        projectId=AppCurrentUser.getInstance().getProjectEpsId();
    }


    /**
     * 获取动态监听数据接口
     * @return
     */
    public IProjectView getViewListener() {
        return viewListener;
    }

    /**
     * 设置动态数据数据监听
     * @param viewListener
     */
    public void setViewListener(IProjectView viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * 获取项目列表数据
     * @param typeId
     */
    public void getProjectList(int typeId) {
        // The reply is handled in onReData under the method name "getProjectList" and reaches the
        // listener through setListData.
        model.getProjectList(typeId);
    }

    /**
     * 获取项目成员数据
     * @param typeId
     */
    public void getProjectUserList(int typeId) {
        // Read again rather than taken from the constructor, so a project switched after this
        // presenter was built still drives the filter.
        projectId =AppCurrentUser.getInstance().getProjectEpsId();
        // The filter keeps rows of an outer alias a that some PB_HumanRelation row b links
        // (b.HumanId = a.Id) to a position c. That position must have a PB_DefaultField row d with
        // TableName 'PB_Position' and EpsProjId equal to projectId. Alias a is not defined in this
        // fragment, so the query that receives it must supply it. projectId is inserted between
        // single quotes as it stands.
        String where="exists(select * \n" +
                "from PB_HumanRelation b \n" +
                "where \n" +
                "exists(select *\n" +
                "from PB_Position c join PB_DefaultField d on d.DefaultFieldId=c.Id and d.TableName='PB_Position' \n" +
                "where d.EpsProjId='"+projectId+"' and c.Id=b.RelationId ) " +
                "and b.HumanId=a.Id)";
        model.getProjectUserList(typeId,where) ;
    }

    /**
     * 新增项目
     * @param bean
     */
    public void addProject(NewProjectParameterBean bean){
        model.addProject(bean);
    }

    /**
     * 获取项目详情
     * @param projectId
     */
    public void getProjectDetails(String projectId){
        // The parameter shadows the projectId field, so details are requested for the id passed
        // in, not for the current project.
        model.getProjectDetails(projectId);
    }

    /**
     * 切换项目
     */
    public void HandoverProject(){
        model.HandoverProject();
    }

    /**
     * 上传项目logo头像
     * @param fileStream
     * @param fileName
     * @param idH
     */
    public void uploadLogo(String fileStream, String fileName, String idH){
        // The three values go to the model unchanged. The result comes back in onReData as
        // "uploadLogo" and reaches uploadLogoIsOk.
        model.uploadLogo(fileStream,fileName,idH);
    }

    /**
     * 数据回调方法
     * @param data  回调结果
     * @param object    对象类型  不确定的对象  需要自己指定类型
     * @param method    回调方法
     */
    @Override
    public void onReData(Object data, Object object, String method) {
        // Stays -1 for any method name not listed below. No case of the second switch matches -1,
        // so such replies are ignored.
        int code=-1;
        // Checked before dispatch so that no case below dereferences a missing listener. Replies
        // that arrive while it is null are lost.
        if(viewListener==null){
            showText("请设置回调接收数据viewListener");
            return;
        }
        switch (method) {
            case "getProjectList": {
                code=0;
                break;
            }
            case "addProject": {
                code=1;
                break;
            }
            case "uploadLogo": {
                code=2;
                break;
            }
            case "getProjectDetails": {
                code=3;
                break;
            }
            case "HandoverProject": {
                code=4;
                break;
            }
            case "getProjectUserList": {
                code=5;
                break;
            }
        }
        switch (code) {
            // In this case and cases 1, 2, 4 and 5, a null reply is skipped and the listener is
            // not called. Only case 3 reports a null reply.
            case 0: {
                 /*项目列表解析*/
                if (data != null) {
                    try {
                        MyLog.d(TAG,"为什么请求到的Longitude=0解析出来的Longitude为0E-7"+data.toString());
                        Log.e("--->", "onReData: "+data.toString() );
                        // The outer JSON holds a success flag, a message and a data object. The
                        // rows themselves are a JSON string in data.value, parsed again below.
                        AnalysisProjectList list = JSON.parseObject(data.toString(), AnalysisProjectList.class);
                        if (list.isSuccess()) {
                            // A null or empty value string means no rows. That path shows a toast
                            // and passes null, not an empty list, so setListData must accept null.
                            if (list.getData().getValue()!=null&&list.getData().getValue().length()>0) {
                                // The second parse turns the value string into ProjectBean items,
                                // copied into an ArrayList for the listener.
                                ArrayList<ProjectBean> projectList = new ArrayList<ProjectBean>(JSONArray.parseArray(list.getData().getValue(), ProjectBean.class));
                                viewListener.setListData(projectList);
                            } else {
                                showText("没有更多数据");
                                viewListener.setListData(null);
                            }
                        } else {
                            // On a failed reply only a toast is shown. setListData is not called,
                            // so the view keeps whatever it last showed.
                            showText(list.getMessage());
                        }
                    } catch (Exception e) {
                        // Also reached when getData() is null, because the dereference inside the
                        // try throws and is caught here.
                        viewListener.setListData(null);
                        showText("项目列表数据解析出错");
                    }
                }
                break;
            }
            case 1: {
                /*新增项目*/
                if (data != null) {
                    try {
                        BaseEntity entity = JSON.parseObject(data.toString(), BaseEntity.class);
                        if (entity.isSuccess()) {
                            // Success passes the whole BaseEntity. Failure passes null with the
                            // server message.
                            viewListener.addProject(entity, "请求成功");
                        } else {
                            // The "" + prefix turns a null message into the text "null" rather
                            // than passing null.
                            viewListener.addProject(null, "" + entity.getMessage());
                            showText(entity.getMessage());
                        }

                    } catch (Exception e) {
                        viewListener.addProject(null, "新增项目数据解析出错");
                        showText("新增项目数据解析出错");
                    }
                }
                break;
            }
            case 2: {
                /*上传项目头像*/
                if (data != null) {
                    try {
                        BaseEntity entity = JSON.parseObject(data.toString(), BaseEntity.class);
                        if (entity.isSuccess()) {
                            // Mirrors case 1: the entity on success, null plus the message on
                            // failure, with a toast in the failure and parse-error paths.
                            viewListener.uploadLogoIsOk(entity, "头像上传成功");
                        } else {
                            viewListener.uploadLogoIsOk(null, "" + entity.getMessage());
                            showText(entity.getMessage());
                        }

                    } catch (Exception e) {
                        viewListener.uploadLogoIsOk(null, "上传项目头像数据解析出错");
                        showText("上传项目头像数据解析出错");
                    }
                }
                break;
            }
            case 3: {
                /*项目详情*/
                try {
                    // The null check sits inside the try. Unlike the other cases, a null reply
                    // still calls setProjectDetails with two nulls.
                    if (data != null) {
                        AnalysisProjectDetails details = JSON.parseObject( data.toString(), AnalysisProjectDetails.class);
                        MyLog.d(TAG, "getProjectDetails请求到的值======" + data.toString());
                        if (details.isSuccess()) {
                            // The project sits one level down, in data.project. A null bean and a
                            // failed reply give the listener the same "not found" message.
                            ProjectBean bean = details.getData().getProject();
                            MyLog.d(TAG, "getProjectDetails解析出的值======" + bean);
                            if (bean != null) {
                                viewListener.setProjectDetails(bean, "请求成功");
                            } else {
                                viewListener.setProjectDetails(null, "没有找到对应项目数据");
                            }
                        } else {
                            viewListener.setProjectDetails(null, "没有找到对应项目数据");
                        }
                    }else{
                        viewListener.setProjectDetails(null, null);
                    }
                } catch (Exception e) {
                    MyLog.d(TAG,"项目详情数据解析出错\n"+e);
                    viewListener.setProjectDetails(null, "项目详情数据解析出错");
                }
                break;
            }
            case 4: {
                /*切换项目*/
                if (data != null) {
                    try {
                        BaseEntity entity = JSON.parseObject(data.toString(), BaseEntity.class);
                        MyLog.d(TAG,""+entity.getMessage());
                        // The success flag and the server message are passed straight through, so
                        // the view decides what to show on both outcomes and no toast is raised
                        // here.
                        viewListener.HandoverProjectIsOk(entity.isSuccess(),entity.getMessage());
                    } catch (Exception e) {
                        MyLog.d(TAG,"切换项目数据解析出错\n"+e);
                        viewListener.HandoverProjectIsOk(false, "切换项目数据解析出错");
                    }
                }
                break;
            }
            case 5: {
                /*获取项目成员*/
                if (data != null) {
                    try {
                        // Members reuse the AnalysisProjectList wrapper. Their rows are also a
                        // JSON string in data.value, parsed below as DBUserListBean.
                        AnalysisProjectList list = JSON.parseObject(data.toString(), AnalysisProjectList.class);
                        MyLog.d(TAG,"请求到的值======" +data.toString());
                        if (list.isSuccess()) {
                            // value is not null-checked here. A null value throws and ends in the
                            // catch below with the parse-error message.
                            if (list.getData().getValue().length()>0) {
                                ArrayList<DBUserListBean> bean = new ArrayList<DBUserListBean>(JSONArray.parseArray(list.getData().getValue(), DBUserListBean.class));
                                MyLog.d(TAG,"解析出的值======"  +bean.toString());
                                viewListener.setProjectUserListData(bean,"请求成功");
                            } else {
                                viewListener.setProjectUserListData(null,"没有找到对应项目成员数据");
                            }
                        } else {
                            MyLog.d(TAG,"" + list.getMessage());
                            // On failure the server message goes to the listener with no toast,
                            // unlike cases 0 to 2.
                            viewListener.setProjectUserListData(null,list.getMessage());
                        }
                    } catch (Exception e) {
                        MyLog.d(TAG,"项目成员数据解析出错\n"+e);
                        viewListener.setProjectUserListData(null, "项目成员数据解析出错");
                    }
                }
                break;
            }
        }
    }

    /**
     * 静态View
     */
    public static class IProjectPresenterView implements IProjectView{

        /**
         * Every callback in this nested class has an empty body. An instance can be given to
         * setViewListener, and a subclass needs to override only the callbacks it uses.
         */
        @Override
        public void setListData(List<ProjectBean> listData) {

        }

        @Override
        public void addProject(BaseEntity bean, String msg) {

        }

        @Override
        public void setProjectDetails(ProjectBean bean, String msg) {

        }

        @Override
        public void HandoverProjectIsOk(boolean isSuccess, String msg) {

        }

        @Override
        public void uploadLogoIsOk(BaseEntity entity, String msg) {

        }

        @Override
        public void setProjectUserListData(List<DBUserListBean> listData, String msg) {

        }
    }

}
