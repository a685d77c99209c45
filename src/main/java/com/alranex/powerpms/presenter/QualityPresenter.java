/*
 * Presenter for quality-check screens. It builds query filters from the current project and user,
 * forwards list, add and detail requests to a QualityModel, and parses the replies that come back
 * through onReData. The parsed results go to the IQualityView given in the constructor. The
 * project id and user data are read from AppCurrentUser once, in the constructor, so they stay
 * fixed for the life of the instance. onReData uses a two-stage dispatch: method name to code,
 * then code to parsing.
 */
package com.alranex.powerpms.presenter;

import android.app.ProgressDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alranex.powerpms.DataAnalysis.AnalysisProjectList;
import com.alranex.powerpms.DataAnalysis.AnalysisQualityDetails;
import com.alranex.powerpms.DataAnalysis.NewQualityParameterBean;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.QualityBean;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.impl.QualityModel;
import com.alranex.powerpms.model.IQualityModel;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.IQualityView;

import java.util.ArrayList;

/**
 * 质量检查
 */
public class QualityPresenter extends BasePresenter implements OnRefreshData {
    private static final String TAG = "QualityPresenter";
    private IQualityModel model;
    private ProgressDialog pd;
    private IQualityView view;
    /**
     * The empty default is overwritten in the constructor.
     */
    private String projectId="";//当前项目编号
    /**
     * Supplies getHumanid for the recorder and changer filters. It is dereferenced only when the
     * third list argument is 1 or 2.
     */
    private UserDataBean userDataBean;

    /**
     * QualityPresenter  构造方法
     * @param view  View层监听回调
     * @param pd    载入场景
     */
    public QualityPresenter(IQualityView view, ProgressDialog pd) {
        this.view=view;
        this.pd = pd;
        model = new QualityModel();
        model.setOnRefreshData(this);
        projectId=AppCurrentUser.getInstance().getProjectEpsId();
        userDataBean=AppCurrentUser.getInstance().getUserDataBean();
    }



    /**
     * 请求质量列表传值方法
     * @param typeId  页码
     * @param userId  查询类型   待检查> 质量检查 》 已提交   待整改》 已回复 >已提交
     * @param string  查询状态   1 我检查   2 被安排
     * @param TypeUI  检查日期   0 全部 1 今日 2 本周 3 本月 4 本季
     */
    public void getQualityViewList(int typeId,int userId,int string,int TypeUI) {
        // The filter always starts with the current project. Every later clause is appended only
        // when its argument selects it.
        String where="";
        where=where +"OwnProjId = '"+ projectId +"'" ;
        // 0 means any status. Any other value n filters on CheckStatus n-1, so 2 gives in(1).
        if(userId!=0){
            where=where+"and CheckStatus in("+(userId-1)+")";
        }
        // 1 limits results to checks this user recorded and 2 to checks assigned for this user to
        // change. Any other value adds no human filter.
        if(string==1) {
            where=where+" and RecordHumanId = '"+ userDataBean.getHumanid() +"'";
        }else if(string==2){
            where=where+" and ChangeHumanId = '"+ userDataBean.getHumanid() +"'";
        }
        // TypeUI 1 to 4 picks day, week, month or quarter; for example, 3 gives units[2] =
        // "month". DATEDIFF equal to 0 keeps checks whose CheckDate falls in the current period of
        // that unit. TypeUI 0, or any value outside 1 to 4, adds no date clause.
        String[] units = {"day", "week", "month", "quarter"};
        if (TypeUI > 0 && TypeUI <= units.length) {
            where = where + " and DATEDIFF(" + units[TypeUI - 1] + ",CheckDate,CURRENT_TIMESTAMP) = 0";
        }
        model.getQualityList(typeId,where);
    }



    /**
     * 添加质量检查
     * @param bean
     */
    public void addIQualityView(NewQualityParameterBean bean){
        // The ProgressDialog is passed with each add call, not given to the model at construction.
        model.addQualityTesting(bean,pd);
    }

    /**
     * 获取质量详情
     * @param qualityId 质量检查编号
     */
    public void getQualityDetails(String qualityId){
        model.getQualityDetails(qualityId);
    }

    @Override
    public void onReData(Object data, Object object, String method) {
        // Stays -1 for unknown method names, which match no case below and are ignored. The view
        // comes from the constructor and is not null-checked.
        int code=-1;
        switch (method) {
            case "getQualityList": {
                code=0;
                break;
            }
            case "addQualityTesting": {
                code=1;
                break;
            }
            case "getQualityDetails": {
                code=2;
                break;
            }
        }
        switch (code) {
            case 0: {
                 /*质量列表解析*/
                if (data != null) {
                    try {
                        // Quality rows reuse the AnalysisProjectList wrapper, whose data.value is
                        // a JSON string parsed again into QualityBean items.
                        AnalysisProjectList bean = JSON.parseObject(data.toString(), AnalysisProjectList.class);
                        if (bean.isSuccess()) {
                            if (bean.getData().getValue().length()>0) {
                                ArrayList<QualityBean> projectList = new ArrayList<QualityBean>(JSONArray.parseArray(bean.getData().getValue(), QualityBean.class));
                                // A null message marks success. An empty list gives the message
                                // "0", and a failed reply gives the server message. A null value
                                // throws and yields the parse-error message.
                                view.setListData(projectList,null);
                            } else {
                                view.setListData(null,"0");
                            }
                        } else {
                            view.setListData(null,bean.getMessage());
                        }
                    } catch (Exception e) {
                        view.setListData(null,"质量列表数据解析出错");
                    }
                }
                break;
            }
            case 1: {
                /*新增质量检查*/
                if (data != null) {
                    try {
                        BaseEntity entity = JSON.parseObject(data.toString(), BaseEntity.class);
                        if (entity.isSuccess()) {
                            view.addQuality(entity, "请求成功");
                        } else {
                            view.addQuality(null, "" + entity.getMessage());
                            showText(entity.getMessage());
                        }

                    } catch (Exception e) {
                        view.addQuality(null, "新增质量检查数据解析出错");
                        showText("新增质量检查数据解析出错");
                    }
                }
                break;
            }
            case 2: {
                /*质量详情*/
                try {
                    if (data != null) {
                        AnalysisQualityDetails details =JSON.parseObject(data.toString(), AnalysisQualityDetails.class);
                        if (details.isSuccess()) {
                            // The whole details wrapper goes to the view, not a single item. It
                            // needs at least one entry in data.value, or the view gets null with
                            // "not found".
                            if (details != null&&details.getData().getValue().size()>0) {
                                view.setQualityDetails(details, "请求成功");
                            } else {
                                view.setQualityDetails(null, "没有找到对应检查数据");
                            }
                        } else {
                            MyLog.d(TAG,""+details.getMessage());
                            // On failure the message is logged and passed on, with no toast.
                            view.setQualityDetails(null, details.getMessage());
                        }
                    }
                } catch (Exception e) {
                    MyLog.d(TAG,"质量详情数据解析出错：\n"+e);
                    view.setQualityDetails(null,"质量详情数据解析出错");
                }
                break;
            }
        }
    }

}
