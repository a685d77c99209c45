/*
 * Shows and submits the evaluation of a task. When the task already has evaluation text, the
 * fragment displays the saved level and text. Otherwise it shows an input form, but only to the
 * task's creator while the task status is "2". The level dialog, text counter and submit button
 * lead to Submit, which sets status "3", copies in the text and level and calls
 * TaskPresenter.SaveTask. SaveTaskTask receives the result, re-runs Begin to switch to display
 * mode and asks the listener to reload.
 */
package com.alranex.powerpms.view.fragment.task;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.DataAnalysis.NewTaskParameterBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.TaskBean;
import com.alranex.powerpms.presenter.TaskPresenter;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.ITaskView;
import com.alranex.powerpms.view.activity.task.TaskDetails;
import com.alranex.powerpms.view.activity.task.TaskSuperOperationListener;
import com.alranex.powerpms.view.custom.PrioritySelectDialog;
import com.alranex.powerpms.view.fragment.currency.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建任务~评价任务
 */
public class TaskEvaluate extends BaseFragment implements View.OnClickListener,ITaskView {

    private static final String TAG = "TaskEvaluate";

    private View v;
    private XRefreshView outView;
    private TaskPresenter presenter;

    private LinearLayout EvaluationLayout;//评价布局
    private LinearLayout EvaluationView;//评价显示布局

    /**
     * Filled from the "data" argument or setData; Submit changes this same object in place, so
     * Begin later reads the values it wrote.
     */
    private TaskBean data;//传入数据

    private TextView tvNumber;//评价字数提示

    private RelativeLayout btnLv;//评价等级按钮
    private TextView tvLv;//评价等级显示
    private TextView tvLvViewText;//评价等级显示 2

    private PrioritySelectDialog selectEvaluationLevelDialog;//选择评价等级
    /**
     * Index 0..3 of this list corresponds to stored levels 3..0 through the formula |n-3|, which
     * is used in both directions.
     */
    List<String> EvaluationList= new ArrayList<>();//评价等级

    private EditText editEvaluate;

    /**
     * Stays null until a level is picked in the dialog; onClick refuses to submit while it is
     * null.
     */
    private String EvaluationLevel ;//评价等级——后台数值
    private String EvaluationText;//评价等级——前台显示

    private TextView btnOk;//发表按钮

    private TextView tvEvaluationViewText;//评价内容显示

    private TaskSuperOperationListener taskSuperOperationListener;

    public TaskSuperOperationListener getTaskSuperOperationListener() {
        return taskSuperOperationListener;
    }

    public void setTaskSuperOperationListener(TaskSuperOperationListener taskSuperOperationListener) {
        this.taskSuperOperationListener = taskSuperOperationListener;
    }

    public TaskBean getData() {
        return data;
    }

    public void setData(TaskBean data) {
        this.data = data;
        // Begin writes to views looked up in iniView, so this expects onCreateView to have run
        // already.
        Begin();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.task_item_evaluate, container, false);
        iniDialog();
        iniView();
        // Listeners are attached last because they use views that iniView has just looked up.
        setListener();

        return v;
    }

    /**
     * 初始化对话框
     */
    private void iniDialog() {
        // The guard keeps the list at four labels if the view is recreated for the same fragment
        // instance, rather than adding them again.
        if(selectEvaluationLevelDialog==null){
            EvaluationList.add("优秀");
            EvaluationList.add("良好");
            EvaluationList.add("中等");
            EvaluationList.add("较差");

            selectEvaluationLevelDialog = new PrioritySelectDialog(getActivity(), EvaluationList);
            selectEvaluationLevelDialog.setPrioritySelectDialogOnClickListener(new PrioritySelectDialog.PrioritySelectDialogOnClickListener() {
                @Override
                public void onViewItemClick(int num, String text) {
                    if(text!=null){
                        // The chosen position is mirrored into the stored value, e.g. the first
                        // item 优秀 (num 0) becomes "3" and 良好 (num 1) becomes "2".
                        EvaluationLevel=Math.abs(num-3)+"";
                        EvaluationText=text;

                        MyLog.d(TAG,"评价等级："+text);
                        tvLv.setText(text);
                    }
                }
            });
        }
    }

    /**
     * 初始化视图
     */
    private void iniView() {
        btnOk= (TextView) v.findViewById(R.id.btnOk);
        tvLvViewText= (TextView) v.findViewById(R.id.tvLvViewText);
        tvEvaluationViewText= (TextView) v.findViewById(R.id.tvEvaluationViewText);

       tvNumber= (TextView) v.findViewById(R.id.tvNumber);

        tvLv= (TextView) v.findViewById(R.id.tvLv);
        btnLv= ((RelativeLayout) v.findViewById(R.id.btnLv));

        editEvaluate= (EditText) v.findViewById(R.id.editEvaluate);

        outView = (XRefreshView)v. findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);

        EvaluationLayout= (LinearLayout) v.findViewById(R.id.EvaluationLayout);

        EvaluationView= (LinearLayout) v.findViewById(R.id.EvaluationView);

        presenter=new TaskPresenter(this,null);

        Bundle mborn= getArguments();
        if(mborn!=null){
            // Arguments are optional; without them, data comes only through setData.
            data= (TaskBean) mborn.getSerializable("data");
            Begin();
        }
    }


    private void Begin() {
        // A non-empty evaluation means the task was already evaluated, so only the read-only view
        // is shown.
        if(data!=null&&data.getEvaluation()!=null&&data.getEvaluation().length()>0){
            EvaluationLayout.setVisibility(View.GONE);
            EvaluationView.setVisibility(View.VISIBLE);

            try {
                // A stored "3" gives index 0 (优秀). A null or non-numeric value, or one giving an
                // index above 3 such as "7", throws here. That exception is logged, the level
                // label keeps its previous text, and the evaluation text below is still set.
                int lv= Integer.parseInt(data.getEvaluationLevel());
                int l=Math.abs(lv-3);
                // Depends on EvaluationList already being filled by iniDialog(), which
                // onCreateView runs before iniView().
                EvaluationText=EvaluationList.get(l);
                tvLvViewText.setText(EvaluationText);
            }catch (Exception e){
                MyLog.e(TAG,"获取评价等级发生错误："+e);
            }

            tvEvaluationViewText.setText(data.getEvaluation()+"");
        }else {
            // The form is only offered to the task's creator while the status is "2"; in every
            // other case both layouts end up hidden.
            if(TaskDetails.isCreatePeople()&&data!=null&&data.getTaskStatus()!=null&&data.getTaskStatus().equals("2")){
                EvaluationLayout.setVisibility(View.VISIBLE);
            }else {
                EvaluationLayout.setVisibility(View.GONE);
            }
            EvaluationView.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        btnOk.setOnClickListener(this);

        btnLv.setOnClickListener(this);

        editEvaluate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                MyLog.e("输入前确认执行该方法", "开始输入");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MyLog.e("输入过程中执行该方法", "文字变化");
                // The length drives only the counter and button colour. For example, 12 characters
                // gives "12/200" in light blue, while empty text or 201+ characters gives "0/200"
                // in dark gray.
                if(s.length()>0&&s.length()<=200){
                    btnOk.setBackgroundResource(R.drawable.corners_bg_light_blue);
                    tvNumber.setText(s.length()+"/200");
                }else {
                    tvNumber.setText("0/200");
                    btnOk.setBackgroundResource(R.drawable.corners_bg_dark_gray);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                MyLog.e("输入结束执行该方法", "输入结束");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnOk://点击提交按钮
                // Content is checked before the level, so when both are missing the user is
                // prompted for content first.
                if(editEvaluate.getText().length()>0){
                    if(EvaluationLevel!=null){
                        Submit();
                    }else showText("请选择等级");
                }else showText("请输入内容");
                break;
            case R.id.btnLv://选择评价等级按钮
                selectEvaluationLevelDialog.show();
                break;
        }
    }

    private void Submit() {
        List<TaskBean> rows=new ArrayList<TaskBean>();

        data.set_state("modified");
        // Setting status "3" together with the evaluation means the form condition in Begin ("2")
        // no longer matches after saving.
        data.setTaskStatus("3");
        data.setEvaluation(editEvaluate.getText().toString());
        data.setEvaluationLevel(EvaluationLevel);
        rows.add(data);

        // The payload is built from the updated data object alone.
        NewTaskParameterBean parameterBean= NewTaskParameterBean.encapsulation(data);

        presenter.SaveTask(parameterBean);
    }

    /**
     * Required by ITaskView; this fragment only responds to save results.
     */
    @Override
    public void setListData(List<TaskBean> data, String error) {

    }

    @Override
    public void setTaskDetails(TaskBean item, String error) {

    }

    @Override
    public void SaveTaskTask(BaseEntity item, String error) {
        // A null item signals failure, and the presenter's error text is shown instead.
        if(item!=null){
            showText("添加评论成功");
            // data now carries the new evaluation, so Begin switches to the read-only view with
            // the chosen level.
            Begin();
            if (taskSuperOperationListener!=null){
                // The reload request goes out only on success and only if a listener was set.
                taskSuperOperationListener.ReData();
            }
        }else showText(error);
    }


}
