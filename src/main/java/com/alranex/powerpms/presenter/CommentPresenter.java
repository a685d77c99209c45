/*
 * Lists, fetches and saves comments tied to a task. Each public method hands a request to
 * CommentModel, which reports back through onReData with a flag naming the request. onReData
 * parses the JSON reply and forwards it to the ICommentView set by setViewListener. The project id
 * and user id are read from AppCurrentUser at construction, so getUserDataBean must not return
 * null then. Replies that arrive while no view is set are dropped.
 */
package com.alranex.powerpms.presenter;

import android.app.ProgressDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alranex.powerpms.DataAnalysis.AnalysisProjectList;
import com.alranex.powerpms.DataAnalysis.NewCommentParameterBean;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.CommentBean;
import com.alranex.powerpms.impl.CommentModel;
import com.alranex.powerpms.model.ICommentModel;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.ICommentView;

import java.util.ArrayList;
import java.util.List;

public class CommentPresenter extends BasePresenter implements OnRefreshData {
    private static final String TAG = "CommentPresenter";
    private String projectId;
    private String userId;
    private ICommentView viewListener;
    private ICommentModel model;
    /**
     * Hides the inherited pd. The constructor sets only this field, so the dialog that
     * composeFunction shows is still whatever setPd gave the base.
     */
    private ProgressDialog pd;

    public ICommentView getViewListener() {
        return viewListener;
    }

    public void setViewListener(ICommentView viewListener) {
        this.viewListener = viewListener;
    }

    public CommentPresenter(ProgressDialog pd) {
        this.pd = pd;
        model = new CommentModel(pd);
        model.setOnRefreshData(this);
        projectId = AppCurrentUser.getInstance().getProjectEpsId();
        userId = AppCurrentUser.getInstance().getUserDataBean().getHumanid();
    }

    /**
     * String.valueOf turns a null taskId into the text null rather than throwing. For taskId a'b
     * the clause ends with KeyValue = 'a''b'.
     */
    public void getCommentList(int pageNo, String taskId) {
        // single quotes are doubled so the id cannot break out of the where clause
        String where = "KeyWord = 'PS_APP_Task' and KeyValue = '" + String.valueOf(taskId).replace("'", "''") + "'";
        model.getCommentList(pageNo, where);
    }

    public void SaveComment(NewCommentParameterBean params){
        model.SaveComment(params);
    }
    public void getCommentDetail(String commentId){
        model.getCommentDetails(commentId);
    }
    /**
     * Handles the flags getCommentList, SaveComment and setCommentDetails; any other flag does
     * nothing, and so does a null reply. Errors while parsing, including a null data block, land
     * in the catch and reach the view as a fixed message.
     */
    @Override
    public void onReData(Object object, Object object2, String flag) {
        if (viewListener == null) {
            return;
        }
        AnalysisProjectList bean;
        switch (flag) {
            case "getCommentList":
                if (object == null) {
                    return;
                }
                try {
                    bean = JSON.parseObject(object.toString(), AnalysisProjectList.class);
                    if (bean.isSuccess()) {
                        if (bean.getData().getValue().length() > 0) {
                            // The value field holds a JSON array as a string, so it is parsed a
                            // second time into CommentBean items.
                            List<CommentBean> list = new ArrayList<>(JSONArray.parseArray(bean.getData().getValue(), CommentBean.class));
                            viewListener.setListData(list, null);
                        } else {
                            // An empty value string arrives at the view as a null list with error
                            // text 0, separate from the path that passes on a server message.
                            viewListener.setListData(null, "0");
                        }

                    } else {
                        viewListener.setListData(null, bean.getMessage());
                    }
                } catch (Exception e) {
                    viewListener.setListData(null, "请假单数据解析出错");
                }
                break;
            case "SaveComment":
                if (object == null) {
                    return;
                }
                try {
                    BaseEntity baseEntity=JSON.parseObject(object.toString(),BaseEntity.class);
                    if (baseEntity.isSuccess()) {
                        viewListener.SaveComment(baseEntity, "请求成功");
                    } else {
                        // On failure the view gets the server message, and a null message becomes
                        // the text null through the empty-string prefix. A toast shows the message
                        // too.
                        viewListener.SaveComment( null,""+baseEntity.getMessage());
                        showText(baseEntity.getMessage());
                    }
                } catch (Exception e) {
                    viewListener.SaveComment(null, "请假单数据解析出错");
                }
                break;
            case "setCommentDetails":
                if (object == null) {
                    return;
                }
                try {
                    bean = JSON.parseObject(object.toString(), AnalysisProjectList.class);
                    if (bean.isSuccess()) {
                        if (bean.getData().getValue().length() > 0) {
                            // Here value is a single JSON object, not an array. A null parse
                            // result gets the same not-found text as an empty value.
                            CommentBean commentBean=JSON.parseObject(bean.getData().getValue(), CommentBean.class);
                            if (commentBean!=null) {
                                viewListener.setCommentDetails(commentBean, "请求成功");
                            }else{
                                viewListener.setCommentDetails(null, "没有找到对应任务数据");
                            }
                        } else {
                            viewListener.setCommentDetails(null, "没有找到对应任务数据");
                        }

                    } else {
                        MyLog.d(TAG,""+bean.getMessage());
                        viewListener.setCommentDetails(null, bean.getMessage());
                    }
                } catch (Exception e) {
                    viewListener.setCommentDetails(null, "请假单数据解析出错");
                }
                break;
            default:
        }
    }

    /**
     * No-op ICommentView; subclass it and override only the callbacks a screen needs.
     */
    public static class ICommentPresenterView implements ICommentView {
        @Override
        public void setListData(List<CommentBean> listdata, String errorinfo) {

        }

        @Override
        public void setCommentDetails(CommentBean commentBean, String errorinfo) {

        }

        @Override
        public void SaveComment(BaseEntity baseEntity, String errorinfo) {

        }
    }
}
