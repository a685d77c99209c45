/*
 * Builds a new quality inspection form and either stores it as a local draft or publishes it. The
 * user fills in a title, labels, date, examiner, check status, people to notify and up to nine
 * photos, and setData copies all of it into the shared qualityBean. Saving writes that bean
 * through dbHelper. Publishing runs a chain of callbacks: presenter.addIQualityView leads to
 * addQuality, then one filePresenter upload per photo, then CreateTrue, which sends one message
 * per notified person and is called a second time from the send callback to finish the screen.
 * Choosing the unqualified status swaps the save button for a redo button, which either opens
 * NewQualityRedo with the bean or saves a draft.
 */
package com.alranex.powerpms.view.activity.quality;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.DataAnalysis.AnalysisQualityDetails;
import com.alranex.powerpms.DataAnalysis.NewMessageParameterBean;
import com.alranex.powerpms.DataAnalysis.NewQualityParameterBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.EnclosureFileBean;
import com.alranex.powerpms.entity.LabelBean;
import com.alranex.powerpms.entity.Message;
import com.alranex.powerpms.entity.QualityBean;
import com.alranex.powerpms.entity.UpLoadFileBean;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.presenter.FilePresenter;
import com.alranex.powerpms.presenter.MessagePresenter;
import com.alranex.powerpms.presenter.QualityPresenter;
import com.alranex.powerpms.tool.SodukuGridView;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.utils.BroadcastManager;
import com.alranex.powerpms.utils.DateUtil;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.utils.StateUtils;
import com.alranex.powerpms.view.IQualityView;
import com.alranex.powerpms.view.activity.base.OnPermissionListener;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.activity.currency.GalleryImageActivity;
import com.alranex.powerpms.view.activity.currency.UserSelect;
import com.alranex.powerpms.view.activity.label.SelectLabel;
import com.alranex.powerpms.view.activity.message.MessageFormConstructor;
import com.alranex.powerpms.view.adapter.GridViewImageAdapter;
import com.alranex.powerpms.view.custom.PrioritySelectDialog;
import com.alranex.powerpms.view.custom.WideTextDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 新建质量检查单
 */

public class NewQualityTesting extends SwipeBackActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, IQualityView {
    private static final String TAG = "NewQualityTesting";

    /**
     * Permissions requested through PermissionApplication in cameraTask before the photo picker is
     * opened.
     */
    private String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell apart
     * the picker, label and user-selection results.
     */
    private static final int PhotoPickerCode = 5234;
    private static final int SelectLabelCode = 1111;
    private static final int NewQualityRedoCode = 10011;
    /**
     * 选择人
     */
    private static final int NotifyPartyCode = 10010;
    /**
     * Used for the examiner picker, the UserSelect screen started with the extra number set to 1.
     */
    private static final int ExaminerCode = 10011;

    private MessagePresenter messagePresenter;
    private FilePresenter filePresenter;
    private QualityPresenter presenter;
    private UserDataBean userDataBean;
    private QualityBean qualityBean;
    /**
     * Taken from the incoming bean in Begin. When true, a local save updates the existing row
     * instead of inserting one, and publishing deletes the draft afterwards.
     */
    private boolean isLocal;

    private RelativeLayout btnDate, btnExaminer, btnState, btnNotifyParty, btnLabels;
    private TextView tvDate, tvExaminer, tvState, tvNumber;
    private EditText EditTitleName, EditInspectObject, EditExaminationResult;
    private SodukuGridView gridView;
    private GridViewImageAdapter adapter;
    private LinearLayout linLayoutRedo;
    private Button btnRedo;
    private PrioritySelectDialog selectStateDialog;

    private WideTextDialog promptDialog;
    private DatePickerDialog DateDialog;
    private XRefreshView outView;
    private Speed_of_progress jd;
    private List<LabelBean> labels = new ArrayList<LabelBean>();

    private TextView tvLabels;
    private TextView tvRecordKeeper, tvNotifyParty;

    private String stTitle;
    /**
     * Holds the index picked in the status dialog: "0" unqualified, "1" qualified, "2" concession
     * accepted. It starts at "1", matching a new form's default, and "0" makes setData set
     * isGenerateRedo.
     */
    private String stCheckStatus = "1";
    private String stLabels;
    private String stDate;
    private String stExaminer;
    private String stInspectObject;
    private String stExaminationResult;
    private String stNumber;
    private String stRecordKeeper;
    private String stNotifyParty;
    /**
     * Comma-joined ids and names built in onActivityResult from NotifyIdList and NotifyNameList,
     * then written into the bean by setData. The publish button checks that the id string is
     * non-empty.
     */
    private String NotifyPartyIds = "";//选中通知人id字符串;
    private String NotifyPartyNames = "";//选中通知人name字符串;
    private String ExaminerIds = "";
    private String ExaminerNames = "";
    private List<String> NotifyIdList;//通知人id集合
    private List<String> NotifyNameList;//通知人name集合

    /**
     * Index of the next photo to upload, while AllFileNumber is the total. addQuality sets them to
     * 1 and the photo count, and CreateTrue resets both to -1.
     */
    private int UpLoadFileNumber = -1;//已传文件下标
    private int AllFileNumber = -1;//文件个数
    /**
     * A fresh UUID from each setData call, used as the bean id and as the primary key the uploaded
     * files are attached to.
     */
    private String QualityId;//质量单主键
    private List<String> fileUrls = new ArrayList<String>();
    /**
     * Set by setData when the status is "0". When set, CreateTrue opens NewQualityRedo after a
     * successful publish instead of reporting success.
     */
    private boolean isGenerateRedo = false;//是否生成 整改单


    /**
     * Collects one Message per notified person in CreateTrue so they can all be sent in a single
     * request.
     */
    private List<Message> messages = new ArrayList<>();

    /**
     * Set once the message send returns, so the second CreateTrue call takes the finishing branch
     * instead of building messages again.
     */
    private boolean isMessageSendTrue = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // iniView has to run first, because it creates the presenters, adapter and views that
        // iniDialog and setListener attach listeners to. setListener also needs promptDialog from
        // iniDialog.
        setContentView(R.layout.new_quality_testing);
        initTitleBar("  ", "新建质量检查", "保存", this);
        iniView();
        iniDialog();
        setListener();
    }


    /**
     * 初始化Dialog
     */
    private void iniDialog() {
        // Three-button confirm dialog for the title-bar action. Its buttons map to Submit(false)
        // to save, Submit(true) to publish, and a no-op to cancel, as wired in setListener.
        promptDialog = new WideTextDialog(this);
        promptDialog.setStTitle("系统提示");
        promptDialog.setStText("确定要发布检查单吗?");
        promptDialog.setStOneButtonText("保存");
        promptDialog.setStTwoButtonText("发布");
        promptDialog.setStThreeButtonText("取消");

        // The status dialog is built only once. Its list order fixes the index stored in
        // stCheckStatus, so reordering these entries changes the saved status codes.
        if (selectStateDialog == null) {
            List<String> listState = new ArrayList<String>();
            listState.add("不合格");
            listState.add("合格");
            listState.add("让步接受");
            selectStateDialog = new PrioritySelectDialog(this, listState);
            selectStateDialog.setPrioritySelectDialogOnClickListener(new PrioritySelectDialog.PrioritySelectDialogOnClickListener() {
                @Override
                public void onViewItemClick(int index, String str) {
                    // Picking unqualified hides the title-bar save/publish button and shows the
                    // redo section, so such a form can only leave through the redo dialog. Any
                    // other choice restores the button.
                    if (str != null) {
                        if (str.equals("不合格")) {
                            tv_right.setVisibility(View.GONE);
                            linLayoutRedo.setVisibility(View.VISIBLE);
                        } else {
                            tv_right.setVisibility(View.VISIBLE);
                            linLayoutRedo.setVisibility(View.GONE);
                        }
                        tvState.setText(str);
                        stCheckStatus = "" + index;
                    }
                }
            });
        }

        // DatePickerDialog months are zero-based, so the initial month is getNowMonth() - 1 and
        // onDateSet adds 1 back. For example, monthOfYear 2 and dayOfMonth 5 display as "-03-05"
        // after the year.
        DateDialog = new DatePickerDialog(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                MyLog.d(TAG, year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                int month = monthOfYear + 1;
                String monthS = DateUtil.getTwoDigitNumber(month);
                String day = DateUtil.getTwoDigitNumber(dayOfMonth);
                tvDate.setText(year + "-" + monthS + "-" + day);
            }
        }, DateUtil.getNowYear(), DateUtil.getNowMonth() - 1, DateUtil.getNowDay());

        // Reuses the inherited confirm dialog for the redo button: its jump button creates a redo
        // form, and its no button, relabelled here as save, stores a draft.
        IsokDialog_Text.setText("确定生成整改单吗?");
        IsokDialog_btn_no.setText("保存");


    }

    /**
     * 设置监听管理
     */
    private void setListener() {
        btnLabels.setOnClickListener(this);
        btnDate.setOnClickListener(this);
        btnExaminer.setOnClickListener(this);
        btnState.setOnClickListener(this);
        btnNotifyParty.setOnClickListener(this);
        btnRedo.setOnClickListener(this);

        //发送消息返回
        messagePresenter.setViewListener(new MessagePresenter.IMessagePresenterView() {
            @Override
            public void setSendMessageReturn(BaseEntity entity, String data) {
                isMessageSendTrue = true;
                jd.dismiss();
                CreateTrue();
            }
        });

        //新建提示框监听
        promptDialog.setOnWideTextDialogButtonClickListener(new WideTextDialog.OnWideTextDialogButtonClickListener() {
            @Override
            public void onClicOne(String string) {
                //保存
                Submit(false);
            }

            @Override
            public void onClicTwo(String string) {
                //发布
                Submit(true);
            }

            @Override
            public void onClicThree(String string) {
                //取消
            }
        });

        //生成整改对话框
        IsokDialog_btn_Jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Isok_Dialog.dismiss();
                setData();
                fileUrls = adapter.getList();
                Intent a = new Intent();
                a.setClass(NewQualityTesting.this, NewQualityRedo.class);
                if (qualityBean != null) {
                    Bundle b = new Bundle();
                    b.putSerializable("bean", qualityBean);
                    b.putStringArrayList("FileUrls", (ArrayList<String>) fileUrls);
                    a.putExtras(b);
                    startActivityForResult(a, NewQualityRedoCode);
                    finish();
                } else {
                    MyLog.e(TAG, "qualityBean为空");
                    showText("抱歉 数据异常");
                }
            }
        });
        // Declining the redo saves the unqualified form as a local draft.
        IsokDialog_btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Isok_Dialog.dismiss();
                setData();
                Submit(false);
            }
        });

        // Drives the photo uploads one file at a time. Each successful reply either starts the
        // next upload or, once the index reaches the total, moves on to CreateTrue.
        filePresenter.setViewListener(new FilePresenter.IFilePresenterView() {
            @Override
            public void UpLoadResult(BaseEntity baseEntity, String message) {
                // A failed upload ends the chain: the progress dialog closes and the message is
                // shown, but the form already added on the server stays.
                if (baseEntity == null) {
                    jd.dismiss();
                    showText(message);
                    return;
                }
                // Example with 3 photos: addQuality uploads index 0 and sets the index to 1. The
                // replies then upload index 1 and index 2, and the third reply sees 3 == 3 and
                // calls CreateTrue.
                if (UpLoadFileNumber == AllFileNumber) {
                    CreateTrue();
                } else {
                    String func = "PS_APP_Quality";
                    String PK = QualityId;
                    String filePath = fileUrls.get(UpLoadFileNumber);
                    String refID = PublicUtil.getUUid();
                    UpLoadFileBean bean = new UpLoadFileBean(func, PK, filePath, refID);
                    filePresenter.upLoadFile(bean);
                }
                UpLoadFileNumber++;
            }

            @Override
            public void setEnclosureListData(List<EnclosureFileBean> list, String message) {

            }
        });
    }

    /**
     * 初始化控件
     */
    private void iniView() {
        // The current user is needed later as the default examiner and as the record keeper.
        userDataBean = AppCurrentUser.getInstance().getUserDataBean();
        filePresenter = new FilePresenter(null);
        messagePresenter = new MessagePresenter();
        // Add-form results come back to this activity through the IQualityView methods addQuality
        // and setListData.
        presenter = new QualityPresenter(this, pd);

        jd = new Speed_of_progress(this);
        outView = (XRefreshView) findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);
        EditTitleName = (EditText) findViewById(R.id.EditTitleName);
        EditInspectObject = (EditText) findViewById(R.id.EditInspectObject);
        EditExaminationResult = (EditText) findViewById(R.id.EditExaminationResult);
        btnLabels = (RelativeLayout) findViewById(R.id.btnLabels);
        btnDate = (RelativeLayout) findViewById(R.id.btnDate);
        btnExaminer = (RelativeLayout) findViewById(R.id.btnExaminer);
        btnState = (RelativeLayout) findViewById(R.id.btnState);
        btnNotifyParty = (RelativeLayout) findViewById(R.id.btnNotifyParty);
        tvLabels = (TextView) findViewById(R.id.tvLabels);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvExaminer = (TextView) findViewById(R.id.tvExaminer);
        tvState = (TextView) findViewById(R.id.tvState);
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        tvNotifyParty = (TextView) findViewById(R.id.tvNotifyParty);
        tvRecordKeeper = (TextView) findViewById(R.id.tvRecordKeeper);
        linLayoutRedo = (LinearLayout) findViewById(R.id.linLayoutRedo);
        btnRedo = (Button) findViewById(R.id.btnRedo);
        // getNowMonth is used here as a one-based month, which matches the - 1 passed to the date
        // dialog. The form opens with today's date.
        String month = DateUtil.getTwoDigitNumber(DateUtil.getNowMonth());
        String day = DateUtil.getTwoDigitNumber(DateUtil.getNowDay());
        tvDate.setText(DateUtil.getNowYear() + "-" + month + "-" + day);

        gridView = (SodukuGridView) findViewById(R.id.gridView);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new GridViewImageAdapter(this);
        adapter.setEdit(true);
        //删除图片监听
        adapter.setOnItemClickListener(new GridViewImageAdapter.OnViewItemClickListener() {
            @Override
            public void onRemoveItemViewClick(int position) {
                if (position != adapter.getList().size()) {
                    adapter.getList().remove(position);
                    upDataUrlNumber();
                }
            }
        });
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Tapping the add tile opens the camera flow. Tapping a photo opens the gallery
                // with the whole list and the tapped index.
                if (position == adapter.getList().size()) {
                    //调用摄像头
                    cameraTask();
                } else {
                    //大图预览
                    Intent intent = new Intent(NewQualityTesting.this, GalleryImageActivity.class);
                    //通过Bundler传递
                    Bundle bundler = new Bundle();
                    //首先传递集合
                    bundler.putSerializable("imgs", (Serializable) adapter.getList());
                    //传递点击位置
                    bundler.putInt("item", position);
                    intent.putExtras(bundler);
                    startActivity(intent);
                }
            }
        });
        //取出相关数据并显示
        if (getIntent().getExtras() != null) {
            qualityBean = (QualityBean) getIntent().getExtras().getSerializable("data");
        }

        // Called last because it may fill the adapter and reads userDataBean, both set above.
        Begin();

    }

    /**
     * 开始初始化
     */
    private void Begin() {
        // Prefills every field from the bean. The status, notify lists and examiner are copied
        // into fields so that setData writes them back unchanged unless the user edits them.
        if (qualityBean != null) {
            isLocal = qualityBean.getIsLocal();
            EditTitleName.setText("" + qualityBean.getTitle());
            tvLabels.setText("" + qualityBean.getTab());
            tvDate.setText("" + qualityBean.getCheckDate());
            EditInspectObject.setText("" + qualityBean.getCheckContent());
            EditExaminationResult.setText("" + qualityBean.getCheckResult());
            tvRecordKeeper.setText(qualityBean.getRecordHuman());

            // The status code comes from the bean, and StateUtils turns it into the label shown.
            // The visibility check below compares against that label.
            stCheckStatus = qualityBean.getCheckStatus();
            tvState.setText(StateUtils.ChechCodeToText(qualityBean.getCheckStatus()));

            tvNotifyParty.setText(qualityBean.getNotifyHuman());
            NotifyPartyNames = qualityBean.getNotifyHuman();
            NotifyPartyIds = qualityBean.getNotifyHumanId();
            NotifyIdList = qualityBean.getNotifyIdList();
            NotifyNameList = qualityBean.getNotifyNameList();
            MyLog.d(TAG, "通知人有" + NotifyNameList);

            ExaminerIds = qualityBean.getCheckHumanId();
            ExaminerNames = qualityBean.getCheckHuman();
            tvExaminer.setText(ExaminerNames);

            // Restores the photos stored by a local save, so the draft keeps its pictures and
            // counter.
            if (qualityBean.getPiclist() != null) {
                adapter.setList(qualityBean.getPiclist());
                upDataUrlNumber();
            }

            // Applies the same button/redo-section rule as the status dialog, based on the
            // restored status text.
            if (tvState.getText().toString().equals("不合格")) {
                tv_right.setVisibility(View.GONE);
                linLayoutRedo.setVisibility(View.VISIBLE);
            } else {
                tv_right.setVisibility(View.VISIBLE);
                linLayoutRedo.setVisibility(View.GONE);
            }
        } else {
            // For a new form the current user is the default examiner.
            ExaminerIds = userDataBean.getHumanid();
            ExaminerNames = userDataBean.getApp_humanname();
            tvExaminer.setText(ExaminerNames);
        }

        // The record keeper always shows the current user, even when a bean was loaded, and
        // setData saves whatever this view shows.
        tvRecordKeeper.setText(userDataBean.getApp_humanname());
    }


    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnLabels:
                Intent a = new Intent();
                a.setClass(NewQualityTesting.this, SelectLabel.class);
                startActivityForResult(a, SelectLabelCode);
                break;
            case R.id.btnDate:
                DateDialog.show();
                break;
            case R.id.btnExaminer:
                Intent FileTypeIntent = new Intent();
                FileTypeIntent.setClass(NewQualityTesting.this, UserSelect.class);
                Bundle extrasFileTpye = new Bundle();
                // The examiner picker gets the extra number = 1, while the notify picker below is
                // started with no extras.
                extrasFileTpye.putInt("number", 1);
                FileTypeIntent.putExtras(extrasFileTpye);
                startActivityForResult(FileTypeIntent, ExaminerCode);
                break;
            case R.id.btnState:
                selectStateDialog.show();
                break;
            case R.id.btnNotifyParty:
                Intent intent = new Intent(this, UserSelect.class);
                startActivityForResult(intent, NotifyPartyCode);
                break;
            // Title-bar save/publish: setData snapshots the form first, then both the title and at
            // least one notify id must be present before the save/publish dialog appears.
            case R.id.tv_right:
                setData();
                MyLog.d(TAG, "\n" + stTitle + "\n" + stLabels + "\n" + stDate + "\n" + stInspectObject + "\n" + stExaminationResult);
                if (stTitle != null && stTitle.length() > 0) {
                    if (NotifyPartyIds != null && NotifyPartyIds.length() > 0) {
                        //确认发布对话框
                        promptDialog.setStText("确定要发布检查单吗?");
                        promptDialog.show();
                    } else {
                        textDialog.showTitle_Text("系统提示", "通知人不能为空");
                    }
                } else {
                    textDialog.showTitle_Text("系统提示", "标题不能为空");
                }
                break;
            case R.id.btnRedo:
                //生成整改单
                Isok_Dialog.show();
                break;
            default:
                break;
        }

    }

    /**
     * 获取数据
     */
    private void setData() {
        // Copies the screen into qualityBean and creates the bean if none was loaded. It must run
        // before Submit or the redo launch, because those read only the bean.
        stTitle = EditTitleName.getText().toString();
        stLabels = tvLabels.getText().toString();
        stDate = tvDate.getText().toString();
        stInspectObject = EditInspectObject.getText().toString();
        stExaminationResult = EditExaminationResult.getText().toString();
        stRecordKeeper = tvRecordKeeper.getText().toString();

        // Status "0" (unqualified) marks the form for redo generation after publishing.
        isGenerateRedo = stCheckStatus.equals("0");//如果检查单质量不合格则 返回true 生成整改单

        if (qualityBean == null) {
            qualityBean = new QualityBean();
        }

        // The state is "added" and a new id is generated on every call, so a reopened draft is
        // sent with a fresh id rather than its earlier one.
        qualityBean.set_state("added");
        QualityId = PublicUtil.getUUid();
        qualityBean.setId(QualityId);
        qualityBean.setTitle(stTitle);
        qualityBean.setTab(stLabels);
        qualityBean.setCheckDate(stDate);
        qualityBean.setCheckHuman(ExaminerNames);////保存检查人name
        qualityBean.setCheckHumanId(ExaminerIds);////保存检查人Id
        qualityBean.setCheckContent(stInspectObject);
        qualityBean.setCheckResult(stExaminationResult);
        qualityBean.setCheckStatus(stCheckStatus);
        qualityBean.setNotifyHuman(NotifyPartyNames);//保存通知人name字符串
        qualityBean.setNotifyHumanId(NotifyPartyIds);//保存通知人Id字符串
        qualityBean.setRecordHuman(stRecordKeeper);
        // The record keeper id is always the current user, and the project id and name come from
        // the current app session.
        qualityBean.setRecordHumanId(userDataBean.getHumanid());
        qualityBean.setOwnProjId(AppCurrentUser.getInstance().getProjectEpsId());//所属项目id
        qualityBean.setOwnProjName(AppCurrentUser.getInstance().getProjectEpsName());//所属项目name
    }


    /**
     * @param type true 为上传  false为本地保存
     */
    private void Submit(boolean type) {
        // Publishing sends the bean to the server, and the reply arrives in addQuality. Photos are
        // not put on the bean here; they are uploaded afterwards against QualityId.
        if (type) {
            //上传
            qualityBean.setIsLocal(false);
            jd.show();
            presenter.addIQualityView(NewQualityParameterBean.encapsulation(qualityBean));
        } else {
            //本地保存
            try {
                // A local draft keeps its photo paths and notify lists on the bean, so Begin can
                // restore them. Empty lists are stored as null.
                if (adapter.getList() != null && adapter.getList().size() > 0) {
                    qualityBean.setPiclist(adapter.getList());
                } else {
                    qualityBean.setPiclist(null);
                }
                if (NotifyNameList != null && NotifyNameList.size() > 0) {
                    qualityBean.setNotifyNameList(NotifyNameList);
                    qualityBean.setNotifyIdList(NotifyIdList);
                } else {
                    qualityBean.setNotifyNameList(null);
                    qualityBean.setNotifyIdList(null);
                }
                qualityBean.setIsLocal(true);
                MyLog.d(TAG, "保存的数据为：\n" + qualityBean.toString());
                // A reopened draft updates its row and broadcasts so the drafts list refreshes. A
                // new form is inserted, and the drafts screen opens.
                if (isLocal) {
                    dbHelper.updateData(daoInstant.getQualityBeanDao(), qualityBean);
                    showText("修改成功");
                    sendBroadReQualityDraftsList("修改");//草稿箱修改成功发送广播
                    finish();
                } else {
                    dbHelper.insertData(daoInstant.getQualityBeanDao(), qualityBean);
                    showText("保存成功");
                    startActivity(new Intent(this, QualityDrafts.class));
                    finish();
                }
            } catch (Exception e) {
                // Any database error is only logged: no message appears and the screen stays open.
                MyLog.d(TAG, "任务数据保存失败" + e);
            }
        }
    }


    /**
     * 发送ic_broadcast更新质量检查草稿List广播
     */
    public void sendBroadReQualityDraftsList(String state) {
        // Notifies listeners of "ReQualityDraftsList" with the action text, "修改" or "发布".
        BroadcastManager.getInstance(NewQualityTesting.this).sendBroadcast("ReQualityDraftsList", state);
    }

    /**
     * 发送ic_broadcast更新质量检查List广播
     */
    public void sendBroadReQualityList() {
        // Notifies the quality list to reload after a successful publish.
        BroadcastManager.getInstance(NewQualityTesting.this).sendBroadcast("ReQualityList");
    }

    /**
     * 拍照和存储权限任务*
     */
    public void cameraTask() {
        // Opens the photo picker after camera and storage permissions are granted, and only while
        // fewer than nine photos are attached.
        PermissionApplication(perms, "调用摄像头需要您授予权限……", new OnPermissionListener() {
            @Override
            public void onSuccess() {
                if (adapter.getList().size() < 9) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(NewQualityTesting.this);
                    // The picker is limited to the remaining slots: with 4 photos attached, it
                    // allows 5 more.
                    intent.setPhotoCount(9 - (adapter.getList().size()));
                    intent.setShowCamera(true);
                    startActivityForResult(intent, PhotoPickerCode);
                } else {
                    showText("最多添加9张图片");
                }
            }

            @Override
            public void onFail() {
            }
        });

    }

    /**
     * 回调函数
     *
     * @param requestCode 区分回调标识
     * @param resultCode
     * @param intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        List<String> files;
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case SelectLabelCode:
                // Joins the chosen label titles with commas and no trailing comma: ["A", "B", "C"]
                // becomes "A,B,C". The labels are shown only; setData saves the displayed text.
                labels = (List<LabelBean>) intent.getExtras().getSerializable("labels");
                String st = "";
                if (labels != null) {
                    //循环遍历取出名称 显示到标签控件上
                    for (int i = 0; i < labels.size(); i++) {
                        st = i < labels.size() - 1 ? st + labels.get(i).getTitle() + "," : st + labels.get(i).getTitle();
                    }
                    tvLabels.setText(st);
                }
                break;
            case PhotoPickerCode:
                if (intent != null) {
                    files = intent.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Only the first returned path is checked for existence before all paths are
                    // added to the grid.
                    File file = new File(files.get(0));
                    if (file.exists()) {
                        for (int i = 0; i < files.size(); i++) {
                            MyLog.e(TAG, files.get(i));
                            adapter.getList().add(files.get(i));
                        }
                        upDataUrlNumber();
                    } else {
                        showText("相册发生错误,照片不存在");
                    }
                }
                break;
            case NotifyPartyCode:
                //接收用户回传ID和名称
                if (intent.getExtras() != null) {
                    Bundle bun = intent.getExtras();
                    NotifyIdList = bun.getStringArrayList("userIds");
                    NotifyNameList = bun.getStringArrayList("userNames");
                    if (NotifyIdList != null && NotifyNameList != null && NotifyIdList.size() > 0) {
                        for (int i = 0; i < NotifyIdList.size(); i++) {
                            if (i == 0) {
                                NotifyPartyIds = NotifyIdList.get(0);
                                NotifyPartyNames = NotifyNameList.get(0);
                            } else {
                                NotifyPartyIds = NotifyPartyIds + "," + NotifyIdList.get(i);
                                NotifyPartyNames = NotifyPartyNames + "," + NotifyNameList.get(i);
                            }
                        }
                        tvNotifyParty.setText("" + NotifyPartyNames);
                        MyLog.d(TAG, "NotifyPartyIds：\n" + NotifyPartyIds + "\n" + "NotifyPartyNames：" + "+\n" + NotifyPartyNames);
                    }
                }
                break;
            case ExaminerCode:
                // Same joining as for notify people. The result replaces the default examiner, the
                // current user, set in Begin.
                Bundle bun = intent.getExtras();
                List<String> listId = bun.getStringArrayList("userIds");
                List<String> listName = bun.getStringArrayList("userNames");
                if (listId != null && listName != null && listId.size() > 0) {
                    for (int i = 0; i < listId.size(); i++) {
                        if (i == 0) {
                            ExaminerIds = listId.get(0);
                            ExaminerNames = listName.get(0);
                        } else {
                            ExaminerIds = ExaminerIds + "," + listId.get(i);
                            ExaminerNames = ExaminerNames + "," + listName.get(i);
                        }
                    }
                    tvExaminer.setText("" + ExaminerNames);
                    MyLog.d(TAG, "ExaminerIds：\n" + ExaminerIds + "\n" + "ExaminerNames：" + "\n" + ExaminerNames);
                }
                break;
        }
    }

    /**
     * 更新图片个数
     */
    public void upDataUrlNumber() {
        // Refreshes the grid and shows the photo count out of the nine allowed, for example "3/9".
        adapter.notifyDataSetChanged();
        tvNumber.setText(adapter.getList().size() + "/9");
    }


    /**
     * Not used by this screen; the empty body only satisfies IQualityView.
     */
    @Override
    public void setListData(List<QualityBean> qualityBeen, String message) {

    }

    /**
     * Reply to presenter.addIQualityView. A null entity means the add failed: the progress dialog
     * closes and the message is shown. Otherwise photo upload comes first, then messages, then
     * success.
     */
    @Override
    public void addQuality(BaseEntity baseEntity, String message) {
        if (baseEntity != null) {
            //先上传文件,再发送消息,最后成功
            if (adapter.getList().size() > 0) {
                //有图片 先上传图片
                fileUrls = adapter.getList();
                // Uploads the first photo here and sets the next index to 1. The upload listener
                // in setListener carries on from there.
                AllFileNumber = fileUrls.size();
                UpLoadFileNumber = 1;
                String func = "PS_APP_Quality";//与后台存储的文件夹名称
                String PK = QualityId;
                String filePath = fileUrls.get(0);
                String refID = PublicUtil.getUUid();
                UpLoadFileBean bean = new UpLoadFileBean(func, PK, filePath, refID);
                filePresenter.upLoadFile(bean);
            } else {
                CreateTrue();
            }
        } else {
            jd.dismiss();
            showText(message);
        }
    }

    /**
     * 发布成功进行操作
     */
    private void CreateTrue() {
        // Resets the upload counters so a later publish starts cleanly.
        UpLoadFileNumber = -1;
        AllFileNumber = -1;
        // On the first call, with notify people present and no messages sent yet, builds one
        // message per person. The names are looked up by the same index as the ids, and all
        // messages are sent together. The send callback then calls this method again.
        if (NotifyIdList != null && NotifyIdList.size() > 0 && !isMessageSendTrue) {
            for (int i = 0; i < NotifyIdList.size(); i++) {
                String Msgtitle = "质量检查：" + qualityBean.getTitle();
                String Msgcontent = "尊敬的" + NotifyNameList.get(i) + "您收到一条质量整改信息";
                String Msgreceiverid = NotifyIdList.get(i) + "";
                String Msgreceivername = NotifyNameList.get(i) + "";
                String msgmantablename = "PS_APP_Quality";
                String Msgmainid = qualityBean.getId();
                Message message = MessageFormConstructor.getMessageBean(Msgtitle, Msgcontent, Msgreceiverid, Msgreceivername, msgmantablename, Msgmainid);
                messages.add(message);
            }
            if (messages != null && messages.size() > 0) {
                messagePresenter.setSendMessage(NewMessageParameterBean.encapsulation(messages));
            }
        } else {
            jd.dismiss();
            // On the finishing pass an unqualified form opens NewQualityRedo with the bean and
            // uploaded photo paths. The flag is then toggled, so a repeated pass does not open it
            // again.
            if (isGenerateRedo) {
                Intent a = new Intent();
                a.setClass(NewQualityTesting.this, NewQualityRedo.class);
                if (qualityBean != null) {
                    Bundle b = new Bundle();
                    b.putSerializable("bean", qualityBean);
                    b.putStringArrayList("FileUrls", (ArrayList<String>) fileUrls);
                    a.putExtras(b);
                    startActivityForResult(a, NewQualityRedoCode);
                } else {
                    MyLog.e(TAG, "qualityBean为空");
                    showText("抱歉 数据异常");
                }
                isGenerateRedo = !isGenerateRedo;
            } else {
                showText("创建成功");
                sendBroadReQualityList();
            }
            // A published draft is removed from the local database by its table id, and the drafts
            // list is told to refresh. A delete failure is only logged.
            if (isLocal) {
                try {
                    dbHelper.deleteDataById(daoInstant.getQualityBeanDao(), qualityBean.getTabId());
                } catch (Exception e) {
                    MyLog.d(TAG, "删除数据失败");
                }
                sendBroadReQualityDraftsList("发布");//草稿箱添加成功发送广播
            }
            finish();
        }
    }

    /**
     * Not used by this screen; the empty body only satisfies IQualityView.
     */
    @Override
    public void setQualityDetails(AnalysisQualityDetails analysisQualityDetails, String message) {

    }
}
