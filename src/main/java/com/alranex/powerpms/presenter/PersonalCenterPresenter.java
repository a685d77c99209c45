/*
 * Presenter for the personal center, handling password change, file upload and edits to single
 * profile fields. At construction it reads the site URL, session id and user data once from the
 * current-user singleton, and every request forwards those values to a PersonalCenterModel. The
 * model's responses come back through onReData, keyed by method name, are parsed as BaseEntity and
 * reported to IPersonalCenterView mainly as success flags.
 */
package com.alranex.powerpms.presenter;

import android.app.ProgressDialog;

import com.alibaba.fastjson.JSON;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.impl.PersonalCenterModel;
import com.alranex.powerpms.model.IPersonalCenterModel;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.IPersonalCenterView;

/**
 * Content: 个人中心
 */
public class PersonalCenterPresenter extends BasePresenter implements OnRefreshData {
    private final static String TAG = "PersonalCenter_Presenter";
    private ProgressDialog pd;// 进度条
    private IPersonalCenterModel model;
    private IPersonalCenterView view;
    private String sessionId;
    private UserDataBean userBean;// 当前用户数据
    private String Url;


    @Override
    public ProgressDialog getPd() {
        return pd;
    }

    @Override
    public void setPd(ProgressDialog pd) {
        this.pd = pd;
    }



    public PersonalCenterPresenter(IPersonalCenterView view) {
        this.view = view;

        // The model gets whatever pd holds at this moment; a later setPd replaces only this
        // presenter's field.
        model = new PersonalCenterModel(pd);
        model.setOnRefreshData(this);

        Url = AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();
        userBean = AppCurrentUser.getInstance().getUserDataBean();
        sessionId = userBean.getSessionid();
    }

    /**
     * 修改个人密码
     *
     * @param oldPassword
     * @param newPassword
     */
    public void ModifyPassWord(String oldPassword, String newPassword) {
        model.ModifyPassWord(Url, sessionId, oldPassword,newPassword);
    }


    /**
     * 上传文件
     * @param fileName
     * @param filePath
     */
    public void UpLoadFile(String fileName, String filePath) {
        // The upload is tied to the current user's record: the model gets the literal "Human"
        // together with the human id.
        model.UpLoadFile(Url, "Human", userBean.getHumanid(), fileName, filePath);
    }

    /**
     * 更改个人信息
     * @param value
     * @param key
     */
    public void ModifyData(String value, String key){
        // The parameters arrive as (value, key) but are passed to the model in key, value order.
        model.ModifyData(Url,sessionId,userBean.getHumanid(),key,value);
    }


    @Override
    public void onReData(Object data, Object extra, String method) {
        // A method name that matches none of the three branches is ignored.
        if (method.equals("UpLoadFile")) {
            if (data == null) {
                view.FileUpLoadIsOk(false);
            } else {
                MyLog.e(TAG, data.toString());
                try {
                    BaseEntity bean = JSON.parseObject(data.toString(), BaseEntity.class);
                    // Only the success flag reaches the view; the server message is dropped.
                    view.FileUpLoadIsOk(bean.isSuccess());
                } catch (Exception e) {
                    view.FileUpLoadIsOk(false);
                }
            }
        } else if (method.equals("ModifyData")) {
            // Logs the raw response, or an empty string when there is none, before it is parsed.
            MyLog.e(TAG, data == null ? "" : data.toString());
            if (data == null) {
                view.SettingIsOk(false);
            } else {
                try {
                    BaseEntity bean = JSON.parseObject(data.toString(), BaseEntity.class);
                    view.SettingIsOk(bean.isSuccess());
                } catch (Exception e) {
                    view.SettingIsOk(false);
                }
            }
        } else if (method.equals("ModifyPassWord")) {
            MyLog.e(TAG, data == null ? "" : "" + data.toString());
            if (data == null) {
                view.ModifyPassWordOk(false,null);
            } else {
                // bean is declared outside the try so the catch can still pass on its message. For
                // example, if parsing succeeds but the first view call throws, the view is called
                // again with false and that message; if parsing itself fails, the message is null.
                BaseEntity bean = null;
                try {
                    bean = JSON.parseObject(data.toString(), BaseEntity.class);
                    view.ModifyPassWordOk(bean.isSuccess(),bean.getMessage());
                } catch (Exception e) {
                    view.ModifyPassWordOk(false,bean != null ? bean.getMessage() : null);
                }
            }
        }
    }
}
