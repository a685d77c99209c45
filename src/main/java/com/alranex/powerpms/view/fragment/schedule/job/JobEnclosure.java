/*
 * Shows the attachments of one task and uploads photos the user picks for it, one file at a time.
 * iniView reads the task from the "data" argument and asks FilePresenter for its attachment list,
 * which comes back in setEnclosureListData. Tapping the add button only notifies the host activity
 * through onMainActivityOperationListener; the public JurisdictionOk opens a photo picker for up
 * to 9 images. The picked paths drive a chain: startUpload sends the file at UpLoadFileNumber, and
 * UpLoadResult advances the counter and calls startUpload again. Once the counter equals
 * AllFileNumber, CreateTrue resets both counters and reloads the list.
 */
package com.alranex.powerpms.view.fragment.schedule.job;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.EnclosureFileBean;
import com.alranex.powerpms.entity.UpLoadFileBean;
import com.alranex.powerpms.entity.schedule.ScheduleTaskFeedBackBean;
import com.alranex.powerpms.presenter.FilePresenter;
import com.alranex.powerpms.tool.FullyLinearLayoutManager;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.activity.schedule.JobDetails;
import com.alranex.powerpms.view.adapter.FiletListAdapter;
import com.alranex.powerpms.view.fragment.currency.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 周期性作业详情中的附件
 */
public class JobEnclosure extends BaseFragment implements View.OnClickListener, FiletListAdapter.OnRecyclerViewListener {
    /**
     * 日志的TAG
     */
    private static final String TAG = "JobResources";
    /**
     * 选择照片的请求码
     */
    private static final int PhotoPickerCode = 1021;
    /**
     * 整个的布局
     */
    private View v;
    /**
     * 主Activity的回调方法对应的拟定的接口
     */
    private JobDetails.OnMainActivityOperationListener onMainActivityOperationListener;
    /**
     * 附件列表
     */
    private RecyclerView recyclerView;
    /**
     * Add button; its clicks reach onClick, which passes the request on to the host activity.
     */
    private LinearLayout btnAdd;
    /**
     * 附件列表的适配器
     */
    private FiletListAdapter fileLisAadapter;
    //数据
    private FilePresenter filePresenter;
    /**
     * Progress indicator shown when an upload batch starts and dismissed in CreateTrue after the
     * last file.
     */
    private Speed_of_progress jd;
    /**
     * 列表显示的样式控制器
     */
    private FullyLinearLayoutManager linearLayoutManager;
    private XRefreshView outView;
    /**
     * 上传的图片文件列表
     */
    private List<String> FileUrls = new ArrayList<>();
    /**
     * 已提交上传的文件列表
     */
    private List<UpLoadFileBean> upLoadFileBeanList = new ArrayList<>();
    /**
     * 当前上传的照片数量
     */
    private int UpLoadFileNumber = -1;
    /**
     * 全部要上传的照片数量
     */
    private int AllFileNumber = -1;
    /**
     * 上传的作业
     */
    private ScheduleTaskFeedBackBean data;

    public JobDetails.OnMainActivityOperationListener getOnMainActivityOperationListener() {
        return onMainActivityOperationListener;
    }

    /**
     * The host activity sets this so the add button can reach it; while it is null, taps on the
     * button do nothing.
     */
    public void setOnMainActivityOperationListener(JobDetails.OnMainActivityOperationListener onMainActivityOperationListener) {
        this.onMainActivityOperationListener = onMainActivityOperationListener;
    }

    /**
     * 重写Fragment中的onCreateView方法，加载布局，初始化界面，设置监听器
     *
     * @param inflater           是布局转换器
     * @param container          容器
     * @param savedInstanceState 保存的状态
     * @return View 返回job_enclosure布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载布局
        v = inflater.inflate(R.layout.job_enclosure, container, false);
        //初始化界面
        iniView();
        //初始化监听器
        iniListener();
        return v;
    }

    /**
     * 初始化监听器
     */
    private void iniListener() {
        btnAdd.setOnClickListener(this);
        filePresenter.setViewListener(new FilePresenter.IFilePresenterView() {
            @Override
            public void setEnclosureListData(List<EnclosureFileBean> list, String code) {
                // A non-null list replaces the adapter's rows. A null list with code "0" is
                // silent, and any other code is logged and shown as a message.
                if (list != null) {
                    MyLog.d(TAG, list.toString());
                    fileLisAadapter.setData(list);
                    fileLisAadapter.notifyDataSetChanged();
                } else {
                    if (code != null && !code.equals("0")) {
                        MyLog.d(TAG, code);
                        showText(code);
                    }
                }
            }

            @Override
            public void UpLoadResult(BaseEntity entity, String DataResults) {
                // The response text is parsed only to log it; a parse failure is logged and does
                // not stop the batch.
                try {
                    UpLoadFileBean upLoadFileBeans = JSON.parseObject(DataResults, UpLoadFileBean.class);
                    if (upLoadFileBeans != null) {
                        MyLog.d(TAG, "保存的上传参数为：" + upLoadFileBeans.toString());
                    }
                } catch (Exception e) {
                    MyLog.d(TAG, "保存上传的数据失败：" + e);
                }
                // Advances to the next file whatever the parse outcome, so each reply sends the
                // following file until the count reaches the batch size.
                UpLoadFileNumber++;
                startUpload();
            }
        });
    }

    /**
     * 初始化界面
     */
    private void iniView() {
        filePresenter = new FilePresenter(null);
        jd = new Speed_of_progress(getActivity());

        btnAdd = (LinearLayout) v.findViewById(R.id.btnAdd);
        recyclerView = (RecyclerView) v.findViewById(R.id.fileRecycleView);

        linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        linearLayoutManager.setScrollEnabled(false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        fileLisAadapter = new FiletListAdapter(getActivity());

        fileLisAadapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(fileLisAadapter);

        outView = (XRefreshView) v.findViewById(R.id.custom_view);
        // Both pull gestures are off, so the list is reloaded only through Begin.
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);

        //参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The task whose attachments are shown; its task guid keys both the list request and
            // every upload.
            data = (ScheduleTaskFeedBackBean) bundle.getSerializable("data");
            Begin();
        }
    }

    private void Begin() {
        // The same "TASK" value and task guid are used for each upload in startUpload, so the
        // reload after a batch lists the new files.
        filePresenter.getEnclosureList(-1, "TASK", data.getTask_guid());
    }

    /**
     * 实现OnClickListener监听方法
     *
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:
                if (onMainActivityOperationListener != null) {
                    // The fragment does not open the picker itself; it only notifies the host
                    // activity.
                    onMainActivityOperationListener.onOpenPictrueAction();
                }
                break;
        }
    }

    /**
     * 有相册权限
     */
    public void JurisdictionOk() {
        // Opens the picker with a camera entry and a cap of 9 photos; the result returns to
        // onActivityResult under PhotoPickerCode.
        PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
        intent.setPhotoCount(9);
        intent.setShowCamera(true);
        startActivityForResult(intent, PhotoPickerCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled picker starts no upload.
        if (resultCode != -1) {
            return;
        }
        switch (requestCode) {
            case PhotoPickerCode:
                if (data != null) {
                    List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Only the first picked path is checked for existence; if it exists, the whole
                    // picked list becomes the batch.
                    File file = new File(photos.get(0));
                    if (file.exists()) {
                        FileUrls = photos;
                        AllFileNumber = FileUrls.size();
                        // Example: picking 3 photos sets AllFileNumber to 3 and UpLoadFileNumber
                        // to 0. startUpload then sends indices 0, 1 and 2, and on the fourth call
                        // finds 3 equal to 3 and finishes.
                        UpLoadFileNumber = 0;
                        jd.show();
                        startUpload();
                    } else {
                        showText("相册发生错误,照片不存在");
                    }
                }
                break;
        }
    }

    /**
     * 开始上传文档
     */
    private void startUpload() {
        // Equality ends the chain; every earlier call sends exactly one file and waits for
        // UpLoadResult before the next.
        if (UpLoadFileNumber == AllFileNumber) {
            CreateTrue();
        } else {
            String TaskGuid = data.getTask_guid();
            String FileUrl = FileUrls.get(UpLoadFileNumber);
            // Each file gets a fresh id from PublicUtil.getUUid, which goes into its upload
            // request.
            String FileGuid = PublicUtil.getUUid();
            UpLoadFileBean upLoadFileBean = new UpLoadFileBean("TASK", TaskGuid, FileUrl, FileGuid);
            MyLog.d(TAG, "文档上传的数据为：" + upLoadFileBean.toString());
            upLoadFileBeanList.add(upLoadFileBean);
            filePresenter.upLoadFile(upLoadFileBean);
        }
    }

    /**
     * 文件全部上传完成
     */
    private void CreateTrue() {
        // Back to -1 so the counters show that no batch is running.
        UpLoadFileNumber = -1;
        AllFileNumber = -1;
        jd.dismiss();
        //展示上传的文件
        Begin();
    }

    @Override
    public void onViewItemClick(int position) {

    }

    @Override
    public void onViewLongItemClick(int position) {
    }
}
