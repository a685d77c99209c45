/*
 * Shows one quality rectification record, lets its recorder delete it, and sends the checker or
 * the rectifier to a reply screen when it is their turn. onCreate binds the views and asks
 * QualityPresenter for the record's details. The presenter answers through the IQualityView
 * callbacks: setQualityDetails keeps the first returned QualityBean, fills the screen in
 * setViewData, and then GoToRedo may swap this screen for NewQualityRedo. Deletion runs from
 * tv_right to the confirmation dialog, then presenter.addIQualityView with state "removed", then
 * addQuality, which closes the screen with RESULT_OK. The photo grid, the picker result handling
 * and the count text all work on one adapter list, capped at 9 images.
 */
package com.alranex.powerpms.view.activity.quality;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.DataAnalysis.AnalysisQualityDetails;
import com.alranex.powerpms.DataAnalysis.NewQualityParameterBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.EnclosureFileBean;
import com.alranex.powerpms.entity.QualityBean;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.presenter.QualityPresenter;
import com.alranex.powerpms.tool.FullyLinearLayoutManager;
import com.alranex.powerpms.tool.SodukuGridView;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.utils.DateUtil;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.StateUtils;
import com.alranex.powerpms.view.IQualityView;
import com.alranex.powerpms.view.activity.base.OnPermissionListener;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.activity.currency.GalleryImageActivity;
import com.alranex.powerpms.view.adapter.GridViewImageAdapter;
import com.alranex.powerpms.view.adapter.RedoAdapter;
import com.alranex.powerpms.view.custom.TextMoreTextView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 质量整改单详情
 */
public class QualityRedoDetails extends SwipeBackActivity implements View.OnClickListener, IQualityView {
    private static final String TAG = "QualityRedoDetails";


    //拍照管理
    private String[] perms = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final int RC_CAMERA_PERM = 0x5555;
    /**
     * Request codes are told apart in onActivityResult, which acts on them only when the result
     * code is RESULT_OK.
     */
    private static final int PhotoPickerCode = 0x1472;
    private static final int RedoReplyCode = 0x101;

    private XRefreshView outView;

    /**
     * Record id from the launching Intent. When present it drives the first detail request in
     * iniView and the reload after a reply.
     */
    private String QualityTestingId;


    private TextView tvNotifyParty, tvRecordKeeper, tvLabels, tvTitle, tvRectificationMan, tvCopySomeone;
    private LinearLayout adoptView, NotPassView;
    private ImageView ivState;
    private TextMoreTextView moreInspectObject, moreExaminationResult;
    private EditText EditRequirement;
    private RelativeLayout btnStopDate;
    private TextView tvDate, tvStopDate, tvExaminer, tvNumber;
    private SodukuGridView gridView;

    private LinearLayout linRedoReply;
    private Button btnRedoReply;
    private ImageView toRectificationMan, toCopySomeone, toStopDate;

    private DatePickerDialog DateDialog;

    private GridViewImageAdapter adapter;

    /**
     * Gates the date picker, the edit arrows and the requirement field. It starts false and
     * nothing in this class changes it, so the screen is shown read-only.
     */
    private boolean isEdit = false;
    private Speed_of_progress jd;

    private QualityPresenter presenter;
    private UserDataBean userDataBean;

    private QualityBean qualityBean;

    private RecyclerView recycleView;

    private FullyLinearLayoutManager linearLayoutManager;
    private RedoAdapter recycleAdapter;

    /**
     * 责任人ID，责任人Name
     */
    private String RectificationManID, RectificationManName;

    //当前登陆人的身份
    private String Identity = "";

    /**
     * Indexed by the parsed check status in setViewData, so the status must be "0", "1" or "2".
     * Only state 0 gets the rectification layout and the reply buttons.
     */
    public static final int[] states = {
            R.mipmap.icon_quality_unqualified,
            R.mipmap.icon_quality_qualified,
            R.mipmap.icon_quality_accept};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quality_redo_details);
        initTitleBar("  ", "质量整改单", "", this);
        // iniView must run first: the dialog callback, the listeners and setViewWhetherEdit all
        // use views that it binds.
        iniView();
        iniDialog();
        setListener();
        setViewWhetherEdit();
    }

    private void iniDialog() {
        // DatePicker months are 0-based, so the callback adds 1 and the initial month subtracts 1.
        // For example, picking the third month gives monthOfYear 2, which becomes 3 and is shown
        // as the two-digit month.
        DateDialog = new DatePickerDialog(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK, (view12, year, monthOfYear, dayOfMonth) -> {
                    monthOfYear += 1;
                    MyLog.d(TAG, year + "-" + monthOfYear + "-" + dayOfMonth);
                    String month, day;
                    month = DateUtil.getTwoDigitNumber(monthOfYear);
                    day = DateUtil.getTwoDigitNumber(dayOfMonth);
                    tvStopDate.setText(year + "-" + month + "-" + day);
                }
                //DateDialog初始化，显示现在的日期
                , DateUtil.getNowYear(), DateUtil.getNowMonth() - 1, DateUtil.getNowDay());

        // Sets the text of the shared confirmation dialog, which this screen uses only to confirm
        // deletion.
        IsokDialog_Text.setText("您确定删除该条检查数据吗?");
    }


    private void setListener() {
        btnStopDate.setOnClickListener(this);
        btnRedoReply.setOnClickListener(this);
        tv_right.setOnClickListener(this);

        // Confirming marks the loaded bean "removed" and submits it as an update; the answer
        // arrives in addQuality. If no bean has been loaded or passed in, the dialog just closes.
        IsokDialog_btn_Jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Isok_Dialog.dismiss();
                if (qualityBean != null) {
                    qualityBean.set_state("removed");
                    jd.show();
                    presenter.addIQualityView(NewQualityParameterBean.encapsulation(qualityBean));
                }
            }
        });
    }

    private void iniView() {

        // Both extras are optional. The "data" bean is replaced by the server copy once details
        // arrive.
        if (getIntent().getExtras() != null) {
            QualityTestingId = getIntent().getExtras().getString("QualityTestingId");
            qualityBean = (QualityBean) getIntent().getExtras().getSerializable("data");
            MyLog.d(TAG, "质量检查id=" + QualityTestingId);
        }
        userDataBean = AppCurrentUser.getInstance().getUserDataBean();
        jd = new Speed_of_progress(this);

        presenter = new QualityPresenter(this, pd);

        outView = (XRefreshView) findViewById(R.id.custom_view);
        // Both pull gestures are off, so the refresh view only hosts the scrolling content.
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);


        tvNotifyParty = (TextView) findViewById(R.id.tvNotifyParty);//通知方
        tvRecordKeeper = (TextView) findViewById(R.id.tvRecordKeeper);//记录人
        tvLabels = (TextView) findViewById(R.id.tvLabels);//标签
        tvTitle = (TextView) findViewById(R.id.tvTitle);//标题
        tvRectificationMan = (TextView) findViewById(R.id.tvRectificationMan);//整改责任人
        tvCopySomeone = (TextView) findViewById(R.id.tvCopySomeone);//抄送人
        adoptView = (LinearLayout) findViewById(R.id.adoptView);
        NotPassView = (LinearLayout) findViewById(R.id.NotPassView);
        ivState = (ImageView) findViewById(R.id.ivState);//状态码

        moreInspectObject = (TextMoreTextView) findViewById(R.id.moreInspectObject);//检查对象
        moreExaminationResult = (TextMoreTextView) findViewById(R.id.moreExaminationResult);//检查结果
        EditRequirement = (EditText) findViewById(R.id.EditRequirement);//整改要求
        btnStopDate = (RelativeLayout) findViewById(R.id.btnStopDate);
        tvDate = (TextView) findViewById(R.id.tvDate);//检查日期
        tvStopDate = (TextView) findViewById(R.id.tvStopDate);//整改截止日期
        tvExaminer = (TextView) findViewById(R.id.tvExaminer);//检查人员
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        linRedoReply = (LinearLayout) findViewById(R.id.linRedoReply);
        btnRedoReply = (Button) findViewById(R.id.btnRedoReply);

        recycleView = (RecyclerView) findViewById(R.id.recycle);


        toRectificationMan = (ImageView) findViewById(R.id.toRectificationMan);//整改责任人
        toCopySomeone = (ImageView) findViewById(R.id.toCopySomeone);//抄送人
        toStopDate = (ImageView) findViewById(R.id.toStopDate);//日期

        gridView = (SodukuGridView) findViewById(R.id.gridView);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new GridViewImageAdapter(this);
        adapter.setEdit(false);
        // The adapter callback removes a photo from the local list only. A position equal to the
        // list size is the trailing add tile and is ignored. After a removal the count switches to
        // the "n/9" form.
        adapter.setOnItemClickListener(position -> {
            if (position != adapter.getList().size()) {
                adapter.getList().remove(position);
                upDataUrlNumber();
            }
        });
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The slot after the last image starts the picker. Any other slot opens the
                // gallery at that image with the whole list.
                if (position == adapter.getList().size()) {
                    cameraTask();
                } else {
                    Intent intent = new Intent(QualityRedoDetails.this, GalleryImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("imgs", (Serializable) adapter.getList());
                    bundle.putInt("item", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        linearLayoutManager = new FullyLinearLayoutManager(this);
        // Turns off the reply list's own scrolling and leaves scrolling to the enclosing view.
        linearLayoutManager.setScrollEnabled(false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recycleView.setLayoutManager(linearLayoutManager);
        recycleAdapter = new RedoAdapter(this);
        recycleView.setAdapter(recycleAdapter);

        // Without an id no request is made, and setViewData never runs, so the fields stay
        // unfilled.
        if (QualityTestingId != null) {
            MyLog.d(TAG, "列表传来的id：\n" + QualityTestingId);
            presenter.getQualityDetails(QualityTestingId);
            jd.show();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnStopDate://停止时间

                // While isEdit is false, tapping the date row does nothing.
                if (isEdit)
                    DateDialog.show();

                break;
            case R.id.tv_right://删除

                Isok_Dialog.show();
                break;
            case R.id.btnRedoReply://复检回复

                // RectificationManID is set only in setViewData, so this guard also waits for
                // loaded details. Identity tells the reply screen which role is answering.
                if (qualityBean != null && RectificationManID != null) {
                    Intent intent = new Intent(this, RedoReply.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", qualityBean);
                    bundle.putString("identity", Identity);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, RedoReplyCode);
                } else {
                    textDialog.showTitle_Text("系统提示", "暂未获取完成质量检查数据");
                }
                break;
        }
    }

    public void cameraTask() {

        PermissionApplication(perms, "调用摄像头需要您授予权限……", new OnPermissionListener() {
            @Override
            public void onSuccess() {
                // The picker may add only up to the remaining slots. With 4 images already listed,
                // it allows 5 more; at 9 it refuses.
                if (adapter.getList().size() < 9) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(QualityRedoDetails.this);
                    intent.setPhotoCount(9 - adapter.getList().size());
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
     * 是否编辑
     */
    public void setViewWhetherEdit() {
        if (isEdit) {
            toStopDate.setVisibility(View.VISIBLE);
            toCopySomeone.setVisibility(View.VISIBLE);
            toRectificationMan.setVisibility(View.VISIBLE);
        } else {
            toStopDate.setVisibility(View.GONE);
            toCopySomeone.setVisibility(View.GONE);
            toRectificationMan.setVisibility(View.GONE);
        }
        EditRequirement.setFocusableInTouchMode(isEdit);
        EditRequirement.setEnabled(isEdit);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancel, is ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {

                    //相册选择
                    case PhotoPickerCode:
                        if (data != null) {
                            List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                            // Only the first returned path is checked for existence. If that file
                            // is missing, the break leaves the inner switch before
                            // upDataUrlNumber, and no photo is added.
                            File file = new File(photos.get(0));    //转换
                            if (file.exists()) {
                                for (int i = 0; i < photos.size(); i++) {
                                    MyLog.e(TAG, photos.get(i));
                                    adapter.getList().add(photos.get(i));
                                }
                            } else {
                                showText("相册发生错误,照片不存在");
                                break;
                            }
                            upDataUrlNumber();
                        }
                        break;
                    case RedoReplyCode://回复返回的
                        // Reloads so that the new reply and the changed turn show;
                        // setQualityDetails then runs setViewData and GoToRedo again.
                        if (QualityTestingId != null) {
                            MyLog.d(TAG, "列表传来的id：\n" + QualityTestingId);
                            presenter.getQualityDetails(QualityTestingId);
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新照片数量
     */
    public void upDataUrlNumber() {
        adapter.notifyDataSetChanged();
        // Uses the "n/9" format, while setViewData writes "(n)" after a load.
        tvNumber.setText(adapter.getList().size() + "/9");
    }

    /**
     * After each detail load, hands a pending record (state 0) that has no rectification
     * requirement yet over to NewQualityRedo, passing the bean and the current image URLs. Any
     * other record stays on this screen.
     */
    private void GoToRedo() {
        if (qualityBean != null) {
            // A bean with no status counts as state 0 here, as it does in setViewData.
            if ((qualityBean.getCheckStatus() == null || qualityBean.getCheckStatus().equals("0"))
                    && (qualityBean.getChangeContent() == null || qualityBean.getChangeContent().length() < 1)
            ) {
                // finish only schedules closing, so the startActivity call below still runs.
                finish();
                Intent intent = new Intent(this, NewQualityRedo.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", qualityBean);
                bundle.putStringArrayList("FileUrls", (ArrayList<String>) adapter.getList());
                intent.putExtras(bundle);
                startActivity(intent);

            }
        } else {
            textDialog.showTitle_Text("系统提示", "暂未获取到整改单信息");
        }
    }

    @Override
    public void addQuality(BaseEntity baseEntity, String message) {
        jd.dismiss();
        // A null entity leaves the screen open and shows no message.
        if (baseEntity != null) {
            showText("删除成功");
            this.setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void setQualityDetails(AnalysisQualityDetails qualityBeanList, String message) {
        jd.dismiss();
        if (qualityBeanList != null) {
            // Only the first element of the returned value list is used, since the request is for
            // a single id.
            qualityBean = qualityBeanList.getData().getValue().get(0);
            MyLog.d(TAG, qualityBeanList.toString());
            setViewData();
            GoToRedo();
        } else {
            showText(message);
        }
    }

    private void setViewData() {
        if (qualityBean != null) {

            //登陆者是记录人且还没有回复时，可以删除
            if (qualityBean.getRecordHumanId() != null)
            {
                if (qualityBean.getRecordHumanId().equals(userDataBean.getHumanid())) {
                    if (qualityBean.getReply() == null || qualityBean.getReply().size() < 1) {
                        //可以删除
                        tv_right.setVisibility(View.VISIBLE);
                        tv_right.setText("删除");
                    }
                }
            }

            String title = qualityBean.getTitle();
            String tag = qualityBean.getTab();
            // A missing check date is shown as the text "null" and is not truncated.
            String date = qualityBean.getCheckDate() == null ? "null" : qualityBean.getCheckDate();
            String examiner = qualityBean.getCheckHuman();
            String moreInspect = qualityBean.getCheckContent();
            String examinationResults = qualityBean.getCheckResult();
            String notifyParty = qualityBean.getNotifyHuman();
            String recordKeeper = qualityBean.getRecordHuman();
            int state = 0;
            if (qualityBean.getCheckStatus() != null)
                state = Integer.parseInt(qualityBean.getCheckStatus());
            ivState.setImageResource(states[state]);

            //判断部分控件显示或隐藏，判断显示样式条目
            if (state == 0) {
                // For a pending record the reply button goes to whoever has the turn, decided by
                // the parity of the reply count. With 0 replies (even) it is the rectifier's turn;
                // after that reply (1, odd) it is the checker's. IDs are matched with contains, so
                // the user's id may appear anywhere in the stored id string.
                tv_title.setText("质量整改单");
                //判断这个单属不属于复检人
                if (qualityBean.getCheckHumanId() != null && qualityBean.getCheckHumanId().contains(userDataBean.getHumanid()) && (qualityBean.getReply() == null ? 0 : qualityBean.getReply().size()) % 2 == 1) {
                    linRedoReply.setVisibility(View.VISIBLE);
                    btnRedoReply.setText("复检回复");
                    // Identity is passed on to RedoReply with the bean.
                    Identity = "复检人";
                } else if (qualityBean.getChangeHumanId() != null && qualityBean.getChangeHumanId().contains(userDataBean.getHumanid()) && (qualityBean.getReply() == null ? 0 : qualityBean.getReply().size()) % 2 == 0) {
                    linRedoReply.setVisibility(View.VISIBLE);
                    btnRedoReply.setText("整改回复");
                    Identity = "整改人";
                } else {
                    // Users outside both roles, or whose turn it is not, get no reply button.
                    linRedoReply.setVisibility(View.GONE);
                }
            } else {
                linRedoReply.setVisibility(View.GONE);
                tv_title.setText("质量检查单");
            }

            tvTitle.setText(title);
            tvLabels.setText(tag);
            // Only the first 10 characters of a longer date string are shown.
            tvDate.setText(date.length() > 10 ? date.substring(0, 10) : date);
            tvExaminer.setText(examiner);
            moreInspectObject.setText(moreInspect);
            moreExaminationResult.setText(examinationResults);
            // The notify party and record keeper fields are filled only for records that are not
            // pending.
            if (state == 0) {
                NotPassView.setVisibility(View.VISIBLE);
                adoptView.setVisibility(View.GONE);
            } else {
                NotPassView.setVisibility(View.GONE);
                adoptView.setVisibility(View.VISIBLE);
                tvNotifyParty.setText(notifyParty);
                tvRecordKeeper.setText(recordKeeper);
            }
            EditRequirement.setText(qualityBean.getChangeContent());
            // Setting this enables the reply button's guard in onClick.
            RectificationManID = qualityBean.getChangeHumanId();
            RectificationManName = qualityBean.getChangeHuman();
            tvRectificationMan.setText(qualityBean.getChangeHuman());
            tvCopySomeone.setText(qualityBean.getCCHuman());
            String stopDate = qualityBean.getChangedDate() == null ? "null" : qualityBean.getChangedDate();
            tvStopDate.setText(stopDate.length() > 10 ? stopDate.substring(0, 10) : stopDate);
            List<EnclosureFileBean> fileBeans = qualityBean.getCheckFile();
            if (fileBeans != null) {
                MyLog.d(TAG, fileBeans.toString());
                List<String> fileUrl = new ArrayList<>();
                for (int i = 0; i < fileBeans.size(); i++) {
                    // Files without an id are skipped. Each remaining id becomes a browse URL
                    // under the current site URL.
                    if (fileBeans.get(i).getId() != null) {
                        fileUrl.add(AppCurrentUser.getInstance().getSiteInfo().getSiteUrl() + "/PowerPlat/Control/File.ashx?action=browser&_type=ftp&_fileid=" + fileBeans.get(i).getId());
                    }
                }
                tvNumber.setText("(" + fileUrl.size() + ")");
                // Replacing the adapter list means that server images count toward the 9-image
                // picker limit.
                adapter.setList(fileUrl);
                adapter.notifyDataSetChanged();
            } else {
                // With no file list the count reads "暂无数据" and the adapter keeps its previous
                // list.
                tvNumber.setText("暂无数据");
            }

            recycleAdapter.setData(qualityBean.getReply());
            // String concatenation turns a null status into the text "null" before the conversion.
            recycleAdapter.setCheckStatus(StateUtils.ChechCodeToText("" + qualityBean.getCheckStatus()));
            recycleAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void setListData(List<QualityBean> baseEntities, String message) {

    }
}
