/*
 * Presenter for owner organizations that forwards list, save and detail requests to an OwnerModel
 * and gets the raw responses back through onReData. The method tag chosen by the model picks how
 * the response is parsed with fastjson. Each outcome, whether success, empty result, server error
 * or parse failure, is pushed to the registered IOwnerView as an object plus a state string. The
 * constructor registers this presenter as the model's callback and reads the project id and user
 * id from the current-user singleton. IOwnerPresenterView supplies no-op versions of every view
 * callback.
 */
package com.alranex.powerpms.presenter;

import android.app.ProgressDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alranex.powerpms.DataAnalysis.AnalysisProjectList;
import com.alranex.powerpms.DataAnalysis.NewOwnerParameterBean;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.OwnerBean;
import com.alranex.powerpms.impl.OwnerModel;
import com.alranex.powerpms.model.IOwnerModel;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.IOwnerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Content: 业主方
 */
public class OwnerPresenter extends BasePresenter implements OnRefreshData {
    private static final String TAG = "OwnerPresenter";
    private ProgressDialog pd;
    private  String projectId;
    private  String userId;
    private IOwnerView viewListener;

    public IOwnerView getViewListener() {
        return viewListener;
    }

    public void setViewListener(IOwnerView viewListener) {
        this.viewListener = viewListener;
    }

    private IOwnerModel model;
    /**
     * The page number goes to the model with an empty string as its second argument; the response
     * is handled in the getOwnerList case of onReData.
     */
    public void getOwnerList(int  page){
        model.getOwnerList(page,"");
    }
    public OwnerPresenter(ProgressDialog pd) {
        this.pd = pd;
        // The model shares the same progress dialog, and this presenter registers as its callback
        // so that its responses reach onReData.
        model = new OwnerModel(pd);
        model.setOnRefreshData(this);
        projectId = AppCurrentUser.getInstance().getProjectEpsId();
        userId = AppCurrentUser.getInstance().getUserDataBean().getHumanid();
    }

   /*
    * @Content: 保存业主方
    * @params:
    */
    public void SaveOwner(NewOwnerParameterBean bean){
        model.SaveOwner(bean);
    }
    /*
     * @Content:  获取业主方详情
     * @params:
     */
    public void getOwnerDetail(String ownerOragnizationId){
        model.getOwnerDetails(ownerOragnizationId);
    }

    @Override
    public void onReData(Object data, Object extra, String method) {
        // Responses that arrive before setViewListener is called are dropped, not queued, so the
        // view must be set before any request is made.
        if (viewListener == null)
            return;
        switch (method) {
            case "getOwnerList":// 获取业主方列表
                if (data == null) {
                } else {
                    try {
                        AnalysisProjectList analysisList = JSON.parseObject(data.toString(), AnalysisProjectList.class);
                        if (analysisList.isSuccess()) {
                            // An empty value string means no records, and the view gets a null
                            // list with state "0". A missing data or value field throws inside the
                            // try and ends in the parse-error message.
                            if (analysisList.getData().getValue().length() > 0) {
                                // Here value holds a JSON array text, which is parsed into
                                // OwnerBean items and copied into an ArrayList before being handed
                                // to the view.
                                List<OwnerBean> mRBList = JSONArray.parseArray(analysisList.getData().getValue(), OwnerBean.class);
                                ArrayList<OwnerBean> ownerBeen = new ArrayList<OwnerBean>(mRBList);

                                viewListener.setListData(ownerBeen, null);
                            } else {
                                viewListener.setListData(null, "0");
                            }
                        } else {
                            // When the server reports failure, its own message is passed on as the
                            // state so the view can display it.
                            viewListener.setListData(null, analysisList.getMessage());
                        }
                    } catch (Exception e) {
                        viewListener.setListData(null, "业主方数据解析出错");
                    }
                }

                break;
            case "SaveOwner":// 保存业主方
                if (data == null) {
                } else {
                    try {
                        // A save response is read only as a BaseEntity. On success the view gets
                        // the entity and a fixed success text; on failure it gets null and the
                        // server message, which showText also displays.
                        BaseEntity bean = JSON.parseObject(data.toString(), BaseEntity.class);
                        if (bean.isSuccess())
                        {
                            viewListener.SaveOwner(bean, "请求成功");
                        } else {
                            viewListener.SaveOwner(null, "" + bean.getMessage());
                            showText(bean.getMessage());
                        }
                    } catch (Exception e) {
                        viewListener.SaveOwner(null, "请假单数据解析出错");
                    }

                }
                break;
            // Detail responses come in under this tag, even though the request method is
            // getOwnerDetail.
            case "setOwnerDetails":// 获取业主方详情
                if (data == null) {
                } else {
                    try {
                        AnalysisProjectList analysisList = JSON.parseObject(data.toString(), AnalysisProjectList.class);
                        if (analysisList.isSuccess()) {
                            if (analysisList.getData().getValue().length() > 0) {

                                // Unlike the list case, value is parsed here as one JSON object,
                                // so an array text would fail and end in the catch below.
                                OwnerBean ownerBeen = JSON.parseObject(analysisList.getData().getValue(), OwnerBean.class);

                                if (ownerBeen != null) {
                                    viewListener.setOwnerDetails(ownerBeen, "请求成功");
                                } else {
                                    viewListener.setOwnerDetails(null, "没有找到对应任务数据");
                                }
                            } else {
                                viewListener.setOwnerDetails(null, "没有找到对应任务数据");
                            }
                        } else {
                            MyLog.d(TAG, "" + analysisList.getMessage());
                            viewListener.setOwnerDetails(null, analysisList.getMessage());
                        }
                    } catch (Exception e) {
                        viewListener.setOwnerDetails(null, "请假单数据解析出错");
                    }
                }

                break;
        }
    }

    /**
     * An adapter with empty bodies for all three IOwnerView callbacks; a subclass overrides only
     * the ones it needs.
     */
    public static class IOwnerPresenterView implements IOwnerView {
        @Override
        public void setListData(List<OwnerBean> beanList, String state) {

        }

      
        @Override
        public void setOwnerDetails(OwnerBean ownerBean, String state) {

        }

        @Override
        public void SaveOwner(BaseEntity baseEntity, String state) {

        }
    }
}
