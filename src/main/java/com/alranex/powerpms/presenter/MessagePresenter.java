package com.alranex.powerpms.presenter;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alranex.powerpms.DataAnalysis.AnalysisProjectList;
import com.alranex.powerpms.DataAnalysis.NewMessageParameterBean;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.Message;
import com.alranex.powerpms.entity.MessageCountBean;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.impl.MessageModel;
import com.alranex.powerpms.model.IMessageModel;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.IMessageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息管理Presenter
 */

public class MessagePresenter extends BasePresenter implements OnRefreshData {
    private static final String TAG = "MessagePresenter";
    private IMessageModel model;
    private UserDataBean userDataBean;

    private IMessagePresenterView viewListener;


    public IMessagePresenterView getViewListener() {
        return viewListener;
    }

    public void setViewListener(IMessagePresenterView viewListener) {
        this.viewListener = viewListener;
    }

    public MessagePresenter() {
        model = new MessageModel();
        model.setOnRefreshData(this);
        AppCurrentUser appCurrentUser = AppCurrentUser.getInstance();
        userDataBean = appCurrentUser.getUserDataBean();
    }

    /**
     * 新增消息数据
     *
     * @param messageBean
     */
    public void setSendMessage(NewMessageParameterBean messageBean) {
        MyLog.d(TAG, "消息内容为：" + messageBean);
        model.setSendMessage(messageBean);
    }
    /**
     * 现场: sends the notice of a page's button (btnname) from the user; obj holds the message's
     * own fields as JSON (to whom, title, the record's KeyWord and KeyValue). Says how it went.
     */
    public void Live(Context context, AppCurrentUser user, String obj, String btnname) {
        Message message = JSON.parseObject(obj, Message.class);
        UserDataBean sender = user.getUserDataBean();
        message.set_state("added");
        message.setFromHumanId(sender.getHumanid());
        message.setFromHumanName(sender.getApp_humanname());
        message.setMessageType("notify");
        message.setIsPowerMessage("1");
        if (message.getContentText() == null) message.setContentText(btnname);
        setViewListener(new IMessagePresenterView() {
            @Override
            public void setSendMessageReturn(BaseEntity baseEntity, String resultText) {
                Toast.makeText(context, baseEntity != null ? btnname + "已发送" : resultText, Toast.LENGTH_SHORT).show();
            }
        });
        setSendMessage(NewMessageParameterBean.encapsulation(message));
    }

    /**
     * 获取未处理消息数量
     */
    public void getMessageCount() {
        model.getMessageCount(userDataBean.getHumanid());
    }
    public void getMessageList(int page, String KeyWord, String toHumanId, boolean showAll) {
        MyLog.d(TAG, "KeyWord：" + KeyWord);
        MyLog.d(TAG, "ToHumanId：" + toHumanId);
        String stWhere = "";
        if (toHumanId != null && toHumanId.length() > 0) stWhere = "ToHumanId = '" + toHumanId.replace("'", "''") + "'";
        if (!showAll) {//如果不显示全部
            stWhere += " and IsPowerMessage in(0,1)";
        }
        if (KeyWord != null && KeyWord.length() > 0) {
            //转义单引号，避免拼接的条件被篡改
            String stKeyWord = KeyWord.replace("'", "''");
            if (stWhere.length() > 0)
                stWhere += "and KeyWord = '" + stKeyWord + "'";
            else
                stWhere = "KeyWord = '" + stKeyWord + "'";
        }
        model.getMessageList(page, "PowerMessage", toHumanId, stWhere);
    }

    @Override
    public void onReData(Object obj, Object obj2, String method) {
        int code = -1;
        switch (method) {
            case "setSendMessage":
                code = 0;
                break;
            case "getMessageList":
                code = 1;
                break;
            case "getMessageCount":
                code = 2;
                break;
        }
        switch (code) {
            case 0://新增消息
                if (obj == null) {
                } else {
                    try {
                        BaseEntity baseEntity = JSON.parseObject(obj.toString(), BaseEntity.class);
                        if (baseEntity.isSuccess()) {
                            viewListener.setSendMessageReturn(baseEntity, "请求成功");
                        } else {
                            viewListener.setSendMessageReturn(null, baseEntity.getMessage() + "");
                            showText(baseEntity.getMessage());
                        }
                    } catch (Exception e) {
                        viewListener.setSendMessageReturn(null, "新增消息数据解析出错");
                        showText("新增消息数据解析出错");
                    }
                }
                break;
            case 1:
                if (obj == null) {
                } else {
                    try {
                        AnalysisProjectList projectListModel = JSON.parseObject(obj.toString(), AnalysisProjectList.class);
                        if (projectListModel.isSuccess()) {
                            if (projectListModel.getData().getValue().length() > 0) {
                                ArrayList<Message> list = new ArrayList<Message>(JSONArray.parseArray(projectListModel.getData().getValue(), Message.class));
                                viewListener.setMessageListData(list, null);
                            } else {
                                viewListener.setMessageListData(null, "0");
                            }
                        } else {
                            viewListener.setMessageListData(null, projectListModel.getMessage());
                        }
                    } catch (Exception e) {
                        viewListener.setMessageListData(null, "列表数据解析出错");
                    }
                }
                break;
            case 2://未处理消息数量
                if (obj == null) {
                } else {
                    try {
                        Gson gson = new Gson();
                        Type jsonType = new TypeToken<BaseEntity<MessageCountBean>>() {
                        }.getType();
                        BaseEntity<MessageCountBean> baseEntity = gson.fromJson(obj.toString(), jsonType);
                        if (baseEntity != null && baseEntity.isSuccess()) {
                            MessageCountBean messageCountBean = baseEntity.getData();
                            viewListener.setMessageCount(messageCountBean, "请求成功");
                        } else {
                            viewListener.setMessageCount(null, baseEntity.getMessage());
                        }
                    } catch (Exception e) {
                        MyLog.d(TAG, e + "");
                        viewListener.setMessageCount(null, "获取未处理消息数据出错");
                    }
                }
                break;
        }
    }

    public static class IMessagePresenterView implements IMessageView {
        @Override
        public void setSendMessageReturn(BaseEntity baseEntity, String resultText) {
        }

        /**
         * @param list       消息列表数据
         * @param resultText 请求结果文本
         */
        @Override
        public void setMessageListData(List<Message> list, String resultText) {

        }

        @Override
        public void setMessageCount(MessageCountBean data, String s) {

        }

    }
}
