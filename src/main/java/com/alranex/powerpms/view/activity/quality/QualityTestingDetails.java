/*
 * Shows one quality-inspection record in a swipe-back screen. onCreate binds the views, builds the
 * status and date dialogs, wires the click listeners, then applies the edit flag to the arrows,
 * the title field, the image adapter and the photo counter. The record id arrives as the
 * "QualityTestingId" intent extra; when present it is passed to QualityPresenter, which reports
 * back through setQualityDetails. Photos are kept in the GridViewImageAdapter's list, capped at
 * nine: tapping the cell after the last image requests camera and storage permissions and opens a
 * picker for the remaining slots, and its result is appended in onActivityResult.
 */
package com.alranex.powerpms.view.activity.quality;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.DataAnalysis.AnalysisQualityDetails;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.QualityBean;
import com.alranex.powerpms.presenter.QualityPresenter;
import com.alranex.powerpms.tool.SodukuGridView;
import com.alranex.powerpms.utils.DateUtil;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.IQualityView;
import com.alranex.powerpms.view.activity.base.OnPermissionListener;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.activity.currency.GalleryImageActivity;
import com.alranex.powerpms.view.adapter.GridViewImageAdapter;
import com.alranex.powerpms.view.custom.PrioritySelectDialog;
import com.alranex.powerpms.view.custom.TextMoreTextView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

public class QualityTestingDetails extends SwipeBackActivity implements View.OnClickListener,IQualityView {
    private static final String TAG = "QualityTestingDetails";

    private QualityPresenter presenter;

    private XRefreshView outView;

    /**
     * Stays null when the activity starts without extras, and in that case no details request is
     * sent.
     */
    private String QualityTestingId;

    private EditText EditTitleName;

    private TextMoreTextView moreInspectObject, moreExaminationResult;

    private RelativeLayout btnLabels, btnDate, btnExaminer, btnState, btnNotifyParty;

    private TextView tvLabels, tvDate, tvExaminer, tvState, tvNumber, tvNotifyParty, tvRecordKeeper;

    private ImageView toLabels, toDate, toExaminer, toNotifyParty, toState;

    private SodukuGridView gridView;

    /**
     * Links the picker launched in cameraTask to the result handled in onActivityResult.
     */
    private static final int PhotoPickerCode = 5234;

    private GridViewImageAdapter adapter;

    /**
     * Built once in iniDialog; it writes the chosen option into tvState.
     */
    private PrioritySelectDialog selectPriorityDialog;

    private DatePickerDialog DateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quality_testing_details);
        // The order matters: setListener and setViewWhetherEdit use buttons, image views and the
        // adapter, and those are only assigned inside iniView.
        initTitleBar("  ", "质量检查详情", "", this);
        iniView();
        iniDialog();
        setListener();
        setViewWhetherEdit();
    }


    private void iniDialog() {
        // The null check keeps a single status dialog instance, while DateDialog is rebuilt on
        // every call.
        if (selectPriorityDialog == null) {
            List<String> list = new ArrayList<String>();
            list.add("让步接受");
            list.add("合格");
            list.add("不合格");
            selectPriorityDialog = new PrioritySelectDialog(this, list);
            selectPriorityDialog.setPrioritySelectDialogOnClickListener(new PrioritySelectDialog.PrioritySelectDialogOnClickListener() {
                @Override
                public void onViewItemClick(int inType, String text) {
                    // A null selection is ignored, so the status label keeps its previous text.
                    if (text != null) {
                        tvState.setText(text);
                    }
                }
            });
        }


        // The dialog opens on today, and DatePicker takes a zero-based month, hence the minus one
        // on the current month.
        DateDialog = new DatePickerDialog(this, DatePickerDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The month arrives zero-based, so picking the fifth of March gives 2, which
                // becomes 3 and is padded to "03". The label then reads yyyy-03-05, the same
                // format iniView uses for its default date.
                month = month + 1;
                MyLog.d(TAG, year + "-" + month + "-" + day);
                String month1 = DateUtil.getTwoDigitNumber(month);
                String day1 = DateUtil.getTwoDigitNumber(day);
                tvDate.setText(year + "-" + month1 + "-" + day1);
            }
        }, DateUtil.getNowYear(), DateUtil.getNowMonth() - 1, DateUtil.getNowDay());
    }

    // 事件设置
    private void setListener() {
        btnLabels.setOnClickListener(this);
        btnDate.setOnClickListener(this);
        btnExaminer.setOnClickListener(this);
        btnState.setOnClickListener(this);
        btnNotifyParty.setOnClickListener(this);
    }

    //初始化布局
    private boolean isEdit = false;

    private void iniView() {
        // Without extras, QualityTestingId keeps its null value and the presenter call at the end
        // of this method is skipped.
        if (getIntent().getExtras() != null) {
            QualityTestingId = getIntent().getExtras().getString("QualityTestingId");

            MyLog.d(TAG, "质量检查id=" + QualityTestingId);


        }
        // pd is inherited from SwipeBackActivity and handed to the presenter together with this
        // activity as its IQualityView.
        presenter = new QualityPresenter(this, pd);

        outView = (XRefreshView) findViewById(R.id.custom_view);
        // Both pull gestures are turned off, so the XRefreshView acts only as a scrolling
        // container.
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);

        EditTitleName = (EditText) findViewById(R.id.EditTitleName);
        moreInspectObject = (TextMoreTextView) findViewById(R.id.moreInspectObject);
        moreExaminationResult = (TextMoreTextView) findViewById(R.id.moreExaminationResult);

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


        int month = DateUtil.getNowMonth();
        String month1 = DateUtil.getTwoDigitNumber(month);
        int day = DateUtil.getNowDay();
        String day1 = DateUtil.getTwoDigitNumber(day);
        // Fills the date label with today in yyyy-MM-dd form, matching what the date dialog writes
        // after a pick.
        tvDate.setText(DateUtil.getNowYear() + "-" + month1 + "-" + day1);


        toLabels = (ImageView) findViewById(R.id.toLabels);
        toDate = (ImageView) findViewById(R.id.toDate);
        toExaminer = (ImageView) findViewById(R.id.toExaminer);
        toNotifyParty = (ImageView) findViewById(R.id.toNotifyParty);
        toState = (ImageView) findViewById(R.id.toState);

        gridView = (SodukuGridView) findViewById(R.id.gridView);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new GridViewImageAdapter(this);
        List<String> list = new ArrayList<>();
        list.add("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=594559231,2167829292&fm=27&gp=0.jpg");
        list.add("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=4233531470,1753260751&fm=27&gp=0.jpg");
        list.add("https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=1060387669,1498970204&fm=27&gp=0.jpg");
        list.add("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3144465310,4114570573&fm=27&gp=0.jpg");
        list.add("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=1742626185,2547278809&fm=27&gp=0.jpg");
        list.add("https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=4271053251,2424464488&fm=27&gp=0.jpg");
        list.add("https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=1802555014,204234422&fm=27&gp=0.jpg");

        // Edit mode is set on the adapter before the list is supplied, and setViewWhetherEdit sets
        // it again later.
        adapter.setEdit(isEdit);
        adapter.setList(list);
        adapter.setOnItemClickListener(new GridViewImageAdapter.OnViewItemClickListener() {
            @Override
            public void onRemoveItemViewClick(int inPosition) {
                // This code treats a position equal to the list size as the add cell, so only real
                // image positions are removed before the grid and counter are refreshed.
                if (inPosition != adapter.getList().size()) {
                    adapter.getList().remove(inPosition);
                    upDataUrlNumber();
                }
            }
        });
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long arg3) {
                // Tapping the add cell starts the permission and picker flow. Any other cell opens
                // GalleryImageActivity with the whole path list and the tapped index.
                if (pos == adapter.getList().size()) {
                    cameraTask();
                } else {
                    Intent intent = new Intent(QualityTestingDetails.this, GalleryImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("imgs", (Serializable) adapter.getList());
                    bundle.putInt("item", pos);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });


        moreInspectObject.setText("1:十里楼台倚翠微\n2:百花深处杜鹃啼\n3:殷勤自与行人语\n4:不似流莺取次飞");
        moreExaminationResult.setText("1:昨夜雨疏风骤\n2:浓睡不消残酒\n3:试问卷帘人\n4:却道海棠依旧\n5:知否。知否。\n6:应是绿肥红瘦。");


        // The details request is sent last, after every view exists, so the callback can safely
        // touch them.
        if (QualityTestingId != null) {
            presenter.getQualityDetails(QualityTestingId);
        }

    }


    public void setViewWhetherEdit() {

        if (isEdit) {
            toLabels.setVisibility(View.VISIBLE);
            toDate.setVisibility(View.VISIBLE);
            toExaminer.setVisibility(View.VISIBLE);
            toNotifyParty.setVisibility(View.VISIBLE);
            toState.setVisibility(View.VISIBLE);
            tvNumber.setVisibility(View.VISIBLE);
        } else {
            toLabels.setVisibility(View.GONE);
            toDate.setVisibility(View.GONE);
            toExaminer.setVisibility(View.GONE);
            toNotifyParty.setVisibility(View.GONE);
            toState.setVisibility(View.GONE);
            tvNumber.setVisibility(View.GONE);
        }

        // When not editing, the title is both disabled and unfocusable, so it is display-only.
        EditTitleName.setFocusableInTouchMode(isEdit);
        EditTitleName.setEnabled(isEdit);
        adapter.setEdit(isEdit);

        // Refreshes the grid and the "n/9" counter so they match the new edit state.
        upDataUrlNumber();
    }




    @Override
    public void onClick(View view) {
        // Lets the base activity handle its own clicks, such as the title bar, before the form
        // buttons are checked.
        super.onClick(view);

        switch (view.getId()) {
            // The labels button does nothing here. The examiner and notify-party buttons are
            // registered but have no case, so their taps fall through.
            case R.id.btnLabels:

                break;
            case R.id.btnDate:
                if (isEdit)
                    DateDialog.show();
                break;
            case R.id.btnState:
                if (isEdit)
                    selectPriorityDialog.show();
                break;
        }

    }

//===============================照片选择==============================================================================

    private static final int RC_CAMERA_PERM = 0x5555;

    private String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 调用摄像头
     */
    public void cameraTask() {
        String tip = "调用摄像头需要您授予权限……";
        PermissionApplication(perms, tip, new OnPermissionListener() {

            @Override
            public void onSuccess() {
                // The picker is limited to the free slots. For example, with 4 images it allows 5
                // more, and with 9 it shows the limit message instead.
                if (adapter.getList().size() < 9) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(QualityTestingDetails.this);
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

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        // Cancelled or failed results return before the request code is even checked.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PhotoPickerCode && returnedIntent != null) {
            List<String> photos = returnedIntent.getStringArrayListExtra("SELECTED_PHOTOS");
            // Only the first returned path is checked for existence; if it exists, every returned
            // path is appended to the adapter's list.
            File file = new File(photos.get(0));
            if (file.exists()) {
                for (int i = 0; i < photos.size(); i++) {
                    MyLog.e(TAG, photos.get(i));
                    adapter.getList().add(photos.get(i));
                }
                upDataUrlNumber();
            } else {
                showText("相册发生错误,照片不存在");
            }
        }
    }

    public void upDataUrlNumber() {
        adapter.notifyDataSetChanged();
        // Shows the current image count against the cap, for example "7/9" with seven images.
        tvNumber.setText(adapter.getList().size() + "/9");
    }


    @Override
    public void setQualityDetails(AnalysisQualityDetails item, String Message) {
        // A non-null result is only logged. A null result logs the presenter's message and shows
        // it to the user.
        if (item != null) {
            MyLog.d("QualityTestingDetails",
                    item.toString()
            );

        } else {
            MyLog.d(TAG, Message);
            showText(Message);
        }
    }

    @Override
    public void addQuality(BaseEntity item, String Message) {

    }

    @Override
    public void setListData(List<QualityBean> list, String Message) {

    }
}
