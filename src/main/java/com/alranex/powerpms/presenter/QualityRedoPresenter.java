/*
 * Submits a quality rectification reply. addIQualityRedoView hands the parameter bean and
 * ProgressDialog to a QualityRedoModel. onReData receives the reply, parses it as a BaseEntity and
 * reports the outcome to the IQualityRedoView given in the constructor.
 */
package com.alranex.powerpms.presenter;

import android.app.ProgressDialog;

import com.alibaba.fastjson.JSON;
import com.alranex.powerpms.DataAnalysis.NewQualityReplyParameterBean;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.impl.QualityRedoModel;
import com.alranex.powerpms.model.IQualityRedoModel;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.view.IQualityRedoView;

/**
 * 质量处理
 */
public class QualityRedoPresenter extends BasePresenter implements OnRefreshData {
    private static final String TAG = "QualityRedoPresenter";
    private IQualityRedoModel model;
    private IQualityRedoView view;
    private ProgressDialog pd;

    public QualityRedoPresenter(IQualityRedoView view, ProgressDialog pd) {
        this.view = view;
        this.pd = pd;
        model = new QualityRedoModel();
        model.setOnRefreshData(this);
    }


    /**
     * 添加质量整改
     * @param bean
     */
    public void addIQualityRedoView(NewQualityReplyParameterBean bean){
        model.addQualityRedo(bean,pd);
    }

    @Override
    public void onReData(Object data, Object object, String method) {
        // Only "addQualityRedo" maps to a handled code. Any other method name leaves -1 and the
        // reply is ignored, as is a null reply.
        int code=-1;
        switch (method) {
            case "addQualityRedo": {
                code=0;
                break;
            }
        }
        switch (code) {

            case 0: {
                /*整改*/
                if (data != null) {
                    try {
                        BaseEntity entity = JSON.parseObject(data.toString(), BaseEntity.class);
                        if (entity.isSuccess()) {
                            view.addQualityRedo(entity, "请求成功");
                        } else {
                            // The "" + prefix turns a null server message into the text "null". A
                            // toast is shown as well.
                            view.addQualityRedo(null, "" + entity.getMessage());
                            showText(entity.getMessage());
                        }

                    } catch (Exception e) {
                        // The view's message includes the exception text, while the toast shows
                        // only the short parse-error text.
                        view.addQualityRedo(null, "新增质量整改数据解析出错：\n" +e);
                        showText("新增质量整改数据解析出错");
                    }
                }
                break;
            }
        }
    }
}
