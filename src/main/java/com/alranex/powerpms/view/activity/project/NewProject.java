/*
 * Activity screen that collects a new project's details and submits them. Pickers (two date
 * dialogs, a state dialog, the photo picker, and the UserSelect, SelectEps and SelectOwner
 * screens) fill the text views and the matching fields, partly through onActivityResult. The save
 * button runs Begin, which reads every view into a ProjectBean with a fresh UUID, requires a name
 * and an EPS, and passes it to presenter.addProject. The presenter's addProject callback either
 * finishes the screen or, when a logo was picked, calls uploadLogo. Its uploadLogoIsOk callback
 * then finishes the screen with RESULT_OK.
 */
package com.alranex.powerpms.view.activity.project;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.alranex.powerpms.DataAnalysis.NewProjectParameterBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.OwnerBean;
import com.alranex.powerpms.entity.ProjectBean;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.presenter.ProjectPresenter;
import com.alranex.powerpms.tool.RoundCornerImageView;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.utils.DateUtil;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.activity.base.OnPermissionListener;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.activity.currency.UserSelect;
import com.alranex.powerpms.view.custom.PrioritySelectDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 新建项目
 */
public class NewProject extends SwipeBackActivity implements View.OnClickListener {
    private static final String TAG = "NewProject";

    /**
     * Shown by Begin only after validation passes, and dismissed in each presenter outcome except
     * the logo branch, which keeps it up until the upload reports back.
     */
    private Speed_of_progress progressDialog;
    private PrioritySelectDialog selectProjectState;
    private DatePickerDialog StartDateDialog;
    private DatePickerDialog StopDateDialog;
    private ProjectPresenter presenter;
    private UserDataBean userDataBean;
    private RelativeLayout btnSelectEps,btnOwner;
    private EditText    editProjectName,
                        editProjectNumber,
                        editProjectPlace;
    private TextView    tvProjectState,
                        tvOwnerText,
                        tvEpsText,
                        tvProjectManagerText,
                        tvStartDateText    ,
                        tvStopDateText;
    private EditText editIntroduction;
    private RoundCornerImageView ivLogo;
    private XRefreshView outView;

    //照片存储路径
    private String logoUrl;
    //新创建的项目ID
    private String ProjectID;
    /**
     * Regenerated on every save attempt. The same value goes into the bean's EpsProjIcon and into
     * uploadLogo, so the project row and the uploaded file share one id.
     */
    private String logoId;

    //照片请求码
    private static final  int PhotoPickerCode       = 0x1472;
    //选择项目经理的请求码
    private static final int ProjectManagerSelectCode = 10010;
    //选择EPS的请求码
    private static final int SelectEpsCode = 0x1231;
    //选择业主的请求码
    private static final int SelectOwnerCode = 0x1232;



    private RelativeLayout    btnStartDate,
                              btnStopDate,
                              btnLogo,
                              btnProjectState,
                              btnProjectManager;

    //以下是用户填写的项目的各种信息
    private String stProjectName;                     //项目名称
    private String stProjectState;                     //项目状态
    private String stProjectPlace;                     //项目地点
    private String stOwner;                            //业主（不是guid）
    private String stEpsName;                          //EPS的名称
    private String stIntroduction;                     //简介
    private String stProjectManagerName;               //项目经理名称
    private String stStartDate;                        //开工日期
    private String stStopDate;                         //竣工日期
    private String stProjectNumber;                    //项目编号
    /**
     * Set only from the SelectEps result. Begin refuses to submit while it is null or empty, and
     * sends it as the project's parent_guid.
     */
    private String stEpsId;                            //eps的id
    /**
     * Stays null until a manager is picked in UserSelect, and is sent as it is.
     */
    private String stProjectManagerGuid;               //项目经理的guid


    //项目状态   0：立项	1: 执行	2:完成	3: 关闭	4:终止
    private int projectStateSid = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_project);
        // This activity is passed as the click listener, and onClick treats R.id.tv_right as the
        // save action.
        initTitleBar("  " , getString(R.string.new_project) , getString(R.string.save) , this);
        // Must run first: it finds the views the dialog callbacks write into and creates the
        // presenter that setListener attaches to.
        iniView();
        iniDialog();
        setListener();
    }
    private void iniDialog(){
        progressDialog = new Speed_of_progress(this);

        //选择开工日期用的对话框
        StartDateDialog = new DatePickerDialog(this,
                DatePickerDialog.THEME_DEVICE_DEFAULT_DARK,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePickerDialog reports a zero-based month, so picking the third month
                        // gives 2, which becomes 3 here before formatting into year-month-day
                        // text.
                        monthOfYear++;
                        MyLog.d(TAG , "" + year + "-" + (monthOfYear) + "-" + dayOfMonth);
                        String month    = DateUtil.getTwoDigitNumber(monthOfYear);
                        String day    = DateUtil.getTwoDigitNumber(dayOfMonth);
                        tvStartDateText.setText("" + year + "-" + month + "-" + day);
                    }
                },
                DateUtil.getNowYear(),
                DateUtil.getNowMonth() - 1,
                DateUtil.getNowDay());
        //选择竣工日期用的对话框
        StopDateDialog = new DatePickerDialog(this,
                DatePickerDialog.THEME_DEVICE_DEFAULT_DARK,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        monthOfYear++;
                        MyLog.d(TAG, "" + year + "-" + (monthOfYear) + "-" + dayOfMonth);
                        String month = DateUtil.getTwoDigitNumber(monthOfYear);
                        String day = DateUtil.getTwoDigitNumber(dayOfMonth);
                        tvStopDateText.setText("" + year + "-" + month + "-" + day);
                    }
                },
                DateUtil.getNowYear(),
                DateUtil.getNowMonth() - 1,
                DateUtil.getNowDay());

        // iniDialog runs once from onCreate, so the state list and its listener are built a single
        // time.
        if(selectProjectState == null) {
            List<String> items = new ArrayList<>();
            items.add("立项");
            items.add("执行");
            items.add("完成");
            items.add("关闭");
            items.add("终止");
            selectProjectState = new PrioritySelectDialog(this, items);

            //选择项目状态的对话框
            selectProjectState.setPrioritySelectDialogOnClickListener(
                    new PrioritySelectDialog.PrioritySelectDialogOnClickListener() {
                        @Override
                        public void onViewItemClick(int index, String text) {
                            // The items were added in the same order as the state codes listed
                            // above projectStateSid, so the index is stored directly as the code;
                            // picking "完成", the third item, stores 2.
                            projectStateSid = index;
                            if(text != null ){
                                tvProjectState.setText("" + text);
                            }
                        }
                    });
        }
    }
    private void setListener(){
        btnStartDate.setOnClickListener(this);
        btnStopDate.setOnClickListener(this);
        btnLogo.setOnClickListener(this);
        btnProjectManager.setOnClickListener(this);
        btnSelectEps.setOnClickListener(this);
        btnOwner.setOnClickListener(this);
        btnProjectState.setOnClickListener(this);

        presenter.setViewListener(new ProjectPresenter.IProjectPresenterView() {
            @Override
            public void addProject(BaseEntity baseEntity, String strResult) {
                // A non-null entity means the server saved the project; otherwise strResult is
                // shown and the user can edit and save again.
                if(baseEntity != null){
                    // ProjectID is always set by Begin before this call, so in practice this
                    // branch depends on whether a logo was picked.
                    if(ProjectID == null || logoUrl == null){
                        progressDialog.dismiss();
                        showText(getString(R.string.created_successfully));
                        setResult(RESULT_OK);
                        finish();
                    }else {
                        // The progress dialog is left showing; uploadLogoIsOk dismisses it.
                        presenter.uploadLogo(ProjectID, logoUrl, logoId);
                    }
                }else {
                    progressDialog.dismiss();
                    showText(strResult);
                }
            }

            @Override
            public void uploadLogoIsOk(BaseEntity baseEntity, String strResult) {
                progressDialog.dismiss();
                // The project already exists at this point, so even a failed logo upload returns
                // RESULT_OK, only with a different message.
                if(baseEntity != null) {
                    showText(getString(R.string.created_successfully));
                    setResult(RESULT_OK);
                    finish();
                }else {
                    showText(getString(R.string.created_successfully_but_logo_failure));
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    private void iniView(){
        outView = (XRefreshView) findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);


        //取当前登录用户的信息
        userDataBean = AppCurrentUser.getInstance().getUserDataBean();
        // Created without a view; the callbacks are attached afterwards in setListener through
        // setViewListener.
        presenter = new ProjectPresenter(null);

        btnSelectEps    = (RelativeLayout) findViewById(R.id.btnSelectEps);
        btnOwner        = (RelativeLayout) findViewById(R.id.btnOwner);
        editProjectName     = (EditText) findViewById(R.id.editProjectName);
        editProjectNumber   = (EditText) findViewById(R.id.editProjectNumber);
        editProjectPlace    = (EditText) findViewById(R.id.editProjectPlace);
        tvProjectState      = (TextView) findViewById(R.id.tvProjectState);
        tvOwnerText         = (TextView) findViewById(R.id.tvOwnerText);
        tvEpsText           = (TextView) findViewById(R.id.tvEpsText);
        editIntroduction    = (EditText) findViewById(R.id.editIntroduction);
        tvProjectManagerText= (TextView) findViewById(R.id.tvProjectManagerText);
        tvStartDateText     = (TextView) findViewById(R.id.tvStartDateText);
        tvStopDateText      = (TextView) findViewById(R.id.tvStopDateText);

        ivLogo              = (RoundCornerImageView) findViewById(R.id.ivLogo);
        btnStartDate        = (RelativeLayout) findViewById(R.id.btnStartDate);
        btnStopDate         = (RelativeLayout) findViewById(R.id.btnStopDate);
        btnLogo             = (RelativeLayout) findViewById(R.id.btnLogo);
        btnProjectManager   = (RelativeLayout) findViewById(R.id.btnProjectManager);
        btnProjectState     = (RelativeLayout)findViewById(R.id.btnProjectState);
    }

    private String[] perms={Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Asks for camera and storage permission first. Only on success does it open a picker limited
     * to one photo with the camera offered. On denial nothing happens and any earlier logo stays.
     */
    private void cameraTask(){

        PermissionApplication(perms, getString(R.string.need_camera_permission),
            new OnPermissionListener() {
                @Override
                public void onSuccess() {
                    PhotoPickerIntent intent = new PhotoPickerIntent(NewProject.this);
                    intent.setPhotoCount(1); //选择图片的数量
                    intent.setShowCamera(true);//是否显示相机
                    startActivityForResult(intent, PhotoPickerCode);
                }
                @Override
                public void onFail() {
                }
            }
        );

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnStartDate:
                StartDateDialog.show();
                break;
            case R.id.btnStopDate:
                StopDateDialog.show();
                break;
            case R.id.tv_right:
                // Saves the form; see Begin.
                Begin();
                break;
            case R.id.btnLogo:
                cameraTask();
                break;
            case R.id.btnProjectManager:
                Intent intent = new Intent(this, UserSelect.class);
                Bundle bundle = new Bundle();
                // Passes 1 under "number" to UserSelect; onActivityResult reads only the first id
                // and name returned.
                bundle.putInt("number",1);
                intent.putExtras(bundle);
                startActivityForResult(intent , ProjectManagerSelectCode);
                break;
            case R.id.btnSelectEps:
                Intent intentEps = new Intent(this , SelectEps.class);
                startActivityForResult(intentEps , SelectEpsCode);
                break;
            case R.id.btnOwner:
                    Intent intentOwner = new Intent(this , SelectOwner.class);
                    startActivityForResult(intentOwner , SelectOwnerCode);
                break;
            case R.id.btnProjectState:
                selectProjectState.show();
                break;
            default:
                break;
        }
        // The base class still receives every click after this switch, including the save button.
        super.onClick(v);
    }

    /**
     * 开始创建项目，首先发送数据给服务器，如果服务器保存数据成功，
     * 则把logo也上传到服务器进行保存
     */
    private void Begin(){

        // The fields are read from the views at save time, so whatever the pickers last wrote into
        // the text views is what gets sent.
        stProjectName       = editProjectName.getText().toString();
        stProjectPlace      = editProjectPlace.getText().toString();
        stProjectState      = tvProjectState.getText().toString();
        stOwner             = tvOwnerText.getText().toString();
        stEpsName           = tvEpsText.getText().toString();
        stIntroduction      = editIntroduction.getText().toString();
        stProjectManagerName= tvProjectManagerText.getText().toString();
        stStartDate         = tvStartDateText.getText().toString();
        stStopDate          = tvStopDateText.getText().toString();
        // An unpicked date still shows the "please choose" placeholder, so it is sent as an empty
        // string rather than as that label.
        if(stStartDate != null && stStartDate.equals(getString(R.string.please_choose))){
            stStartDate = "";
        }
        if(stStopDate != null && stStopDate.equals(getString(R.string.please_choose))){
            stStopDate = "";
        }

        stProjectNumber     = editProjectNumber.getText().toString();

        ProjectBean project = new ProjectBean();

        // A new project GUID per attempt; it is kept in ProjectID so that the logo upload can
        // refer to the same project.
        ProjectID = PublicUtil.getUUid();
        project.setProject_guid(ProjectID);
        project.set_state("added");
        // Type "1" marks a project; NewProjectEps creates EPS entries with type "0".
        project.setProject_type("1");
        project.setProject_name(stProjectName);
        project.setPro_manager_name(stProjectManagerName);
        project.setPro_manager_guid(stProjectManagerGuid);
        project.setProject_address(stProjectPlace);
        project.setTarget_start_date(stStartDate);
        project.setTarget_end_date(stStopDate);
        project.setPro_owners_name(stOwner);
        project.setRemark(stIntroduction);
        // The state index from the state dialog, sent as a string, for example "0" when nothing
        // was chosen.
        project.setProject_status_sid("" + projectStateSid);
        project.setProject_shortname(stProjectNumber);
        project.setParent_guid(stEpsId);
        // The logo's file id is known before the upload, so the project row names its logo.
        logoId = PublicUtil.getUUid();
        project.setEpsProjIcon(logoUrl == null ? null : logoId);

        // Checks run after the bean is built, so a failed check just discards it and leaves
        // ProjectID and logoId to be regenerated on the next try.
        if(stProjectName == null || stProjectName.length() <= 0 ){
            textDialog.showTitle_Text(getString(R.string.system_reminder), getString(R.string.project_name_not_null));
            return;
        }

        if(stEpsId == null || stEpsId.length() <= 0){
            textDialog.showTitle_Text(getString(R.string.system_reminder), getString(R.string.eps_not_null));
            return;
        }

        // The progress dialog appears only once both checks have passed, so a rejected form never
        // leaves it on screen.
        progressDialog.show();
        // The bean is wrapped by NewProjectParameterBean.encapsulation before the presenter sends
        // it.
        NewProjectParameterBean newProjectParameterBean = NewProjectParameterBean.encapsulation(project);
        presenter.addProject(newProjectParameterBean);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns early and leaves every field as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch(requestCode){
            case PhotoPickerCode:
                if (data != null) {
                    ArrayList<String> photos =
                            data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Only the first path is used because the picker was limited to one photo.
                    File file = new File(photos.get(0));
                    if(file.exists()) {
                        for (int i = 0; i < photos.size(); i++) {
                            MyLog.e(TAG, (String) photos.get(i));
                        }
                        // Kept as the local path that addProject later hands to uploadLogo; it
                        // also switches on EpsProjIcon in Begin.
                        logoUrl = photos.get(0);
                        File img = null;
                        if(logoUrl != null) img = new File(logoUrl);
                        if (img != null && img.exists()) {
                            if (logoUrl != null && logoUrl.length() != 0) {
                                // Shows a center-cropped preview of the picked file in the logo
                                // view.
                                Glide
                                        .with(this)
                                        .load(img)
                                        .centerCrop()
                                        .into(ivLogo);
                            }
                        }
                    }else {
                        showText("相册发生错误,照片不存在");
                    }
                }
                break;
            case ProjectManagerSelectCode:
                // Takes the first id and name from the returned lists, and only when both lists
                // exist and the id list is not empty.
                Bundle bundleProjectManager  = data.getExtras();
                List<String> guids = bundleProjectManager.getStringArrayList("userIds");
                List<String> name = bundleProjectManager.getStringArrayList("userNames");
                if(guids!= null && name!=null){
                    if(guids.size() > 0 ){
                        stProjectManagerName = name.get(0);
                        stProjectManagerGuid = guids.get(0);
                        tvProjectManagerText.setText(stProjectManagerName);
                    }
                }
                break;
            case SelectOwnerCode:
                if(data == null) {
                    break;
                }
                Bundle extrasSelectOwner  = data.getExtras();
                if(extrasSelectOwner != null) {
                    OwnerBean ownerBean;
                    // Only the owner's display name is kept, in tvOwnerText; Begin reads it back
                    // from there as pro_owners_name.
                    ownerBean = (OwnerBean) extrasSelectOwner.getSerializable("ownerBean");
                    if (ownerBean != null) {
                        //业主名称
                        String userName = ownerBean.getName() != null ? ownerBean.getName() : "";
                        tvOwnerText.setText(userName);
                    }
                }
                break;
            case SelectEpsCode:
                if(data == null) {
                    break;
                }
                Bundle extrasEPS  = data.getExtras();
                if(extrasEPS != null) {
                    ProjectBean project;
                    project = (ProjectBean) extrasEPS.getSerializable("epsBean");
                    if (project != null) {
                        //EPS名称
                        stEpsName = project.getProject_name() != null ? project.getProject_name() : "";
                        // Both the EPS name and its GUID are stored: the name for display and the
                        // GUID as the new project's parent.
                        stEpsId   = project.getProject_guid();
                        tvEpsText.setText(stEpsName);
                    }
                }
                break;
            default:
                break;
        }

    }
}
