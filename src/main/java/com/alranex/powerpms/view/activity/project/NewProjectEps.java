/*
 * Activity that creates an EPS entry from a single name field. Begin builds a ProjectBean with
 * state "added" and type "0", puts it in a one-item list inside a ProjectBeanParameter tagged
 * "BO", and sends it through ProjectEpsPresenter. The presenter reports back through
 * addProjectEps, which closes the screen with RESULT_OK on success or shows the returned message.
 * Pressing GO on the keyboard hides the keyboard and triggers the same save path as the title bar
 * button.
 */
package com.alranex.powerpms.view.activity.project;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.DataAnalysis.NewProjectParameterBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.ProjectBean;
import com.alranex.powerpms.presenter.ProjectEpsPresenter;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.IProjectEpsView;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建EPS界面
 */
public class NewProjectEps extends SwipeBackActivity implements View.OnClickListener, IProjectEpsView {

    private static final String TAG = "NewProjectEps";


    private Speed_of_progress progressDialog;


    /**
     * Created with this activity as its view, so the results arrive through the IProjectEpsView
     * methods below.
     */
    private ProjectEpsPresenter presenter;
    private XRefreshView outView;
    private EditText editText;

    //Eps的名称
    private String stEpsName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_project_eps);
        initTitleBar("  " , "新建 EPS" , "确定" , this);
        iniView();

        iniDialog();
        setListener();
    }
    private void iniDialog(){
        progressDialog = new Speed_of_progress(this);


    }
    private void setListener(){

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the GO action is consumed and returns true; other editor actions return
                // false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Reuses the title button's click path, so the keyboard action and the button
                    // save identically.
                    onClick(tv_right);
                    return true;
                }
                return false;
            }
        });
    }

    private void iniView(){
        presenter = new ProjectEpsPresenter(this);

        outView = (XRefreshView) findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);
        editText = (EditText)findViewById(R.id.editText);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_right:
                Begin();
                break;
            default:
                break;
        }
        // The base class still receives every click after this switch.
        super.onClick(v);
    }

    /**
     * 开始创建
     */
    private void Begin(){


        // The name is taken exactly as typed, with no trimming.
        stEpsName = editText.getText().toString();
        List<ProjectBean> bean = new ArrayList<>();
        ProjectBean project = new ProjectBean();
        project.set_state("added");
        // Type "0" marks an EPS, while NewProject sends projects with type "1".
        project.setProject_type("0");
        project.setProject_name(stEpsName);
        bean.add(project);

        // The bean is wrapped by hand here: a list holding the single bean, inside a
        // ProjectBeanParameter tagged "BO", set as the parameter's project.
        NewProjectParameterBean newProjectParameterBean = new NewProjectParameterBean();
        NewProjectParameterBean.ProjectBeanParameter parameterBean = new NewProjectParameterBean.ProjectBeanParameter();
        parameterBean.setKeyWordType("BO");
        parameterBean.setData(bean);
        newProjectParameterBean.setProject(parameterBean);

        MyLog.d(TAG,newProjectParameterBean.toString());

        presenter.addProjectEps(newProjectParameterBean);
    }

    @Override
    public void addProjectEps(BaseEntity baseEntity, String result) {
        progressDialog.dismiss();
        // A non-null entity means the EPS was saved; otherwise the result text is shown and the
        // screen stays open so the user can try again.
        if(baseEntity!=null){
            showText("创建成功");
            setResult(RESULT_OK);
            finish();
        }else {
            showText(result);
        }
    }

    @Override
    public void setListData(List<ProjectBean> projectBeen) {

    }
}
