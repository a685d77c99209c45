/*
 * Lets the person fixing a quality inspection item, or the person rechecking it, post a reply with
 * text and up to nine photos, then notifies the other side. Saving runs a chain of asynchronous
 * presenter callbacks. A recheck with a passing or conceded result first updates the inspection
 * record in addQuality. The reply is then added in addQualityRedo, and photos are uploaded one by
 * one through UpLoadResult. CreateTrue then sends one message per notified person, and its send
 * callback calls CreateTrue again, which closes the screen. The progress dialog shown in Submit
 * stays up across the whole chain and is dismissed on the first failure or at the end.
 */
package com.alranex.powerpms.view.activity.quality;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.DataAnalysis.AnalysisQualityDetails;
import com.alranex.powerpms.DataAnalysis.NewMessageParameterBean;
import com.alranex.powerpms.DataAnalysis.NewQualityParameterBean;
import com.alranex.powerpms.DataAnalysis.NewQualityReplyParameterBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.EnclosureFileBean;
import com.alranex.powerpms.entity.Message;
import com.alranex.powerpms.entity.QualityBean;
import com.alranex.powerpms.entity.QualityReplyBean;
import com.alranex.powerpms.entity.UpLoadFileBean;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.presenter.FilePresenter;
import com.alranex.powerpms.presenter.MessagePresenter;
import com.alranex.powerpms.presenter.QualityPresenter;
import com.alranex.powerpms.presenter.QualityRedoPresenter;
import com.alranex.powerpms.tool.SodukuGridView;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.IQualityRedoView;
import com.alranex.powerpms.view.IQualityView;
import com.alranex.powerpms.view.activity.base.OnPermissionListener;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.activity.currency.GalleryImageActivity;
import com.alranex.powerpms.view.adapter.GridViewImageAdapter;
import com.alranex.powerpms.view.custom.PrioritySelectDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * Acts as the view for both the reply presenter and the inspection presenter; the identity read
 * from the launching intent decides which side is replying and who gets notified.
 */
public class  RedoReply extends SwipeBackActivity implements View.OnClickListener, IQualityRedoView, IQualityView {
    /**
     * Values expected in the "identity" extra; Submit also saves the same string as the reply's
     * type.
     */
    public final static String ChangeHumanString = "整改人";
    public final static String CheckHumanString = "复检人";
    private final static String TAG = "RedoReply";
    /**
     * Request code checked in onActivityResult; cameraTask passes the same number as a literal.
     */
    private final static int PhotoPickerCode = 5234;
    private XRefreshView outView;
    //复检结果选择按钮
    private RelativeLayout btnRecheckResult;
    //回复内容
    private EditText editReply;
    //回复信息记录人
    private TextView tvRecordKeeper, tvTextNumber, tvPictureNumber, tvRecheckResult;
    private SodukuGridView gridView;
    private GridViewImageAdapter adapter;
    private PrioritySelectDialog selectStateDialog;
    private String stCheckStatus = null;//若为复检人 值为对话框选中的位置 ： 0：不合格 1：合格 2：让步接受
    /**
     * Built by Submit and reused by addQuality, so the inspection update's callback posts the
     * reply prepared before it.
     */
    private QualityReplyBean qualityReplyBean;
    /**
     * RedoID is the new reply's id and is also the info id of every uploaded photo.
     */
    private String RectificationManID, RectificationManName, RedoID, stContext;
    /**
     * Filled by Begin from comma-separated strings; CreateTrue reads both lists with the same
     * index.
     */
    private List<String> NotifyIdList, NotifyNameList;
    //创建消息实体集
    private List<Message> messages = new ArrayList<>();
    private MessagePresenter messagePresenter;
    //质量检查单
    private QualityBean qualityData;
    private QualityPresenter qualityPresenter;
    //消息是否已发送
    private boolean isMessageSendTrue;
    private String userId;
    //文件上传接口
    private FilePresenter filePresenter;
    private List<String> fileUrls = new ArrayList<>();
    //识别身份 整改人 ？  复检人 ？
    private String identity = "";
    private QualityRedoPresenter presenter;
    private UserDataBean userDataBean;
    private Speed_of_progress jd;
    /**
     * -1 means no upload is running; addQualityRedo sets the total and the next index, and
     * CreateTrue resets both.
     */
    private int UpLoadFileNumber = -1, AllFileNumber = -1;
    //相机和存储权限
    private String[] perms = {
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quality_redo_reply);
        // iniView must run before setListener, because setListener registers on presenters and
        // views that iniView creates.
        initTitleBar("  ", "整改回复", "保存", this);
        //初始化
        iniView();
        //初始化 结果选择 对话框
        iniDialog();
        //设置事件 监听
        setListener();
    }


    //初始化 结果选择 对话框
    private void iniDialog() {
        // Built once; a list position becomes the status code, so the order of these three entries
        // fixes the codes 0, 1 and 2.
        if (selectStateDialog == null) {
            List<String> states = new ArrayList<>();
            states.add("不合格");
            states.add("合格");
            states.add("让步接受");
            //弹出方式选择列表对话框
            selectStateDialog = new PrioritySelectDialog(this, states);
            //点击事件
            selectStateDialog.setPrioritySelectDialogOnClickListener
                    (new PrioritySelectDialog.PrioritySelectDialogOnClickListener() {
                        @Override
                        public void onViewItemClick(int position, String text) {
                            //点击事件
                            if (text != null) {
                                // Example: picking the second entry stores "1"; Submit treats any
                                // stored value other than "0" as needing the inspection record
                                // updated.
                                stCheckStatus = position + "";
                                tvRecheckResult.setText(text);
                            }
                        }
                    });
        }
    }

    private void setListener() {
        btnRecheckResult.setOnClickListener(this);
        // Runs after the message batch is sent; it does not look at entity, so the flag is set and
        // the repeated CreateTrue call finishes the screen.
        messagePresenter.setViewListener(new MessagePresenter.IMessagePresenterView() {
            @Override
            public void setSendMessageReturn(BaseEntity entity, String message) {
                isMessageSendTrue = true;
                jd.dismiss();
                CreateTrue();
            }
        });
        editReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MyLog.e("输入过程中执行该方法", "文字变化");
                // The counter shows the real length for 1 to 1000 characters; empty text, or more
                // than 1000, shows 0/1000, so 1200 characters reads 0/1000.
                if (s.length() > 0 && s.length() <= 1000) {
                    tvTextNumber.setText(s.length() + "/1000");
                } else {
                    tvTextNumber.setText("0/1000");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                MyLog.e("输入前确认执行该方法", "开始输入");
            }

            @Override
            public void afterTextChanged(Editable s) {
                MyLog.e("输入结束执行该方法", "输入结束");
            }
        });
        filePresenter.setViewListener(new FilePresenter.IFilePresenterView() {
            @Override
            public void UpLoadResult(BaseEntity entity, String message) {
                // Files go up one at a time: each finished upload starts the next, and fileUrls[0]
                // was already sent by addQualityRedo, so UpLoadFileNumber starts at 1. Example
                // with 3 photos: AllFileNumber is 3; callbacks send index 1, then 2, and the third
                // callback finds the counter at 3 and moves on to CreateTrue. A failed upload
                // ends the chain and shows the server message.
                if (entity == null) {
                    // Resetting both counters lets a later save start a fresh upload count.
                    UpLoadFileNumber = -1;
                    AllFileNumber = -1;
                    jd.dismiss();
                    showText(message);
                    return;
                }
                // True once every index below AllFileNumber has been sent.
                if (UpLoadFileNumber == AllFileNumber) {
                    CreateTrue();
                } else {
                    String strInfoID, FileName, PK;
                    strInfoID = RedoID;
                    FileName = fileUrls.get(UpLoadFileNumber);
                    PK = PublicUtil.getUUid();
                    UpLoadFileBean upLoadFileBean = new UpLoadFileBean("PS_APP_QualityReply", strInfoID, FileName, PK);
                    filePresenter.upLoadFile(upLoadFileBean);
                }
                UpLoadFileNumber = UpLoadFileNumber + 1;
            }

            @Override
            public void setEnclosureListData(List<EnclosureFileBean> list, String message) {

            }
        });
    }

    //初始化
    private void iniView() {
        // The presenters are built here before setListener attaches callbacks to filePresenter and
        // messagePresenter.
        this.jd = new Speed_of_progress(this);
        presenter = new QualityRedoPresenter(this, null);
        qualityPresenter = new QualityPresenter(this, null);
        messagePresenter = new MessagePresenter();
        //文件上传
        filePresenter = new FilePresenter(null);
        // The current user's id becomes the reply author, the record keeper and the message
        // sender.
        userDataBean = AppCurrentUser.getInstance().getUserDataBean();
        userId = userDataBean.getHumanid();
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // The launcher must pass the inspection record under "data"; if extras exist without
            // it, the next lines throw NullPointerException.
            qualityData = (QualityBean) bundle.getSerializable("data");
            //获取 是整改人回复还是复检人回复
            identity = bundle.getString("identity");
            //整改回复人  及ID
            RectificationManID = qualityData.getChangeHumanId();
            RectificationManName = qualityData.getChangeHuman();
        }
        tvPictureNumber = (TextView) findViewById(R.id.tvPictureNumber);
        outView = (XRefreshView) findViewById(R.id.custom_view);
        // Pulling is turned off in both directions.
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);
        editReply = (EditText) findViewById(R.id.editReply);
        tvRecordKeeper = (TextView) findViewById(R.id.tvRecordKeeper);
        tvTextNumber = (TextView) findViewById(R.id.tvTextNumber);
        //整改结果
        tvRecheckResult = (TextView) findViewById(R.id.tvRecheckResult);
        //照片
        gridView = (SodukuGridView) findViewById(R.id.gridView);
        btnRecheckResult = (RelativeLayout) findViewById(R.id.btnRecheckResult);
        adapter = new GridViewImageAdapter(this);
        adapter.setEdit(true);
        // A position equal to the list size is the add cell after the photos, which cannot be
        // removed; any other position removes that photo and refreshes the counter.
        adapter.setOnItemClickListener(position -> {
            if (position != adapter.getList().size()) {
                adapter.getList().remove(position);
                upDataUrlNumber();
            }
        });
        gridView.setAdapter(adapter);
        // Same layout rule: the trailing cell opens the picker, and a photo opens the gallery at
        // that photo with the whole list.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            if (position == adapter.getList().size()) {
                cameraTask();
            } else {
                Intent intent = new Intent(this, GalleryImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("imgs", (Serializable) adapter.getList());
                bundle.putInt("item", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Begin runs only when the record, user id and fixer id are all present; otherwise the
        // notify lists stay null and CreateTrue closes the screen without sending messages.
        if (qualityData != null && userId != null && RectificationManID != null) {
            Begin();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnRecheckResult:
                //选择状态
                selectStateDialog.show();
                break;
            // The title bar's right button, labelled save in onCreate.
            case R.id.tv_right:
                if (editReply.getText().toString() == null || editReply.getText().toString().length() <= 0) {
                    textDialog.showTitle_Text("系统提示", "回复内容不能为空");
                } else {
                    // A fixer may submit at once, while a checker must also have chosen a result;
                    // for any other identity the button does nothing.
                    if (identity != null && identity.equals(ChangeHumanString)) {
                        Submit();
                    } else {
                        if (identity != null && identity.equals(CheckHumanString)) {
                            if (stCheckStatus==null) {
                                textDialog.showTitle_Text("系统提示", "状态不能为空");
                            }else {
                                Submit();
                            }
                        }
                    }
                }
                break;
        }
    }

    //初始化
    private void Begin() {
        // The record keeper field shows the fixer's name for both identities.
        tvRecordKeeper.setText(RectificationManName);
        // The recheck is told to the person fixing it; a fixer's reply to the checker.
        boolean recheck = CheckHumanString.equals(identity);
        // Example: an id string "a,b" gives two recipients, so the matching name string needs at
        // least two comma parts for CreateTrue's lookups.
        NotifyIdList = new ArrayList<>(Arrays.asList((recheck ? RectificationManID : qualityData.getCheckHumanId()).split(",")));
        NotifyNameList = new ArrayList<>(Arrays.asList((recheck ? RectificationManName : qualityData.getCheckHuman()).split(",")));
        if (recheck) {
            btnRecheckResult.setVisibility(View.VISIBLE);
            tv_title.setText("复检回复");
        } else {
            btnRecheckResult.setVisibility(View.GONE);
            tv_title.setText("整改回复");
        }
        MyLog.d(TAG, "整改人ID：" + qualityData.getChangeHumanId() + "\n" + "用户id：" + userId);
        // Only a warning is shown; the lists above are already built, and with no identity they
        // come from the checker's side.
        if (identity == null || identity.length() < 1) {
            textDialog.showTitle_Text("系统提示", "异常 identity为空");
        }
    }

    public void cameraTask() {
        PermissionApplication(perms, "调用摄像头需要您授予权限……", new OnPermissionListener() {
            @Override
            public void onSuccess() {
                // Nine photos is the cap, matching the n/9 counter, and each pick adds a single
                // photo.
                if (adapter.getList().size() < 9) {
                    //启动相册
                    PhotoPickerIntent photoPickerIntent = new PhotoPickerIntent(RedoReply.this);
                    photoPickerIntent.setPhotoCount(1);
                    photoPickerIntent.setShowCamera(true);
                    startActivityForResult(photoPickerIntent, 5234);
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
     * 调用摄像头回调：确定后 相片的路径
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled pick adds nothing.
        if (resultCode != -1) {
            return;
        }
        //相册返回图片
        if (requestCode == PhotoPickerCode && data != null) {
            List<String> urls = data.getStringArrayListExtra("SELECTED_PHOTOS");
            // Only the first returned path is tested for existence before all returned paths are
            // appended.
            if (new File(urls.get(0)).exists()) {
                for (int i = 0; i < urls.size(); i++) {
                    MyLog.e(TAG, urls.get(i));
                    //添加到集合中
                    adapter.getList().add(urls.get(i));
                }
                upDataUrlNumber();
            } else {
                showText("相册发生错误,照片不存在");
            }
        }
    }

    //刷新照片集合
    public void upDataUrlNumber() {
        // Called after both adding and deleting, so the grid and its n/9 counter stay in step.
        adapter.notifyDataSetChanged();
        tvPictureNumber.setText(adapter.getList().size() + "/9");
    }

    //准备提交数据
    private void Submit() {
        // A new bean and a new id are made on every save, so trying again after a failure posts
        // under a fresh reply id.
        qualityReplyBean = new QualityReplyBean();
        //生成 BusinessID
        RedoID = PublicUtil.getUUid();
        MyLog.d(TAG, "系统生成的整改单id为：" + "\n" + RedoID);
        //回复内容
        stContext = editReply.getText().toString();
        qualityReplyBean.set_state("added");
        qualityReplyBean.setId(RedoID);
        //质量检查单id
        qualityReplyBean.setMasterId(qualityData.getId());
        //回复人id
        qualityReplyBean.setReplyHumanId(userId);
        //回复人
        qualityReplyBean.setReplyHuman(userDataBean.getApp_humanname());
        //回复人类型
        qualityReplyBean.setReplyType(identity);
        //录入人
        qualityReplyBean.setRegHumId(userId);
        //录入人
        qualityReplyBean.setRegHumName(userDataBean.getApp_humanname());
        //回复内容
        qualityReplyBean.setReplyContent(stContext + "");
        MyLog.d(TAG, "质量整改单需要提交的数据：" + "\n" + qualityReplyBean.toString());
        jd.show();
        //需要提交数据
        if (stCheckStatus != null && (!stCheckStatus.equals("0"))) {
            //复检人须同时提交 合格状态 至检查单
            qualityData.set_state("modified");
            //设置修改之后的质量合格状态
            qualityData.setCheckStatus(stCheckStatus);
            //修改质量检查单
            NewQualityParameterBean newQualityParameterBean = NewQualityParameterBean.encapsulation(qualityData);
            // Statuses "1" and "2" update the inspection record first; addQuality then adds the
            // reply.
            qualityPresenter.addIQualityView(newQualityParameterBean);
        } else {
            //添加质量整改回复
            NewQualityReplyParameterBean newQualityParameterBean = NewQualityReplyParameterBean.encapsulation(qualityReplyBean);
            // A null status (fixer) or "0" (not passed) adds the reply straight away.
            presenter.addIQualityRedoView(newQualityParameterBean);
        }

    }

    /**
     * Required by IQualityView; list and detail results are not used on this screen.
     */
    @Override
    public void setListData(List<QualityBean> list, String message) {

    }

    @Override
    public void addQualityRedo(BaseEntity entity, String message) {
        // Both ways of adding a reply end here, whether or not the inspection record was updated
        // first.
        if (entity != null) {
            //判断 有无文件 回复
            if (adapter.getList().size() > 0) {
                // With photos, the flow passes through UpLoadResult before CreateTrue; without
                // photos it goes straight to messaging.
                fileUrls = adapter.getList();
                AllFileNumber = fileUrls.size();
                UpLoadFileNumber = 1;
                String strInfoID, FileName, PK;
                strInfoID = RedoID;
                FileName = fileUrls.get(0);
                PK = PublicUtil.getUUid();
                UpLoadFileBean upLoadFileBean = new UpLoadFileBean("PS_APP_QualityReply", strInfoID, FileName, PK);
                filePresenter.upLoadFile(upLoadFileBean);
            } else {
                CreateTrue();
            }
        } else {
            // Ends the chain on failure; the form stays filled, so saving again rebuilds the reply
            // in Submit.
            jd.dismiss();
            showText(message);
        }
    }

    //发送消息接口
    private void CreateTrue() {
        // Clears the upload counters whether CreateTrue comes from the upload chain, from
        // addQualityRedo or from the message callback.
        UpLoadFileNumber = -1;
        AllFileNumber = -1;
        //判断 有无人员 回复
        if (NotifyIdList != null && NotifyIdList.size() > 0 && isMessageSendTrue == false) {
            // One message per recipient, each tied to the inspection record through its id as both
            // group id and key value.
            for (int i = 0; i < NotifyIdList.size(); i++) {
                Message mes = new Message();
                mes.set_state("added");
                //标题最好放 事件内容
                mes.setTitle("质量检查：" + qualityData.getTitle());
                //接收人ID
                mes.setToHumanId(NotifyIdList.get(i) + "");
                //接收人名字
                mes.setToHumanName(NotifyNameList.get(i) + "");
                //发送人
                mes.setFromHumanId(userDataBean.getHumanid() + "");
                mes.setFromHumanName(userDataBean.getApp_humanname() + "");
                //消息类型
                mes.setMessageType("notify");
                //是否为 事件类型
                mes.setIsPowerMessage("1");
                //命名空间
                mes.setKeyWord("PS_APP_Quality");
                //PK
                mes.setGroupId(qualityData.getId());
                //KeyValue
                mes.setKeyValue(qualityData.getId());
                // identity is not null-checked here: Submit, the only way here, runs only for the
                // two identities.
                if (identity.equals(CheckHumanString)) {
                    //消息内容
                    String contentText = "尊敬的" + NotifyNameList.get(i) + "您收到一条质量整改信息";
                    mes.setContentText(contentText);
                } else {
                    //消息内容
                    String contentText = "尊敬的" + NotifyNameList.get(i) + "您收到一条质量整改回复信息";
                    mes.setContentText(contentText);
                }
                // Messages collect in the field and go out as a single batch below.
                messages.add(mes);
            }
            if (messages != null && messages.size() > 0) {
                //创建实体类并引用 标识
                NewMessageParameterBean newMessageParameterBean = NewMessageParameterBean.encapsulation(messages);
                //添加
                messagePresenter.setSendMessage(newMessageParameterBean);
            }
        } else {
            // Reached when nobody is to be notified or after the send callback; -1 tells the
            // launcher the result is OK.
            jd.dismiss();
            showText("回复成功");
            setResult(-1);
            finish();
        }

    }

    @Override
    public void addQuality(BaseEntity entity, String message) {
        // The update succeeded, so the reply built in Submit is now added, which leads on to
        // addQualityRedo.
        if (entity != null) {
            //添加质量整改回复
            NewQualityReplyParameterBean newQualityParameterBean = NewQualityReplyParameterBean.encapsulation(qualityReplyBean);
            presenter.addIQualityRedoView(newQualityParameterBean);
        } else {
            // A failed record update stops the chain before any reply is added.
            jd.dismiss();
            showText(message);
        }
    }

    @Override
    public void setQualityDetails(AnalysisQualityDetails entity, String message) {

    }
}
