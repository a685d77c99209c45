/*
 * Builds the screen for creating or editing a task, then either saves it as a local draft or
 * publishes it to the server and notifies the chosen users. A TaskBean passed in the intent fills
 * the form. The user picker and the date, priority and prompt dialogs fill the string fields that
 * Submit copies into that bean. Publishing runs in two steps: TaskPresenter saves the task and its
 * callback calls CreateTrue, which sends one notification per recipient through MessagePresenter
 * and, when that returns, closes the screen with RESULT_OK. The comma-joined id and name strings
 * must stay paired by position with the matching lists.
 */
package com.alranex.powerpms.view.activity.task;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.DataAnalysis.NewMessageParameterBean;
import com.alranex.powerpms.DataAnalysis.NewTaskParameterBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.Message;
import com.alranex.powerpms.entity.TaskBean;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.presenter.MessagePresenter;
import com.alranex.powerpms.presenter.TaskPresenter;
import com.alranex.powerpms.tool.FullyLinearLayoutManager;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.utils.DateUtil;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.utils.StateUtils;
import com.alranex.powerpms.view.ITaskView;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.activity.currency.UserSelect;
import com.alranex.powerpms.view.adapter.UserListNameListAdapter;
import com.alranex.powerpms.view.custom.IsOkDialog;
import com.alranex.powerpms.view.custom.PrioritySelectDialog;
import com.alranex.powerpms.view.custom.WideTextDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own rows and for the title bar, and as the ITaskView that
 * TaskPresenter reports the save result to; setListData and setTaskDetails are left empty.
 */
public class NewTask extends SwipeBackActivity implements View.OnClickListener, ITaskView {

    /**
     * onActivityResult uses these request codes to tell the executor picker result apart from the
     * responsible-person picker result.
     */
    private static final int UserListSelectCode = 10001;//选择用户列表的返回code
    private static final int UserlListSelectChargeTextCode = 10002;//选择用户列表的返回code

    private final String TAG = "NewTask";
    private XRefreshView outView;
    private RelativeLayout btnUserList,btnPriority,btnStopDate;
    private TextView tvChargeText,tvPriorityText,tvStopDateText;
    private EditText editTaskName,editTaskDescribe;

    private RecyclerView userListRecycle;
    private FullyLinearLayoutManager linearLayoutManager;
    private UserListNameListAdapter userListNameListAdapter;

    private PrioritySelectDialog selectPriorityDialog;//优先级对话框
    private DatePickerDialog StopDateDialog;
    private IsOkDialog isOkDialog;
    private WideTextDialog promptDialog;
    private Speed_of_progress jd;

    private TaskPresenter presenter;
    private MessagePresenter messagePresenter;
    private UserDataBean userDataBean;

    /**
     * Form values that Submit reads. The id and name strings are the comma-joined form of the
     * lists below, so ids ["7","9"] become "7,9". The publish check requires only stChargeUserIds
     * to be non-empty, so executors may be left unset.
     */
    private String stTitle = "",stChargeUserIds,stChargeUserNames,stStopDate = "",stPriority = "",stDescribe = "",stUserIds,stUserNames;
    private TaskBean data;

    /**
     * True when the TaskBean passed in came from the local draft store; Submit then updates
     * instead of inserting, and CreateTrue deletes the draft after publishing.
     */
    private boolean isLocal;
    /**
     * Set by Submit and reused as the group id of every notification, so the messages link to the
     * task.
     */
    private String TaskId;//创建消息所需字段
    private List<Message> messages = new ArrayList<>();//保存创建消息的信息数据
    /**
     * Set by the MessagePresenter callback so that the second CreateTrue call finishes the screen
     * instead of sending the notifications again.
     */
    private boolean isMessageSendTrue = false;

    /**
     * Parallel lists: index i of an id list and of its name list belong to the same user.
     * SubmitMessage and CreateTrue read these lists, not the joined strings.
     */
    private ArrayList<String> userIds = new ArrayList<>();
    private ArrayList<String> userNames = new ArrayList<>();
    private ArrayList<String> ChargeUserIds = new ArrayList<>();
    private ArrayList<String> ChargeUserNames = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: iniView creates the views and presenters, iniDialog creates promptDialog,
        // and setListener then registers on both, so calling it earlier would hit null fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_task);
        initTitleBar("  ", "新建任务", "发布", this);
        iniView();
        iniDialog();
        setListener();
    }

    private void iniDialog() {

        isOkDialog = new IsOkDialog(this);
        isOkDialog.setStText("确定要发布该任务吗");
        isOkDialog.setStJump("确定");
        isOkDialog.setIsOkDialogOnClickListener(new IsOkDialog.IsOkDialogOnClickListener() {
            @Override
            public void onClicJump() {
                Submit(true);
            }
        });

        // The priority dialog is built only once, and its list order decides the stored code.
        if (selectPriorityDialog == null){
            List<String> stLists = new ArrayList<>();
            stLists.add("高");
            stLists.add("中");
            stLists.add("低");
            stLists.add("一般");
            selectPriorityDialog = new PrioritySelectDialog(this,stLists);
            selectPriorityDialog.setPrioritySelectDialogOnClickListener(new PrioritySelectDialog.PrioritySelectDialogOnClickListener() {
                @Override
                public void onViewItemClick(int position, String name) {
                    if (name != null) {
                        // Maps the list position to a stored code in reverse order: position 0
                        // (the first label) gives |0-3| = 3 and position 3 gives 0, so codes run
                        // from 3 down to 0. Begin maps a stored code back to a label through
                        // StateUtils.
                        stPriority = Math.abs(position - 3) + "";
                        MyLog.d(TAG, "优先级：" + stPriority);
                        tvPriorityText.setText(name);
                    }
                }
            });
        }

        // The picker's month is zero-based, so one is subtracted from DateUtil.getNowMonth() for
        // the start month and one is added back in onDateSet before formatting.
        StopDateDialog = new DatePickerDialog(this, 4, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                MyLog.d(TAG,year+"-"+(month+1)+"-"+dayOfMonth);
                String str[] = new String[2];
                str[0] = DateUtil.getTwoDigitNumber(month + 1);
                str[1] = DateUtil.getTwoDigitNumber(dayOfMonth);
                // tvStopDateText is the only holder of the due date; onClick reads it back as
                // stStopDate, so Begin must write the stored date here too.
                tvStopDateText.setText(year+"-"+str[0]+"-"+str[1]);
            }
        }, DateUtil.getNowYear(), DateUtil.getNowMonth() - 1, DateUtil.getNowDay());

        // Three-button prompt shown once the form passes validation: the first button saves a
        // draft, the second publishes, and the third does nothing.
        promptDialog = new WideTextDialog(NewTask.this);
        promptDialog.setStText("发布后相关成员将收到任务通知,确定要发布吗?");
        promptDialog.setStOneButtonText("保存");
        promptDialog.setStTwoButtonText("发布");
        promptDialog.setStThreeButtonText("取消");
    }

    private void setListener() {

        btnUserList.setOnClickListener(this);
        btnPriority.setOnClickListener(this);
        btnStopDate.setOnClickListener(this);

        // Neither entity nor error is read here. Any reply marks the notifications as sent and
        // lets CreateTrue close the screen.
        messagePresenter.setViewListener(new MessagePresenter.IMessagePresenterView() {
            @Override
            public void setSendMessageReturn(BaseEntity entity, String error) {
                isMessageSendTrue = true;
                CreateTrue();
            }
        });
        promptDialog.setOnWideTextDialogButtonClickListener(new WideTextDialog.OnWideTextDialogButtonClickListener() {
            @Override
            public void onClicOne(String tab) {
                Submit(false);
            }

            @Override
            public void onClicTwo(String tab) {
                Submit(true);
            }

            @Override
            public void onClicThree(String tab) {

            }
        });
    }

    private void iniView() {

        jd = new Speed_of_progress(this);
        // The current user supplies the publisher name and id in Submit and the sender fields of
        // each notification.
        userDataBean = AppCurrentUser.getInstance().getUserDataBean();
        btnUserList = (RelativeLayout) findViewById(R.id.btnUserList);
        btnPriority = (RelativeLayout) findViewById(R.id.btnPriority);
        btnStopDate = (RelativeLayout) findViewById(R.id.btnStopDate);
        tvChargeText = (TextView) findViewById(R.id.tvChargeText);
        tvPriorityText = (TextView) findViewById(R.id.tvPriorityText);
        tvStopDateText = (TextView) findViewById(R.id.tvStopDateText);

        editTaskDescribe = (EditText) findViewById(R.id.editTaskDescribe);
        editTaskName = (EditText) findViewById(R.id.editTaskName);

        userListRecycle = (RecyclerView) findViewById(R.id.userListRecycle);
        outView = (XRefreshView) findViewById(R.id.custom_view);
        // Both pull gestures are turned off, so the refresh view only wraps the form.
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);

        presenter = new TaskPresenter(this,pd);
        messagePresenter = new MessagePresenter();

        //列表自身不滚动
        linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setScrollEnabled(false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        userListRecycle.setLayoutManager(linearLayoutManager);
        userListNameListAdapter = new UserListNameListAdapter(this);
        userListRecycle.setAdapter(userListNameListAdapter);

        // A TaskBean under "data" means an existing task is being edited. Without it the form
        // starts empty and Submit creates a new bean.
        if (getIntent().getExtras() != null){
            data = (TaskBean) getIntent().getExtras().getSerializable("data");
        }
        Begin();

    }

    /**
     * Copies the passed task into the form and splits its comma-joined responsible and executor
     * fields back into the parallel lists. Publishing an edited task then still notifies those
     * users without reopening the picker. Names and ids are paired by position, and the loop runs
     * over the id count.
     */
    private void Begin(){
        if (data != null){
            editTaskName.setText(data.getName()+"");
            editTaskDescribe.setText(data.getDescribe()+"");
            tvStopDateText.setText(data.getDueDate()+"");
            // The stored priority code is kept as it is, so the task passes the priority check in
            // onClick without reopening the dialog.
            stPriority = data.getPriority() +"";
            tvPriorityText.setText(StateUtils.TaskPriorityCodeToText(data.getPriority()+""));
            isLocal = data.getIsLocal();

            if (data.getResponsibleName() !=null && data.getResponsibleName() != null){
                stChargeUserNames = data.getResponsibleName() + "";
                stChargeUserIds = data.getResponsibleId() + "";
                String s[] = stChargeUserNames.split(",");
                String s2[] = stChargeUserIds.split(",");
                for (int i = 0;i < s2.length;i++){
                    ChargeUserNames.add(s[i]);
                    ChargeUserIds.add(s2[i]);
                }
            }
            tvChargeText.setText(stChargeUserNames);

            if (data.getExecutorName() != null && data.getExecutorId() != null){
                stUserNames = data.getExecutorName() + "";
                stUserIds = data.getExecutorId() + "";
                String s[] = stUserNames.split(",");
                String s2[] = stUserIds.split(",");
                for (int i = 0;i < s2.length;i++){
                    userNames.add(s[i]);
                    userIds.add(s2[i]);
                }
            }
            userListNameListAdapter.setUserNameList(userNames);
            userListNameListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnUserList:
                // Opens the picker for executors; the result comes back in onActivityResult under
                // UserListSelectCode.
                Intent i = new Intent(this, UserSelect.class);
                startActivityForResult(i, UserListSelectCode);
                break;
            case R.id.btnPriority:
                selectPriorityDialog.show();
                break;
            case R.id.btnStopDate:
                StopDateDialog.show();
                break;

            case R.id.btnCharge://选择负责人
                Intent i2 = new Intent(this, UserSelect.class);
                Bundle b = new Bundle();
                // Passes "number" set to 1 to UserSelect along with the responsible-person request
                // code.
                b.putInt("number",1);
                i2.putExtras(b);
                startActivityForResult(i2, UserlListSelectChargeTextCode);
                break;

            // Title-bar button registered through initTitleBar. It validates in a fixed order
            // (name, due date, responsible person, priority) and shows a message for the first
            // field missing. Only when all four are set does the save or publish prompt appear.
            case R.id.tv_right:
                stTitle = editTaskName.getText().toString();//任务标题名称
                stStopDate = tvStopDateText.getText().toString();//任务截止时间
                stDescribe = editTaskDescribe.getText().toString();
                MyLog.d(TAG, "\n" + stTitle + "\n" + stStopDate + "\n" + stPriority + "\n" + stDescribe);
                if (stTitle != null && stTitle.length() > 0) {
                    if (stStopDate != null && stStopDate.length() > 0) {
                        if (stChargeUserIds != null && stChargeUserIds.length() > 0) {
                            if (stPriority != null && stPriority.length() > 0) {
                                promptDialog.show();
                            } else {

                                textDialog.showTitle_Text("系统提示", "请选择优先级");
                            }
                        } else {

                            textDialog.showTitle_Text("系统提示", "请您选择一位负责人");
                        }
                    } else {

                        textDialog.showTitle_Text("系统提示", "请选择截止时间");
                    }
                } else {

                    textDialog.showTitle_Text("系统提示", "请填写任务名称");
                }
                break;

            default:
                break;
        }
        // Runs after the switch for every click, including the ones handled above.
        super.onClick(v);
    }

    /**
     * Fills the bean from the form, reusing the passed-in one when editing. It then either sends
     * the bean to the server (isPublish) or writes it to the local task table and closes with
     * RESULT_OK.
     */
    private void Submit(boolean isPublish) {

        if (data == null){
            data = new TaskBean();
        }
        data.set_state("added");//上传标志
        // A fresh id is generated on every call, even for an existing bean, and TaskId keeps it
        // for the notifications.
        TaskId = PublicUtil.getUUid();
        data.setId(TaskId);//任务id
        data.setName(stTitle);//任务标题名称
        data.setDueDate(stStopDate);//任务截止时间
        data.setPriority(stPriority);//任务优级
        data.setDescribe(stDescribe);//任务描述

        data.setPublishName(userDataBean.getApp_humanname());//任务发布人名字
        data.setPublishId(userDataBean.getHumanid());//任务发布人ID

        data.setExecutorId(stUserIds);//执行人集合
        data.setExecutorName(stUserNames);
        data.setResponsibleId(stChargeUserIds);//负责人ids
        data.setResponsibleName(stChargeUserNames);//负责人名字
        // New tasks start with status "0".
        data.setTaskStatus("0");

        // Publishing leaves the screen open; it closes only after SaveTaskTask and then CreateTrue
        // report back.
        if (isPublish) {
            data.setIsLocal(false);
            jd.show();
            presenter.SaveTask(NewTaskParameterBean.encapsulation(data));
        } else {
            data.setIsLocal(true);
            try {
                // A draft that came from the store is updated in place; otherwise a new row is
                // inserted. If the write throws, the error is only logged and the screen stays
                // open.
                if (isLocal) {
                    dbHelper.updateData(daoInstant.getTaskBeanDao(),data);
                    showText("修改成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    dbHelper.insertData(daoInstant.getTaskBeanDao(),data);
                    showText("保存成功");
                    setResult(RESULT_OK);
                    finish();
                }
            } catch (Exception e) {
                MyLog.d(TAG, "任务数据保存失败" + e);
            }

        }
    }

    /**
     * Callback from presenter.SaveTask. A non-null entity counts as success and moves on to the
     * notifications. A null one shows the error text and leaves the form as it was for another
     * attempt.
     */
    @Override
    public void SaveTaskTask(BaseEntity entity, String error) {
        if (entity != null) {
            CreateTrue();
        } else {
            jd.dismiss();
            showText(error);
        }
    }

    @Override
    public void setListData(List<TaskBean> taskBeens, String error) {

    }

    @Override
    public void setTaskDetails(TaskBean bean, String error) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Inside this method the Intent parameter named data hides the TaskBean field of the same
        // name. A cancelled picker returns early and keeps the current selection.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case UserListSelectCode:
                if (data.getExtras() != null){
                    Bundle b = data.getExtras();
                    // The picker's result replaces the lists outright rather than merging, so the
                    // earlier choice is dropped.
                    userIds = b.getStringArrayList("userIds");
                    userNames = b.getStringArrayList("userNames");
                    // Rebuilds the comma-joined strings from the returned lists; for example
                    // ["a","b"] gives "a,b". If the list is empty the strings are cleared,
                    // and userIds is indexed by the userNames position, so both lists must be the
                    // same length.
                    stUserNames = null;
                    stUserIds = null;
                    for (int i = 0;i< userNames.size();i++){
                        if (i ==0){
                            stUserNames = userNames.get(i);
                            stUserIds = userIds.get(i);
                        }else {
                            stUserNames = stUserNames + "," + userNames.get(i);
                            stUserIds = stUserIds + "," + userIds.get(i);
                        }
                    }
                    MyLog.d(TAG,"userIds："+ "\n" + userIds.toString() + "\n"+"userNames："+ "\n" + userNames.toString());
                    userListNameListAdapter.setUserNameList(userNames);
                    userListNameListAdapter.notifyDataSetChanged();

                }
                break;
            case UserlListSelectChargeTextCode:
                if (data.getExtras()!= null){
                    Bundle b = data.getExtras();
                    ChargeUserIds = b.getStringArrayList("userIds");
                    ChargeUserNames = b.getStringArrayList("userNames");
                    // Same join for the responsible users. An empty result clears stChargeUserIds,
                    // and the publish check only looks at that string.
                    stChargeUserNames = null;
                    stChargeUserIds = null;
                    for (int i = 0;i< ChargeUserNames.size();i++){
                        if (i ==0){
                            stChargeUserNames = ChargeUserNames.get(i);
                            stChargeUserIds = ChargeUserIds.get(i);
                        }else {
                            stChargeUserNames = stChargeUserNames + "," + ChargeUserNames.get(i);
                            stChargeUserIds = stChargeUserIds + "," + ChargeUserIds.get(i);
                        }
                    }
                    MyLog.d(TAG,"userIds："+ "\n" + ChargeUserIds.toString() + "\n"+"userNames："+ "\n" + ChargeUserNames.toString());
                    tvChargeText.setText(stChargeUserNames);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 创建发送消息接口 第一次调用
     */
    private void CreateTrue() {
        // Called twice while publishing. On the first call, after the task save, it hands off to
        // SubmitMessage and returns if any responsible or executor user exists and the
        // notifications are not yet sent. The MessagePresenter callback then sets
        // isMessageSendTrue and calls this method again, which reaches the finishing steps below.
        // With no recipients it finishes on the first call.
        if ((ChargeUserIds != null && ChargeUserIds.size() > 0 ) || (userIds != null && userIds.size() > 0 )){
            if (!isMessageSendTrue) {
                SubmitMessage();
                return;
            }
        }
        jd.dismiss();
        Intent i = getIntent();
        // For a published draft, the local row is removed by its table id and the result intent
        // carries the "type" extra. A failed delete is only logged, and the screen still finishes.
        if (isLocal) {
            try {
                dbHelper.deleteDataById(daoInstant.getTaskBeanDao(),data.getTabId());
            } catch (Exception e) {
                MyLog.e(TAG, "删除任务数据库中的id为" + data.getTabId() + "的数据出错");
            }
            Bundle b = new Bundle();
            b.putString("type", "发布");
            i.putExtras(b);
        }
        showText("新建任务成功");
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Builds one notify message per responsible user, then one per executor, all sharing the task
     * name, the sender and TaskId. The key value equals TaskId too, because Submit set the bean's
     * id to it. A user in both lists gets two messages, and ids are read by the name-list index.
     */
    private void SubmitMessage(){
        if (ChargeUserNames != null){
            for (int i = 0; i < ChargeUserNames.size();i++){
                Message shareDisk = new Message();
                shareDisk.set_state("added");
                shareDisk.setTitle("任务："+ data.getName());
                shareDisk.setToHumanId(ChargeUserIds.get(i) + "");
                shareDisk.setToHumanName(ChargeUserNames.get(i) + "");
                shareDisk.setFromHumanId(userDataBean.getHumanid() + "");//发送人名字与id
                shareDisk.setFromHumanName(userDataBean.getApp_humanname() + "");
                shareDisk.setMessageType("notify");
                shareDisk.setIsPowerMessage("1");
                shareDisk.setKeyWord("PS_APP_Task");
                shareDisk.setGroupId(TaskId);//群组id
                shareDisk.setKeyValue(data.getId());//关键字id
                shareDisk.setContentText("尊敬的" + ChargeUserNames.get(i) + "您收到一条任务信息");
                messages.add(shareDisk);
            }
        }
        if (userNames != null){
            for (int i = 0; i < userNames.size();i++){
                Message shareDisk = new Message();
                shareDisk.set_state("added");
                shareDisk.setTitle("任务："+ data.getName());
                shareDisk.setToHumanId(userIds.get(i) + "");
                shareDisk.setToHumanName(userNames.get(i) + "");
                shareDisk.setFromHumanId(userDataBean.getHumanid() + "");//发送人名字与id
                shareDisk.setFromHumanName(userDataBean.getApp_humanname() + "");
                shareDisk.setMessageType("notify");
                shareDisk.setIsPowerMessage("1");
                shareDisk.setKeyWord("PS_APP_Task");
                shareDisk.setGroupId(TaskId);//群组id
                shareDisk.setKeyValue(data.getId());//关键字id
                shareDisk.setContentText("尊敬的" + userNames.get(i) + "您收到一条任务信息");
                messages.add(shareDisk);
            }
        }
        // The whole batch goes out in one call. CreateTrue calls this method only when at least
        // one list is non-empty, so a request is sent.
        if (messages != null && messages.size() > 0){
            messagePresenter.setSendMessage(NewMessageParameterBean.encapsulation(messages));
        }

    }
}
