/*
 * Builds a quality rectification order from a quality record passed in the launching intent. The
 * user sets the requirement text, rectifier, copy recipients, stop date and up to nine photos,
 * then either stores the order as a local draft or publishes it. Publishing is a chain of
 * asynchronous callbacks: the quality presenter adds the record, addQuality uploads the first
 * photo, each upload result requests the next one, and CreateTrue then sends notification
 * messages. When the message send returns, CreateTrue runs again to close the screen.
 * UpLoadFileNumber, AllFileNumber and isMessageSendTrue carry the chain's state between those
 * callbacks, while picker results arrive in onActivityResult as id and name lists that Submit
 * writes onto the record.
 */
package com.alranex.powerpms.view.activity.quality;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.alranex.powerpms.view.IQualityView;
import com.alranex.powerpms.view.activity.base.OnPermissionListener;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.activity.currency.GalleryImageActivity;
import com.alranex.powerpms.view.activity.currency.UserSelect;
import com.alranex.powerpms.view.adapter.GridViewImageAdapter;
import com.alranex.powerpms.view.custom.TextMoreTextView;
import com.alranex.powerpms.view.custom.WideTextDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * @描 述: 编辑、新增 质量整改（功能相同）
 * @无特殊情况 编辑的内容参数与新增一致
 */
public class NewQualityRedo extends SwipeBackActivity implements View.OnClickListener, IQualityView {

    /**
     * Holds the photo paths shown in the grid. Its list, not the intent's FileUrls, is what a
     * draft stores and what publishing uploads, because addQuality reassigns FileUrls from it.
     */
    private GridViewImageAdapter adapter;

    /**
     * 图片数量
     */
    private TextView tvNumber;
    /**
     * 图片选择
     */
    private SodukuGridView gridView;
    /**
     * 整改人
     */
    private RelativeLayout btnRectificationMan;
    /**
     * 抄送
     */
    private RelativeLayout btnCopySomeone;
    /**
     * 质检回复
     */
    private Button btnRedoReply;
    /**
     * 质检回复布局
     */
    private LinearLayout linRedoReply;
    /**
     * 查验全文
     */
    private TextMoreTextView moreInspectObject;
    /**
     * 结果全文
     */
    private TextMoreTextView moreExaminationResult;
    /**
     * 整改要求
     */
    private EditText EditRequirement;
    /**
     * 停工日期
     */
    private RelativeLayout btnStopDate;
    /**
     * 状态图
     */
    private ImageView ivState;
    /**
     * 标题
     */
    private TextView tvTitle;
    /**
     * 整改人文本
     */
    private TextView tvRectificationMan;
    /**
     * 抄送文本
     */
    private TextView tvCopySomeone;
    /**
     * 日期文本
     */
    private TextView tvDate;
    /**
     * 标签文本
     */
    private TextView tvLabels;
    /**
     * 停工日期文本
     */
    private TextView tvStopDate;
    /**
     * 检查人文本
     */
    private TextView tvExaminer;
    /**
     * 质量整改实体类
     */
    private QualityBean qualityBean;
    /**
     * 抄送人id集合
     */
    private List<String> CopySomeoneIdList;
    /**
     * 抄送人名字集合
     */
    private List<String> CopySomeoneNameList;
    /**
     * 整改人名字集合
     */
    private List<String> RectificationManNameList;
    /**
     * 整改人ID集合
     */
    private List<String> RectificationManIdList;
    /**
     * 质检人员id
     */
    private List<String> CheckHumanIdList;
    /**
     * 质检人员名字
     */
    private List<String> CheckHumanNameList;
    /**
     * Requirement text as last read from EditRequirement. Submit reads it again just before
     * writing it onto the record, so the value loaded in Begin only matters until then.
     */
    private String stRequirement = "";
    /**
     * 质量整改模块的接口
     */
    private QualityPresenter presenter;
    /**
     * 进度条
     */
    private Speed_of_progress jd;
    /**
     * 外部布局
     */
    private XRefreshView outView;
    /**
     * 当前用户数据
     */
    private UserDataBean userDataBean;
    /**
     * Photo paths from the launching intent. Before publishing, addQuality points this field at
     * the adapter's current list, and the upload callback reads each next path from it by index.
     */
    private List<String> FileUrls = new ArrayList<>();
    /**
     * 整改人
     */
    private String RectificationManIds = "";
    /**
     * 抄送
     */
    private String CopySomeoneIds = "";
    /**
     * 整改人
     */
    private String RectificationManNames = "";
    /**
     * 抄送
     */
    private String CopySomeoneNames = "";

    /**
     * 申请选择的图片
     */
    private static final int PhotoPickerCode = 5234;
    /**
     * 是否是编辑的情况
     */
    private boolean isEdit = false;
    /**
     * 该整改单要回复的id
     */
    private String RedoID = "";
    /**
     * 提示是否发布状态
     */
    private WideTextDialog promptDialog;

    private static final String TAG = "NewQualityRedo";
    /**
     * 新增质量整改是否为草稿箱的内容
     */
    private boolean isLocal;
    /**
     * 上传文件的接口
     */
    private FilePresenter filePresenter;
    /**
     * 发送的消息
     */
    private List<Message> messages = new ArrayList<Message>();
    /**
     * 消息接口
     */
    private MessagePresenter messagePresenter;
    /**
     * 消息发送是否成功
     */
    private boolean isMessageSendTrue = false;

    /**
     * Lets the user pick the stop date. onDateSet writes the result into tvStopDate, which Submit
     * then stores as the record's changed date.
     */
    private DatePickerDialog DateDialog;

    /**
     * Index of the next photo to upload. It is set to 1 after addQuality has sent photo 0,
     * advances after each upload result, and is -1 while no upload chain is running.
     */
    private int UpLoadFileNumber = -1;
    /**
     * Number of photos in the current publish; uploading stops once UpLoadFileNumber reaches it.
     * With 3 photos, results arrive with the index at 1, 2 and 3: the first two request photos 1
     * and 2, and the third calls CreateTrue.
     */
    private int AllFileNumber = -1;

    /**
     * 选择人
     */
    private static final int RectificationManCode = 1024;
    /**
     * Request code for the copy-recipient picker, told apart from RectificationManCode and
     * PhotoPickerCode in onActivityResult.
     */
    private static final int CopySomeoneCode = 1025;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_quality_redo);
        initTitleBar("  ", "新增质量整改单", "保存", this);
        // Must run before setListener, which attaches callbacks to the message and file presenters
        // created here.
        iniView();
        // Must also precede setListener, which registers the button listener on promptDialog.
        iniDialog();
        setListener();
        setViewWhetherEdit();
    }

    private void iniDialog() {
        // Opens on today's date. The month is passed minus one because DatePickerDialog months are
        // zero-based.
        DateDialog = new DatePickerDialog(this, DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // Converts the picker's zero-based month back before formatting: choosing March
                // gives i1 = 2, so m = 3.
                int m = i1 + 1;
                MyLog.d(TAG, i + "-" + m + "-" + i2);
                String month = DateUtil.getTwoDigitNumber(m);
                String day = DateUtil.getTwoDigitNumber(i2);
                tvStopDate.setText(i + "-" + month + "-" + day);
            }
        }, DateUtil.getNowYear(), DateUtil.getNowMonth() - 1, DateUtil.getNowDay());
        // One dialog offers three choices. setListener maps button one to saving a draft, button
        // two to publishing, and button three to nothing.
        promptDialog = new WideTextDialog(this);
        promptDialog.setStTitle("您确定要发布吗");
        promptDialog.setStText("发布后相关成员将收到任务通知");
        promptDialog.setStOneButtonText("保存");
        promptDialog.setStTwoButtonText("发布");
        promptDialog.setStThreeButtonText("取消");
    }

    private void setListener() {
        btnStopDate.setOnClickListener(this);
        btnRedoReply.setOnClickListener(this);
        btnCopySomeone.setOnClickListener(this);
        btnRectificationMan.setOnClickListener(this);
        messagePresenter.setViewListener(new MessagePresenter.IMessagePresenterView() {
            @Override
            public void setSendMessageReturn(BaseEntity baseEntity, String message) {
                // The flag is set before calling CreateTrue so that this second call finishes the
                // screen instead of sending the messages again.
                isMessageSendTrue = true;
                CreateTrue();
            }
        });
        promptDialog.setOnWideTextDialogButtonClickListener(new WideTextDialog.OnWideTextDialogButtonClickListener() {
            @Override
            public void onClicOne(String string) {
                //  保存
                Submit(false);
            }

            @Override
            public void onClicTwo(String string) {
                //  发布
                if (RectificationManIds != null && RectificationManIds.length() > 0) {
                    // Submit(true) publishes to the server; Submit(false) above stores a local
                    // draft.
                    Submit(true);
                } else {
                    textDialog.showTitle_Text("系统提示", "请选择整改人");
                }
            }

            @Override
            public void onClicThree(String string) {

            }
        });

        filePresenter.setViewListener(new FilePresenter.IFilePresenterView() {
            @Override
            public void UpLoadResult(BaseEntity baseEntity, String message) {
                // A null entity stops the chain: the progress closes, the message is shown, and
                // neither the later photos nor the notifications are sent.
                if (baseEntity == null) {
                    jd.dismiss();
                    showText(message);
                    return;
                }
                // When the index equals the count, every photo has been sent and the chain moves
                // on to the messages. Otherwise the photo at the current index is uploaded under
                // the record's id.
                if (UpLoadFileNumber == AllFileNumber) {
                    CreateTrue();
                } else {
                    String uuId = qualityBean.getId();
                    String fileName = FileUrls.get(UpLoadFileNumber);
                    String uUid = PublicUtil.getUUid();
                    UpLoadFileBean upLoadFileBean = new UpLoadFileBean("PS_APP_Quality", uuId, fileName, uUid);
                    filePresenter.upLoadFile(upLoadFileBean);
                }
                // Advances after the next upload has been requested. On the finishing branch
                // CreateTrue has already reset the counter to -1, so it ends at 0.
                UpLoadFileNumber++;
            }

            @Override
            public void setEnclosureListData(List<EnclosureFileBean> list, String message) {

            }
        });
    }

    private void iniView() {
        // Without extras, qualityBean stays null and Begin fills in nothing.
        if (getIntent().getExtras() != null) {
            qualityBean = (QualityBean) getIntent().getExtras().getSerializable("bean");
            MyLog.d(TAG, "新增质量整改获取到的质量检查实体内容为：\n" + qualityBean.toString());
            FileUrls = getIntent().getExtras().getStringArrayList("FileUrls");
            MyLog.d(TAG, "新增质量整改获取到的质量检查附件地址为：\n" + FileUrls.toString());
        }
        filePresenter = new FilePresenter(null);
        presenter = new QualityPresenter(this, pd);
        messagePresenter = new MessagePresenter();
        jd = new Speed_of_progress(this);
        outView = (XRefreshView) findViewById(R.id.custom_view);
        // Both pull gestures are turned off, so the refresh view never starts a refresh or load
        // here.
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);
        userDataBean = AppCurrentUser.getInstance().getUserDataBean();
        btnRectificationMan = (RelativeLayout) findViewById(R.id.btnRectificationMan);
        btnCopySomeone = (RelativeLayout) findViewById(R.id.btnCopySomeone);
        moreInspectObject = (TextMoreTextView) findViewById(R.id.moreInspectObject);
        moreExaminationResult = (TextMoreTextView) findViewById(R.id.moreExaminationResult);
        EditRequirement = (EditText) findViewById(R.id.EditRequirement);
        btnStopDate = (RelativeLayout) findViewById(R.id.btnStopDate);
        ivState = (ImageView) findViewById(R.id.ivState);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRectificationMan = (TextView) findViewById(R.id.tvRectificationMan);
        tvCopySomeone = (TextView) findViewById(R.id.tvCopySomeone);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvLabels = (TextView) findViewById(R.id.tvLabels);
        tvStopDate = (TextView) findViewById(R.id.tvStopDate);
        tvExaminer = (TextView) findViewById(R.id.tvExaminer);
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        linRedoReply = (LinearLayout) findViewById(R.id.linRedoReply);
        btnRedoReply = (Button) findViewById(R.id.btnRedoReply);
        // Both date fields default to today. Begin then overwrites tvDate from the record, and
        // tvStopDate only when the record has a changed date.
        String m = DateUtil.getTwoDigitNumber(DateUtil.getNowMonth());
        String d = DateUtil.getTwoDigitNumber(DateUtil.getNowDay());
        tvDate.setText(DateUtil.getNowYear() + "-" + m + "-" + d);
        tvStopDate.setText(DateUtil.getNowYear() + "-" + m + "-" + d);
        gridView = (SodukuGridView) findViewById(R.id.gridView);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new GridViewImageAdapter(this);
        adapter.setEdit(false);
        adapter.setList(FileUrls);
        adapter.setOnItemClickListener(new GridViewImageAdapter.OnViewItemClickListener() {
            @Override
            public void onRemoveItemViewClick(int position) {
                // The position equal to the list size is the add-photo tile, one past the end of
                // the list, so it is never removed.
                if (position != adapter.getList().size()) {
                    adapter.getList().remove(position);
                    // Keeps the grid and the "n/9" counter in step with the list after the
                    // removal.
                    upDataUrlNumber();
                }
            }
        });
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 如果点击的是添加图片的按钮，就选择图片
                if (position == adapter.getList().size()) {
                    // Tapping the extra tile runs the permission check and then the photo picker.
                    cameraTask();
                } else {
                    // 浏览图片
                    Intent intent = new Intent(NewQualityRedo.this, GalleryImageActivity.class);
                    Bundle savedInstanceState = new Bundle();
                    // Passes the whole list and the tapped position, so the gallery opens on that
                    // photo.
                    savedInstanceState.putSerializable("imgs",
                            (Serializable) adapter.getList());
                    savedInstanceState.putInt("item", position);
                    intent.putExtras(savedInstanceState);
                    startActivity(intent);
                }
            }

        });
        // Runs only after every view has been found, since it writes the record into them.
        Begin();
    }


    /**
     * 根据质量检查实体类，填写质量整改的信息
     */
    private void Begin() {
        if (qualityBean != null) {
            // A record opened from drafts is local. Submit then updates it rather than inserting
            // it, and MessageSendTrue deletes the draft after publishing.
            isLocal = qualityBean.getIsLocal();
            RedoID = qualityBean.getId();
            tvTitle.setText("" + qualityBean.getTitle());
            tvLabels.setText("" + qualityBean.getTab());
            tvDate.setText("" + qualityBean.getCheckDate());
            tvExaminer.setText("" + qualityBean.getCheckHuman());
            moreInspectObject.setText("" + qualityBean.getCheckContent());
            moreExaminationResult.setText("" + qualityBean.getCheckResult());
            // A missing check status shows state image 0. Otherwise the status string is parsed as
            // an index into QualityRedoDetails.states, so "2" picks states[2].
            int i = 0;
            if (qualityBean.getCheckStatus() != null) {
                i = Integer.parseInt(qualityBean.getCheckStatus());
            }
            ivState.setImageResource(QualityRedoDetails.states[i]);
            CheckHumanIdList = new ArrayList<>();
            CheckHumanNameList = new ArrayList<>();
            // The record's checker becomes the single entry of the checker lists, so SubmitMessage
            // notifies that one person.
            CheckHumanIdList.add(qualityBean.getCheckHumanId());
            CheckHumanNameList.add(qualityBean.getCheckHuman());
            // Restores the lists a saved draft carried. When a draft was saved without picks they
            // come back null, and SubmitMessage skips null lists.
            RectificationManNameList = qualityBean.getRectificationManNameList();
            RectificationManIdList = qualityBean.getRectificationManIdList();
            CopySomeoneNameList = qualityBean.getCopySomeoneNameList();
            CopySomeoneIdList = qualityBean.getCopySomeoneIdList();
            if (qualityBean.getChangeContent() != null) {
                EditRequirement.setText("" + qualityBean.getChangeContent());
                stRequirement = EditRequirement.getText().toString();
            }
            // Ids and names are loaded only when both are present, which keeps the joined strings
            // paired.
            if (qualityBean.getChangeHumanId() != null && qualityBean.getChangeHuman() != null) {
                RectificationManIds = qualityBean.getChangeHumanId();
                RectificationManNames = qualityBean.getChangeHuman();
                tvRectificationMan.setText(RectificationManNames);
            }
            if (qualityBean.getCCHumanId() != null && qualityBean.getCCHuman() != null) {
                CopySomeoneIds = qualityBean.getCCHumanId();
                CopySomeoneNames = qualityBean.getCCHuman();
                tvCopySomeone.setText(CopySomeoneNames);
            }
            if (qualityBean.getChangedDate() != null) {
                tvStopDate.setText(qualityBean.getChangedDate());
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.btnRectificationMan:
                //  选择整改人
                intent = new Intent(NewQualityRedo.this, UserSelect.class);
                Bundle savedInstanceState = new Bundle();
                // The rectifier picker is launched with number set to 1; the copy picker below
                // gets no such extra.
                savedInstanceState.putInt("number", 1);
                intent.putExtras(savedInstanceState);
                startActivityForResult(intent, RectificationManCode);
                break;
            case R.id.btnCopySomeone:
                //  选择抄送人
                intent = new Intent(NewQualityRedo.this, UserSelect.class);
                startActivityForResult(intent, CopySomeoneCode);
                break;
            case R.id.btnRedoReply:
                //  填写回复
                if (!isEdit) {
                    intent = new Intent(NewQualityRedo.this, RedoReply.class);
                    startActivity(intent);
                }
                break;
            case R.id.btnStopDate:
                //  时间
                DateDialog.show();
                break;
            case R.id.tv_right:
                //  保存
                if (EditRequirement.getText().toString() != null && EditRequirement.getText().toString().length() > 0) {
                    promptDialog.show();
                } else {
                    textDialog.showTitle_Text("系统提示", "整改要求不能为空");
                }
                break;
        }
    }


    /**
     * 调用手机摄像头
     */
    private static final int RC_CAMERA_PERM = 0x5555;
    /**
     * 需要申请的权限
     */
    private String[] perms = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public void cameraTask() {
        PermissionApplication(perms, "调用摄像头需要您授予权限……", new OnPermissionListener() {
            @Override
            public void onSuccess() {
                // The limit counts the photos already in the grid. Since the picker returns one
                // photo at a time, this path cannot push the grid past nine.
                if ((adapter.getList().size()) < 9) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(NewQualityRedo.this);
                    intent.setPhotoCount(1);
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
     * Both branches hide the reply section, so it stays hidden whatever isEdit holds.
     */
    public void setViewWhetherEdit() {
        if (isEdit) {
            linRedoReply.setVisibility(View.GONE);
        } else {
            linRedoReply.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns early, so earlier selections are kept.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PhotoPickerCode:
                if (data != null) {
                    List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Only the first returned path is checked for existence; with a photo count of
                    // 1 it is the only one.
                    if (new File(photos.get(0)).exists()) {
                        for (int i = 0; i < photos.size(); i++) {
                            MyLog.e(TAG, photos.get(i));
                            adapter.getList().add(photos.get(i));
                        }
                        upDataUrlNumber();
                    } else {
                        showText("相册发生错误,照片不存在");
                    }
                }
                break;
            //   抄送人
            case CopySomeoneCode:
                if (data.getExtras() != null) {
                    Bundle extras = data.getExtras();
                    // A new pick replaces both lists. The joined strings are rebuilt only when ids
                    // come back non-empty, so an empty pick leaves the old strings and text in
                    // place.
                    CopySomeoneIdList = extras.getStringArrayList("userIds");
                    CopySomeoneNameList = extras.getStringArrayList("userNames");
                    if (CopySomeoneIdList != null && CopySomeoneNameList != null) {
                        if (CopySomeoneIdList.size() > 0) {
                            for (int i = 0; i < CopySomeoneIdList.size(); i++) {
                                // Joins in order, so ids [a, b, c] become "a,b,c". Names are
                                // joined the same way, which relies on both lists having the same
                                // length.
                                if (i == 0) {
                                    CopySomeoneIds = CopySomeoneIdList.get(0);
                                    CopySomeoneNames = CopySomeoneNameList.get(0);
                                } else {
                                    CopySomeoneIds = CopySomeoneIds + "," + CopySomeoneIdList.get(i);
                                    CopySomeoneNames = CopySomeoneNames + "," + CopySomeoneNameList.get(i);
                                }
                            }
                            tvCopySomeone.setText("" + CopySomeoneNames);
                            MyLog.d(TAG, "CopySomeoneIds：\n" + CopySomeoneIds
                                    + "\nCopySomeoneNames：+\n" + CopySomeoneNames);
                        }
                    }
                }
                break;
            //   整改人
            case RectificationManCode:
                if (data.getExtras() != null) {
                    Bundle extras = data.getExtras();
                    // Same joining as for copy recipients. These lists also decide whether
                    // CreateTrue sends messages and whether a draft stores them.
                    RectificationManIdList = extras.getStringArrayList("userIds");
                    RectificationManNameList = extras.getStringArrayList("userNames");
                    if (RectificationManIdList != null && RectificationManNameList != null) {
                        if (RectificationManIdList.size() > 0) {
                            for (int i = 0; i < RectificationManIdList.size(); i++) {
                                if (i == 0) {
                                    RectificationManIds = RectificationManIdList.get(0);
                                    RectificationManNames = RectificationManNameList.get(0);
                                } else {
                                    RectificationManIds = RectificationManIds + "," + RectificationManIdList.get(i);
                                    RectificationManNames = RectificationManNames + "," + RectificationManNameList.get(i);
                                }
                            }
                            tvRectificationMan.setText("" + RectificationManNames);
                            MyLog.d(TAG, "RectificationManIds：\n" + RectificationManIdList
                                    + "\nRectificationManNames：+\n" + RectificationManNameList);
                        }
                    }
                }
                break;
        }

    }

    /**
     * 每次有更改图片时，需要进行刷新的方法
     */
    public void upDataUrlNumber() {
        // Call this after every change to the adapter's list so the grid and the counter agree;
        // with 4 photos the counter reads "4/9".
        adapter.notifyDataSetChanged();
        tvNumber.setText(adapter.getList().size() + "/9");
    }

    /**
     * 提交数据
     */
    private void Submit(boolean isSave) {
        // A record the server has registered (opened from its details) is modified; a new one,
        // also from the drafts, is added.
        qualityBean.set_state(qualityBean.getRegDate() == null ? "added" : "modified");
        // The same fields are copied from the screen onto the record for both publishing and
        // saving.
        stRequirement = EditRequirement.getText().toString();
        qualityBean.setChangeContent("" + stRequirement);
        qualityBean.setChangeHumanId(RectificationManIds);
        qualityBean.setChangeHuman(RectificationManNames);
        qualityBean.setCCHumanId(CopySomeoneIds);
        qualityBean.setCCHuman(CopySomeoneNames);
        qualityBean.setChangedDate(tvStopDate.getText().toString());
        // isSave true means publish, the path taken by the dialog's second button.
        if (isSave) {
            // The published record is marked as not local before it is encoded for the server.
            qualityBean.setIsLocal(false);
            MyLog.d(TAG, "质量整改单需要提交的数据：\n"+qualityBean.toString());
            jd.show();
            // The server's answer arrives in addQuality. The progress stays visible until the
            // chain finishes or fails.
            presenter.addIQualityView(NewQualityParameterBean.encapsulation(qualityBean));
        } else {
            //  保存质量整改单
            try {
                // A draft keeps the photo paths and the full id and name lists so Begin can
                // restore them; empty lists are stored as null.
                qualityBean.setPiclist(adapter.getList());
                qualityBean.setIsLocal(true);
                if (RectificationManIdList != null && RectificationManIdList.size() > 0) {
                    qualityBean.setRectificationManNameList(RectificationManNameList);
                    qualityBean.setRectificationManIdList(RectificationManIdList);
                }else{
                    qualityBean.setRectificationManNameList(null);
                    qualityBean.setRectificationManIdList(null);
                }
                if (CopySomeoneIdList != null && CopySomeoneIdList.size() > 0) {
                    qualityBean.setCopySomeoneNameList(CopySomeoneNameList);
                    qualityBean.setCopySomeoneIdList(CopySomeoneIdList);
                }else{
                    qualityBean.setCopySomeoneNameList(null);
                    qualityBean.setCopySomeoneIdList(null);
                }
                MyLog.d(TAG, "保存的数据为：\n" + qualityBean.toString());
                // A draft opened from drafts is updated in place and the drafts list is told to
                // refresh. A new draft is inserted and the drafts screen is opened instead.
                if (isLocal) {
                    dbHelper.updateData(daoInstant.getQualityBeanDao(), qualityBean);
                    showText("修改成功");
                    sendBroadReQualityDraftsList("修改");
                    finish();
                } else {
                    dbHelper.insertData(daoInstant.getQualityBeanDao(), qualityBean);
                    showText("保存成功");
                    Intent intent = new Intent(NewQualityRedo.this, QualityDrafts.class);
                    startActivity(intent);
                    finish();
                }
            } catch (Exception e) {
                MyLog.d(TAG, "任务数据保存失败" + e);
            }
        }
    }

    private void SubmitMessage() {
        // The title and key are shared by every message built below.
        String title = qualityBean.getTitle() + "的" + "整改单";
        String key = "PS_APP_Quality";
        // Each group reads names at the same index as its ids, so each name list must be at least
        // as long as its id list.
        if (CheckHumanIdList != null) {

            for (int i = 0; i < CheckHumanIdList.size(); i++) {
                Message savedInstanceState = new Message();
                savedInstanceState.set_state("added");
                savedInstanceState.setTitle(title);
                savedInstanceState.setToHumanId(CheckHumanIdList.get(i) + "");
                savedInstanceState.setToHumanName(CheckHumanNameList.get(i) + "");
                savedInstanceState.setFromHumanId(userDataBean.getHumanid() + "");
                savedInstanceState.setFromHumanName(userDataBean.getApp_humanname() + "");
                savedInstanceState.setMessageType("notify");
                savedInstanceState.setIsPowerMessage("1");
                savedInstanceState.setKeyWord(key);
                // RedoID groups all the messages under the order's id.
                savedInstanceState.setGroupId(RedoID);
                savedInstanceState.setKeyValue(qualityBean.getId());
                savedInstanceState.setContentText("尊敬的" + CheckHumanNameList.get(i) + "您收到一条质量整改信息");
                messages.add(savedInstanceState);
            }
        }
        // Rectifiers get the same title and text pattern as checkers.
        if (RectificationManIdList != null) {

            for (int i = 0; i < RectificationManIdList.size(); i++) {
                Message savedInstanceState = new Message();
                savedInstanceState.set_state("added");
                savedInstanceState.setTitle(title);
                savedInstanceState.setToHumanId(RectificationManIdList.get(i) + "");
                savedInstanceState.setToHumanName(RectificationManNameList.get(i) + "");
                savedInstanceState.setFromHumanId(userDataBean.getHumanid() + "");
                savedInstanceState.setFromHumanName(userDataBean.getApp_humanname() + "");
                savedInstanceState.setMessageType("notify");
                savedInstanceState.setIsPowerMessage("1");
                savedInstanceState.setKeyWord(key);
                savedInstanceState.setGroupId(RedoID);
                savedInstanceState.setKeyValue(qualityBean.getId());
                savedInstanceState.setContentText("尊敬的" + RectificationManNameList.get(i) + "您收到一条质量整改信息");
                messages.add(savedInstanceState);
            }
        }
        if (CopySomeoneIdList != null) {

            for (int i = 0; i < CopySomeoneIdList.size(); i++) {
                Message savedInstanceState = new Message();
                savedInstanceState.set_state("added");
                // Copy recipients get the title with "抄送" appended and their own content text.
                savedInstanceState.setTitle(title + "抄送");
                savedInstanceState.setToHumanId(CopySomeoneIdList.get(i) + "");
                savedInstanceState.setToHumanName(CopySomeoneNameList.get(i) + "");
                savedInstanceState.setFromHumanId(userDataBean.getHumanid() + "");
                savedInstanceState.setFromHumanName(userDataBean.getApp_humanname() + "");
                savedInstanceState.setMessageType("notify");
                savedInstanceState.setIsPowerMessage("1");
                savedInstanceState.setKeyWord(key);
                savedInstanceState.setGroupId(RedoID);
                // RedoID is the order's id, which the other two groups send as the key value.
                savedInstanceState.setKeyValue(RedoID);
                savedInstanceState.setContentText("尊敬的" + CopySomeoneNameList.get(i) + "您收到一条质量整改单的抄送信息");
                messages.add(savedInstanceState);
            }
        }
        // All messages are sent in one batch, and the reply comes back through
        // setSendMessageReturn.
        if (messages != null && messages.size() > 0) {
            messagePresenter.setSendMessage(NewMessageParameterBean.encapsulation(messages));
        }
    }

    /**
     * 成功创建消息后的操作
     */
    private void MessageSendTrue() {
        // The quality list is told to refresh before the screen closes.
        sendBroadReQualityList();
        if (isLocal) {
            try {
                // The published draft is removed from the local database by its table id. A
                // failure is only logged, and the screen still closes.
                dbHelper.deleteDataById(daoInstant.getQualityBeanDao(), qualityBean.getTabId());
            } catch (Exception e) {
                MyLog.e(TAG, "删除质量数据库中的id为" + qualityBean.getTabId() + "的数据出错");
            }
            sendBroadReQualityDraftsList("发布");
        }
        showText("创建成功");
        finish();
    }

    /**
     * 发送广播，通知检查列表进行刷新
     */
    public void sendBroadReQualityList() {
        // Receivers registered under this name refresh the quality check list.
        BroadcastManager.getInstance(this).sendBroadcast("ReQualityList");
    }

    public void sendBroadReQualityDraftsList(String text) {
        // text tells the drafts list which action happened, "修改" or "发布".
        BroadcastManager.getInstance(this).sendBroadcast("ReQualityDraftsList", text);
    }

    @Override
    public void addQuality(BaseEntity baseEntity, String message) {
        // A null entity means the add failed, so the progress closes and the chain stops.
        if (baseEntity != null) {
            if (adapter.getList().size() > 0) {
                // The upload list is taken from the adapter, so photos removed in the grid are not
                // sent.
                FileUrls = adapter.getList();
                AllFileNumber = FileUrls.size();
                // Photo 0 is sent here, so the counter starts at 1 for the next result.
                UpLoadFileNumber = 1;
                String uuId = qualityBean.getId();
                String fileName = FileUrls.get(0);
                String uUid = PublicUtil.getUUid();
                UpLoadFileBean upLoadFileBean = new UpLoadFileBean("PS_APP_Quality", uuId, fileName, uUid);
                filePresenter.upLoadFile(upLoadFileBean);
            } else {
                // With no photos, publishing goes straight to the messages.
                CreateTrue();
            }
        } else {
            jd.dismiss();
            showText(message);
        }
    }

    private void CreateTrue() {
        // Resets the counters so a later chain starts from a known state.
        UpLoadFileNumber = -1;
        AllFileNumber = -1;
        // Messages are needed when any recipient list is non-empty. The first call sends them; the
        // second, after the send returns, finishes the screen.
        if ((RectificationManIdList != null && RectificationManIdList.size() > 0) ||
                (CopySomeoneIdList != null && CopySomeoneIdList.size() > 0) || (CheckHumanIdList != null && CheckHumanIdList.size() > 0)) {
            if (!isMessageSendTrue) {
                SubmitMessage();
            } else {
                jd.dismiss();
                MessageSendTrue();
            }
        } else {
            // With no recipients at all, the screen finishes directly.
            jd.dismiss();
            MessageSendTrue();
        }
    }

    /**
     * Required by IQualityView; this screen reacts only to addQuality.
     */
    @Override
    public void setListData(List<QualityBean> beenList, String message) {

    }

    @Override
    public void setQualityDetails(AnalysisQualityDetails analysisQualityDetails, String message) {

    }
}
