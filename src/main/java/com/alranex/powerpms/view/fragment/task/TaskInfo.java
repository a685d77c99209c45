/*
 * Shows one task's start date, finish date, priority and description, together with a
 * pull-to-refresh, paged list of its comments. The task comes from the "data" argument when the
 * view is built, or from setData, and ReData copies it into the views and reloads comments from
 * page 0. Date and priority edits go through modified, which updates the task, copies it into a
 * TaskBean marked "modified" and sends that copy to TaskPresenter.SaveTask; the reply returns in
 * SaveTaskTask. Comments are sent and listed through CommentPresenter, whose list reply reads the
 * shared page field to choose between replacing and appending.
 */
package com.alranex.powerpms.view.fragment.task;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.DataAnalysis.NewCommentParameterBean;
import com.alranex.powerpms.DataAnalysis.NewTaskParameterBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.CommentBean;
import com.alranex.powerpms.entity.TaskBean;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.presenter.CommentPresenter;
import com.alranex.powerpms.presenter.TaskPresenter;
import com.alranex.powerpms.tool.FullyLinearLayoutManager;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.utils.DateUtil;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.ITaskView;
import com.alranex.powerpms.view.activity.task.TaskDetails;
import com.alranex.powerpms.view.activity.task.TaskSuperOperationListener;
import com.alranex.powerpms.view.adapter.task.TaskInfoAdapter;
import com.alranex.powerpms.view.custom.IsOkDialog;
import com.alranex.powerpms.view.custom.PrioritySelectDialog;
import com.alranex.powerpms.view.fragment.currency.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 任务详情信息
 */
public class TaskInfo extends BaseFragment implements
        View.OnClickListener, TaskInfoAdapter.OnRecyclerViewListener, ITaskView {

    public boolean isEdit() {
        return isEdit;
    }

    public TaskSuperOperationListener getTaskSuperOperationListener() {
        return taskSuperOperationListener;
    }

    public void setTaskSuperOperationListener(TaskSuperOperationListener taskSuperOperationListener) {
        this.taskSuperOperationListener = taskSuperOperationListener;
    }


    /**
     * Only editDescribe follows this flag, and the views must already exist, so this works only
     * after onCreateView.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        this.editDescribe.setFocusableInTouchMode(isEdit);
        this.editDescribe.setEnabled(isEdit);
    }

    /**
     * 当前任务数据
     */
    private TaskBean data;

    public TaskBean getData() {
        return data;
    }

    /**
     * ReData writes straight into the views, so this needs onCreateView to have run; a null task
     * leaves the views untouched.
     */
    public void setData(TaskBean data) {
        this.data = data;
        ReData();
    }

    private final static String TAG = "TaskInfo";
    private View rootView;
    private EditText editComment;//评论内容


    private FullyLinearLayoutManager linearLayoutManager;
    private TaskInfoAdapter adapter;
    private TaskPresenter presenter;
    private CommentPresenter commentPresenter;
    /**
     * Zero-based comment page. At 0 a reply replaces the list, and above 0 it is appended;
     * refresh, load-more, ReData and a saved comment move it, and the comment list reply reads it.
     */
    private int page = 0;
    private XRefreshView outView;
    private ProgressDialog progressDialog;
    private Speed_of_progress progressIndicator;
    private IsOkDialog okDialog;
    private RelativeLayout layoutInput;
    private LinearLayout btnAddDiscuss;//添加评论按钮
    private UserDataBean userDataBean;
    private RecyclerView recyclerView;
    private TextView startDate;//开始时间
    private TextView completionDate;//完成时间
    private RelativeLayout btnStartDate;//开始时间按钮
    private RelativeLayout btnCompletionDate;//完成时间按钮
    private RelativeLayout btnPriority;
    private TextView tvPriority;//优先级
    private EditText editDescribe;//描述
    private boolean isEdit = false;
    /**
     * The array index is the stored priority code: "一般" is 0, "低" 1, "中" 2 and "高" 3. ReData and
     * the priority picker both map through this array.
     */
    private String[] Prioritys = {"一般", "低", "中", "高"};
    private DatePickerDialog StopDateDialog;//完成时间选择器
    private DatePickerDialog StartDateDialog;//开始时间选择器

    private PrioritySelectDialog selectPriorityDialog;//优先级选择器

    private TaskSuperOperationListener taskSuperOperationListener;//超级操作的监听实例

    /**
     * Start date in epoch milliseconds, used to reject earlier finish dates. It stays 0 until a
     * start date is parsed, so until then any picked finish date passes.
     */
    private long st_StartDater;
    private long st_StopDater;

    /**
     * This copy is what gets sent for saving, so the "modified" marker and the confirm dialog's
     * status "2" never land on data itself.
     */
    private TaskBean tempTaskData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.task_item_info, container, false);

        // iniView must run first: it creates the presenters and dialogs that iniDialog and
        // setListener then configure, and it may already load the task from the arguments.
        iniView();
        iniDialog();

        setListener();
        return rootView;
    }


    private void setListener() {
        btnStartDate.setOnClickListener(this);
        btnCompletionDate.setOnClickListener(this);
        btnPriority.setOnClickListener(this);
        btnAddDiscuss.setOnClickListener(this);
        // Only the keyboard's send action posts the comment; returning false lets the editor keep
        // its default handling of that action.
        editComment.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                //发送评论
                String comment = editComment.getText().toString();
                if (comment != null) {
                    SaveComment(comment);
                }
            }
            return false;
        });
        commentPresenter.setViewListener(new CommentPresenter.ICommentPresenterView() {
            @Override
            public void SaveComment(BaseEntity data, String msg) {
                // A null reply, or one not marked successful, shows the server message and keeps
                // the typed comment.
                if (data == null || !data.isSuccess()) {
                    showText("" + msg);
                    return;
                }
                showText("评论成功");
                editComment.setText("");
                // The new comment is the newest, so the list starts again from its first page.
                page = 0;
                onReload();
            }

            @Override
            public void setListData(List<CommentBean> CommentList, String msg) {
                // Page 0 comes from a refresh, a saved comment or ReData, so the result replaces
                // the adapter's list.
                if (page == 0) {
                    if (CommentList != null) {
                        MyLog.d(TAG, "评论列表数据：" + CommentList.toString());
                        outView.stopRefresh();//刷新完毕
                        adapter.setData(CommentList);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A null list with message "0" means the task has no comments, so the
                        // adapter gets the null list and the refresh ends normally; any other null
                        // reply marks the refresh as failed.
                        if (msg != null && msg.equals("0")) {//没有数据
                            outView.stopRefresh();//刷新完毕
                            adapter.setData(CommentList);
                            adapter.notifyDataSetChanged();
                        } else {
                            outView.stopRefresh(false);
                        }
                    }
                } else if (page > 0) {//上拉加载
                    if (CommentList != null) {
                        MyLog.d(TAG, "评论列表数据：" + CommentList.toString());
                        outView.stopLoadMore();//加载完毕
                        // Load-more results are appended, in order, to the list the adapter
                        // already holds.
                        for (int i = 0; i < CommentList.size(); i++) {
                            adapter.getData().add(CommentList.get(i));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Undoing the increment from onLoadMore makes the next pull ask for the
                        // same page again; for example, an empty or failed request for page 2
                        // leaves page at 1.
                        page--;//恢复页数
                        if (msg != null && msg.equals("0")) {//没有数据
                            showText("没有更多数据");
                            outView.stopLoadMore();//加载完毕
                        } else {
                            outView.stopLoadMore(false);//加载失败
                        }
                    }
                }
            }
        });
        okDialog.setIsOkDialogOnClickListener(new IsOkDialog.IsOkDialogOnClickListener() {
            @Override
            public void onClicJump() {
                // Confirming completion saves a copy with status "2". The shown data keeps its old
                // status unless the host reloads it after SaveTaskTask calls the listener.
                tempTaskData = new TaskBean();
                tempTaskData = JSON.parseObject(data.toString(), TaskBean.class);
                tempTaskData.set_state("modified");
                tempTaskData.setTaskStatus("2");
                presenter.SaveTask(NewTaskParameterBean.encapsulation(tempTaskData));
                progressIndicator.show();
            }
        });
    }

    /**
     * Sets the confirm dialog text, builds the two date pickers opened on today's date and builds
     * the priority picker; the pickers call modified only once a value is chosen.
     */
    private void iniDialog() {
        okDialog.setStTitle("系统提示");
        okDialog.setStText("您确定修改该任务状态为已完成吗?");

        //完成时间弹窗
        StopDateDialog = new DatePickerDialog(getActivity(), 4, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // DatePicker months are zero-based, so January arrives as 0 and is shifted to 1
                // before formatting.
                i1 += 1;
                MyLog.d(TAG, i + "-" + i1 + "-" + i2);
                String month = DateUtil.getTwoDigitNumber(i1);
                String day = DateUtil.getTwoDigitNumber(i2);
                Date date = DateUtil.getNowDate(i + "", month, day);
                if (date != null) {
                    st_StopDater = date.getTime();
                    // A finish date before the stored start date is refused without saving and
                    // without changing the shown text.
                    if (st_StopDater < st_StartDater) {
                        showText("完成时间不能小于开始时间!");
                        return;
                    }
                    completionDate.setText(i + "-" + month + "-" + day);
                    modified(1);
                }
            }
        }, DateUtil.getNowYear(), DateUtil.getNowMonth() - 1, DateUtil.getNowDay());

        //开始时间
        StartDateDialog = new DatePickerDialog(getActivity(), 4, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                i1 += 1;
                MyLog.d(TAG, i + "-" + i1 + "-" + i2);
                String month = DateUtil.getTwoDigitNumber(i1);
                String day = DateUtil.getTwoDigitNumber(i2);
                // The start date is shown and saved before st_StartDater is updated, because
                // modified reads the new value from startDate's text.
                startDate.setText(i + "-" + month + "-" + day);
                modified(0);
                Date date = DateUtil.getNowDate(i + "", month, day);
                if (date != null) {
                    st_StartDater = date.getTime();
                }
            }
        }, DateUtil.getNowYear(), DateUtil.getNowMonth() - 1, DateUtil.getNowDay());

        //优先级选择弹窗
        if (selectPriorityDialog == null) {
            List<String> stLists = new ArrayList<>();
            // This list order differs from Prioritys, so the handler saves the selected text's
            // index in Prioritys.
            stLists.add("中");
            stLists.add("高");
            stLists.add("低");
            stLists.add("一般");
            selectPriorityDialog = new PrioritySelectDialog(getActivity(), stLists);
            selectPriorityDialog.setPrioritySelectDialogOnClickListener(new PrioritySelectDialog.PrioritySelectDialogOnClickListener() {
                @Override
                public void onViewItemClick(int id, String selectItem) {
                    if (selectItem != null) {
                        tvPriority.setText(selectItem);
                        // The priority goes onto data before modified copies it, which is how this
                        // edit reaches the saved copy; for example, choosing "高" stores "3".
                        data.setPriority(Arrays.asList(Prioritys).indexOf(selectItem) + "");
                        modified(2);
                    }
                }
            });
        }
    }


    /**
     * state 0 is a start-date edit and 1 a finish-date edit; 2, the priority edit, adds nothing
     * beyond the copy itself.
     */
    private void modified(int state) {
        tempTaskData = new TaskBean();
        // The copy is made by parsing data's toString output as JSON into a new TaskBean, so it
        // depends on that output being TaskBean JSON.
        tempTaskData = JSON.parseObject(data.toString(), TaskBean.class);
        tempTaskData.set_state("modified");
        if (state == 0) {
            // Setting a start date moves the task to status "1" on both data and the copy. The " "
            // placeholder is one character long, so an unset date is sent as null.
            data.setTaskStatus("1");
            data.setBeginDate(startDate.getText().toString().length() > 1 ? startDate.getText().toString() : null);
            tempTaskData.setTaskStatus("1");
            tempTaskData.setBeginDate(startDate.getText().toString().length() > 1 ? startDate.getText().toString() : null);
        }
        if (state == 1) {
            // Setting a finish date moves the task to status "2" on both objects, with the same
            // null rule for a one-character placeholder.
            tempTaskData.setTaskStatus("2");
            tempTaskData.setFinishDate(completionDate.getText().toString().length() > 1 ? completionDate.getText().toString() : null);
            data.setTaskStatus("2");
            data.setFinishDate(completionDate.getText().toString().length() > 1 ? completionDate.getText().toString() : null);
        }
        // The progress indicator shown here is dismissed in SaveTaskTask when the presenter
        // replies.
        presenter.SaveTask(NewTaskParameterBean.encapsulation(tempTaskData));
        progressIndicator.show();
    }

    /**
     * Creates the helpers and binds the views before reading the "data" argument, since ReData
     * writes to those views and uses commentPresenter.
     */
    private void iniView() {
        progressDialog = new ProgressDialog(getActivity());
        okDialog = new IsOkDialog(getActivity());
        presenter = new TaskPresenter(this, null);
        commentPresenter = new CommentPresenter(progressDialog);
        progressIndicator = new Speed_of_progress(getActivity());
        userDataBean = AppCurrentUser.getInstance().getUserDataBean();
        editComment = (EditText) rootView.findViewById(R.id.editComment);
        layoutInput = (RelativeLayout) rootView.findViewById(R.id.layoutInput);
        btnAddDiscuss = (LinearLayout) rootView.findViewById(R.id.btnAddDiscuss);

        //评论列表
        recyclerView = (RecyclerView) rootView.findViewById(R.id.relativeLayout);
        recyclerView.setFocusable(false);
        linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TaskInfoAdapter(getActivity());
        adapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(adapter);
        // The list does not take part in nested scrolling; paging is driven by the XRefreshView's
        // pull gestures.
        recyclerView.setNestedScrollingEnabled(false);
        //自定义下拉刷新控件
        outView = (XRefreshView) rootView.findViewById(R.id.custom_view);
        outView.setPullLoadEnable(true);
        outView.setPullRefreshEnable(true);
        outView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                onReload();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more asks for the next page, and setListData steps page back if that page
                // brings nothing.
                page++;
                onReload();
            }
        });

        startDate = (TextView) rootView.findViewById(R.id.startDate);
        completionDate = (TextView) rootView.findViewById(R.id.completionDate);
        tvPriority = (TextView) rootView.findViewById(R.id.tvPriority);
        btnStartDate = (RelativeLayout) rootView.findViewById(R.id.btnStartDate);
        btnCompletionDate = (RelativeLayout) rootView.findViewById(R.id.btnCompletionDate);
        btnPriority = (RelativeLayout) rootView.findViewById(R.id.btnPriority);
        editDescribe = (EditText) rootView.findViewById(R.id.editDescribe);
        // The description starts read-only; setEdit is the only place that unlocks it.
        editDescribe.setFocusableInTouchMode(false);
        editDescribe.setEnabled(false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            data = (TaskBean) bundle.getSerializable("data");
            ReData();
        }
    }

    //刷新评论列表
    private void onReload() {
        // Needs data to be set, since its id selects whose comments are listed.
        commentPresenter.getCommentList(page, data.getId());
    }

    @Override
    public void onClick(View view) {
        // Each edit button does nothing on a missing or closed task, and refuses users who
        // TaskDetails says are neither the creator nor the responsible person.
        switch (view.getId()) {
            case R.id.btnAddDiscuss://添加评论
                // Shows the comment input in place of the add button and toggles the keyboard;
                // hideInput reverses the swap.
                layoutInput.setVisibility(View.VISIBLE);
                btnAddDiscuss.setVisibility(View.GONE);
                layoutInput.requestFocus();
                setInputMethod();
                break;
            case R.id.btnStartDate://开始时间
                if (data != null && !isClose()) {
                    if (!TaskDetails.isCreatePeople() && !TaskDetails.isResponsiblePeople()) {
                        showText("您没有权限修改");
                        return;
                    }
                    StartDateDialog.show();
                }
                break;
            case R.id.btnCompletionDate://完成时间
                if (data != null && !isClose()) {
                    // A finish date can be picked only once data has a begin date, which is what
                    // the stop picker's check against st_StartDater compares with.
                    if (data.getBeginDate() == null || data.getBeginDate().length() <= 0) {
                        showText("请先输入开始时间");
                        return;
                    }
                    if (!TaskDetails.isCreatePeople() && !TaskDetails.isResponsiblePeople()) {
                        showText("您没有权限修改");
                        return;
                    }
                    StopDateDialog.show();
                }
                break;
            case R.id.btnPriority://优先级
                if (data != null && !isClose()) {
                    if (!TaskDetails.isCreatePeople() && !TaskDetails.isResponsiblePeople()) {
                        showText("您没有权限修改");
                        return;
                    }
                    selectPriorityDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏评论输入层
     */
    public void hideInput() {
        layoutInput.setVisibility(View.GONE);
        btnAddDiscuss.setVisibility(View.VISIBLE);
    }

    /**
     * 未完成状态时弹出确认完成对话框
     */
    public void reState() {
        // Only status "0" or "1" opens the confirmation; a null or any other status does nothing.
        if (data.getTaskStatus() != null && (data.getTaskStatus().equals("0") ||
                data.getTaskStatus().equals("1"))) {
            okDialog.show();
        }
    }

    /**
     * toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
     */
    private void setInputMethod() {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 刷新数据
     */
    private void ReData() {
        // The date placeholders are a single space, so the length > 1 test in modified treats an
        // unset date as empty.
        String StartDate = " ";
        String FinishDate = " ";
        String Priority = "";
        String Describe = "";
        if (data != null) {
            StartDate = data.getBeginDate() != null ? data.getBeginDate() : " ";
            FinishDate = data.getFinishDate() != null ? data.getFinishDate() : " ";
            try {
                // A missing, non-numeric or out-of-range code is caught and logged, which leaves
                // the priority text empty.
                Priority = Prioritys[Integer.parseInt(data.getPriority())];
            } catch (Exception e) {
                MyLog.e(TAG, "优先级转换失败\n" + e);
            }
            Describe = data.getDescribe() != null ? data.getDescribe() : "";
            // Longer stored values are cut to their first ten characters before display.
            startDate.setText(StartDate.length() > 10 ? StartDate.substring(0, 10) : StartDate);
            completionDate.setText(FinishDate.length() > 10 ? FinishDate.substring(0, 10) : FinishDate);
            // Because of the single-space placeholders, the dates are never empty here, so their
            // drawables are always cleared once a task is set; the description's drawable follows
            // the priority text.
            if (StartDate != null && StartDate.length() > 0) {
                startDate.setCompoundDrawables(null, null, null, null);
            }
            if (FinishDate != null && FinishDate.length() > 0) {
                completionDate.setCompoundDrawables(null, null, null, null);
            }
            if (Priority != null && Priority.length() > 0) {
                editDescribe.setCompoundDrawables(null, null, null, null);
            }
            // Recomputes st_StartDater from the shown text. Text without three '-' parts, such as
            // the " " placeholder, leaves the previous value.
            String[] date = startDate.getText().toString().split("-");
            if (date.length > 2) {
                Date date1 = DateUtil.getNowDate(date[0], date[1], date[2]);
                if (date1 != null) {
                    st_StartDater = date1.getTime();
                }
            }

            tvPriority.setText(Priority);
            editDescribe.setText(Describe);
            // Every data change also reloads this task's comments from their first page.
            page = 0;
            onReload();
        }
    }

    @Override
    public void onViewItemClick(int id) {

    }

    @Override
    public void setListData(List<TaskBean> tasks, String msg) {

    }

    @Override
    public void SaveTaskTask(BaseEntity task, String msg) {
        progressIndicator.dismiss();
        if (task != null) {
            showText("保存任务成功");
            editComment.setText("");
            if (taskSuperOperationListener != null) {
                taskSuperOperationListener.ReData();
            }
        } else {
            showText(msg);
        }
    }


    @Override
    public void setTaskDetails(TaskBean task, String msg) {

    }

    /**
     * Builds an "added" comment keyed "PS_APP_Task" with this task's id and the current user's id
     * and name; it needs data and the user record that iniView loads.
     */
    private void SaveComment(String CommentText) {
        if (CommentText == null) {
            return;
        }
        CommentBean tempCommentBean = new CommentBean();
        tempCommentBean.set_state("added");
        tempCommentBean.setKeyWord("PS_APP_Task");
        tempCommentBean.setKeyValue(data.getId());
        tempCommentBean.setRegHumId(userDataBean.getHumanid());
        tempCommentBean.setRegHumName(userDataBean.getApp_humanname());
        tempCommentBean.setCommentText(CommentText);

        commentPresenter.SaveComment(NewCommentParameterBean.encapsulation(tempCommentBean));
    }

    /**
     * 判断是否已经关闭（状态为3）
     *
     * @return
     */
    public boolean isClose() {
        // Status "3" means closed. Any exception while reading it is swallowed and the task counts
        // as open.
        boolean dark = false;
        try {
            if (data != null) {
                if ((data.getTaskStatus() != null && data.getTaskStatus().equals("3"))) {
                    dark = true;
                }
            }
        } catch (Exception e) {

        }
        return dark;
    }
}
