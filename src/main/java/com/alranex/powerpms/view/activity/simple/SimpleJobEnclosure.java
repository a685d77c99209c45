/*
 * Shows a task's attachment list, opens picture attachments in a gallery, offers a download prompt
 * for other file types, and uploads photos picked by the user one at a time. onCreateView builds
 * the views, the prompt dialog and the listeners, then Begin asks FilePresenter for the list,
 * which comes back through setEnclosureListData. Photos come in through onActivityResult, which
 * seeds the counters and calls startUpload. Each UpLoadResult callback advances the counter and
 * calls startUpload again until the batch is done, and CreateTrue then reloads the list. The task
 * in data, FileUrls and the two counters are state shared across these callbacks.
 */
package com.alranex.powerpms.view.activity.simple;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.DownLoadInfo;
import com.alranex.powerpms.entity.EnclosureFileBean;
import com.alranex.powerpms.entity.UpLoadFileBean;
import com.alranex.powerpms.entity.schedule.ScheduleTaskFeedBackBean;
import com.alranex.powerpms.presenter.FilePresenter;
import com.alranex.powerpms.tool.FullyLinearLayoutManager;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.utils.DateUtil;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.utils.SuffixUtil;
import com.alranex.powerpms.view.activity.currency.GalleryImageActivity;
import com.alranex.powerpms.view.adapter.FiletListAdapter;
import com.alranex.powerpms.view.fragment.currency.BaseFragment;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/***
 * 简单任务附件
 */
public class SimpleJobEnclosure extends BaseFragment implements View.OnClickListener, FiletListAdapter.OnRecyclerViewListener {
    //日志输出标志
    private static final String TAG = "JobResources";

    /**
     * 根布局
     **/
    private View rootView;

    /**
     * Both pull-to-refresh and pull-to-load are turned off in iniView, so the list only changes
     * through Begin.
     */
    private XRefreshView outView;
    private RecyclerView       recyclerView;
    private LinearLayout       btnAdd;//添加图片按钮
    private FullyLinearLayoutManager linearLayoutManager;
    private FiletListAdapter   fileLisAadapter;
    private FilePresenter      filePresenter;
    private Speed_of_progress  progressDialog;
    /**
     * Task read from the fragment arguments under "data"; its task guid keys both the list request
     * and every upload, and it stays null when no arguments were given.
     */
    private ScheduleTaskFeedBackBean data;
    /**
     * Filled for the last non-picture item clicked, just before the download prompt is shown.
     */
    private DownLoadInfo       downLoadInfo;
    /**
     * Host callback that the Add button delegates to; while it is null, tapping Add does nothing.
     */
    private SimpleJobDeatils.OnMainActivityOperationListener onMainActivityOperationListener;

    public SimpleJobDeatils.OnMainActivityOperationListener getOnMainActivityOperationListener() {
        return onMainActivityOperationListener;
    }

    public void setOnMainActivityOperationListener(SimpleJobDeatils.OnMainActivityOperationListener onMainActivityOperationListener) {
        this.onMainActivityOperationListener = onMainActivityOperationListener;
    }


    /**
     * Site base URL, read once in iniView and used to build the image browse URL.
     */
    private String       stStieUrl;                /* 基础地址 */
    private static final int    PhotoPickerCode = 1021;    /* 图片选择器代码 */
    /**
     * Replaced wholesale by each picker result and indexed by UpLoadFileNumber during a batch.
     */
    private              List<String> FileUrls        = new ArrayList<>();                  /* 存每次选择的图片 */
    /**
     * Gets one bean per file sent, added in startUpload, and is kept across batches.
     */
    private List<UpLoadFileBean> upLoadFileBeanList = new ArrayList<>();                  /* 存本次上传的实体类 */
    /**
     * -1 in both counters means no batch is running; onActivityResult sets them to 0 and the photo
     * count, and CreateTrue puts them back to -1.
     */
    private int UpLoadFileNumber = -1;                    /* 上传中，已经上传完毕的文档数量 */
    private int AllFileNumber = -1;                    /* 上传中,总计需要上传的文档 */

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // iniView must run first, because iniListener uses btnAdd and filePresenter, which iniView
        // creates.
        rootView = inflater.inflate(R.layout.job_enclosure, container, false);
        iniView();
        iniDialog();
        iniListener();
        return rootView;
    }

    public Dialog Isok_Dialog;
    public TextView IsokDialog_btn_no;
    public TextView IsokDialog_btn_Jump;
    public TextView IsokDialog_Text;

    /**
     * The dialog is built only on the first call, but the texts below are reapplied on every call;
     * touches outside the dialog do not close it, so only the two buttons do.
     */
    private void iniDialog() {
        if (Isok_Dialog == null) {
            View View_Dialog = getLayoutInflater().inflate(R.layout.success_dialog, null);
            IsokDialog_btn_no = (TextView) View_Dialog.findViewById(R.id.btn_no);
            IsokDialog_btn_Jump = (TextView) View_Dialog.findViewById(R.id.btn_Jump);
            IsokDialog_Text = (TextView) View_Dialog.findViewById(R.id.tv_text);

            Isok_Dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
            Isok_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Isok_Dialog.setContentView(View_Dialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Isok_Dialog.setCanceledOnTouchOutside(false);

            IsokDialog_btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Isok_Dialog != null) {
                        if (Isok_Dialog.isShowing()) {
                            Isok_Dialog.dismiss();
                        }
                    }
                }
            });

            IsokDialog_btn_Jump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Isok_Dialog != null) {
                        if (Isok_Dialog.isShowing()) {
                            Isok_Dialog.dismiss();
                        }
                    }
                }
            });
        }

        IsokDialog_Text.setText("查看该文档需要进行下载");
        IsokDialog_btn_no.setText("取消");
        IsokDialog_btn_Jump.setText("下载");
    }

    private void iniListener() {
        btnAdd.setOnClickListener(this);
        filePresenter.setViewListener(new FilePresenter.IFilePresenterView() {
            @Override
            public void UpLoadResult(BaseEntity b, String UpIfon) {
                try {
                    UpLoadFileBean upLoadFileBean = JSON.parseObject(UpIfon, UpLoadFileBean.class);
                    if (upLoadFileBean != null) {
                        MyLog.d(TAG, "保存的上传参数为：" + upLoadFileBean.toString());
                    }
                } catch (Exception e) {
                    MyLog.d(TAG, "保存上传的数据失败：" + e);
                }
                UpLoadFileNumber++;
                startUpload();//继续上传
            }

            @Override
            public void setEnclosureListData(List<EnclosureFileBean> ls, String error) {
                if (ls != null) {
                    MyLog.d(TAG, ls.toString());
                    fileLisAadapter.setData(ls);
                    fileLisAadapter.notifyDataSetChanged();
                } else {
                    if (error != null && !error.equals("0")) {
                        MyLog.d(TAG, error);
                        showText(error);
                    }
                }
            }
        });
    }

    private void iniView() {
        stStieUrl = AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();
        // The presenter is built without a view; its view listener is attached afterwards in
        // iniListener.
        filePresenter = new FilePresenter(null);
        progressDialog = new Speed_of_progress(getActivity());
        btnAdd = (LinearLayout) rootView.findViewById(R.id.btnAdd);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fileRecycleView);
        linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        linearLayoutManager.setScrollEnabled(false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        fileLisAadapter = new FiletListAdapter(getActivity());
        fileLisAadapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(fileLisAadapter);
        outView = (XRefreshView) rootView.findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);
        final Bundle bundle = this.getArguments();
        // Without arguments, data stays null and no list request is made.
        if (bundle != null) {
            data = (ScheduleTaskFeedBackBean) bundle.getSerializable("data");
            Begin();
        }
    }

    private void Begin() {
        // The result arrives asynchronously in setEnclosureListData; this call is repeated after
        // each upload batch to show the new files.
        filePresenter.getEnclosureList(-1, "TASK", data.getTask_guid());
    }

    @Override
    public void onViewItemClick(int position) {
        // The position indexes the adapter's current data, and each entry is expected to be an
        // EnclosureFileBean.
        EnclosureFileBean  enclosureFileBean = (EnclosureFileBean) fileLisAadapter.getData().get(position);
        String suffix = enclosureFileBean.getFileExt();
        // Items without an extension ignore the click.
        if (suffix != null) {
            switch (SuffixUtil.SuffixToType(suffix)) {
                case PICTURE:      /* 图片 */
                    List<String> imageUrlList = new ArrayList<>();
                    // The gallery gets a one-element list, and item 0 opens on that image.
                    imageUrlList.add(stStieUrl + "/PowerPlat/Control/File.ashx?action=browser&_type=ftp&_fileid=" + enclosureFileBean.getId());
                    Intent intentImg = new Intent(getActivity(), GalleryImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("imgs", (Serializable) imageUrlList);
                    int item = 0;//位第几个item项
                    bundle.putInt("item", item);
                    intentImg.putExtras(bundle);
                    startActivity(intentImg);
                    break;
                default:
                    /** 其他类型 **/
                    downLoadInfo = new DownLoadInfo();
                    //准备下载，给下载实体赋值
                    downLoadInfo.setFileSuffix(enclosureFileBean.getFileExt());
                    // Uses the same browse URL as pictures, read again from the current user's
                    // site info; the date records when the download was prepared.
                    downLoadInfo.setNetUrl(AppCurrentUser.getInstance().getSiteInfo().getSiteUrl() + "/PowerPlat/Control/File.ashx?action=browser&_type=ftp&_fileid=" + enclosureFileBean.getId());
                    downLoadInfo.setName(enclosureFileBean.getName());
                    downLoadInfo.setFileSize(enclosureFileBean.getFileSize());
                    downLoadInfo.setFileSuffix(enclosureFileBean.getFileExt());
                    downLoadInfo.setUpdDate(DateUtil.getNowDate(DateUtil.DatePattern.ALL_TIME));
                    /**提示需要下载**/
                    Isok_Dialog.show();
                    break;
            }
        }
    }

    @Override
    public void onViewLongItemClick(int position) {

    }

    @Override
    public void onClick(android.view.View v) {
        if(v.getId() == R.id.btnAdd){
            if(onMainActivityOperationListener != null){
                onMainActivityOperationListener.onOpenPictrueAction();
            }
        }
    }

    /**
     * Opens the photo picker with a limit of 9 photos and a camera option; the selection returns
     * to onActivityResult under PhotoPickerCode.
     */
    public void JurisdictionOk() {
        PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
        intent.setPhotoCount(9);
        intent.setShowCamera(true);
        startActivityForResult(intent, PhotoPickerCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored before the request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == PhotoPickerCode) {
            if (data != null) {
                List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // Only the first selected path is checked for existence; if it exists, the whole
                // list is accepted.
                File ImgPath_File = new File(photos.get(0));
                if (ImgPath_File.exists()) {
                    FileUrls = photos;
                    // For example, 4 photos give AllFileNumber 4 and UpLoadFileNumber 0, and the
                    // progress dialog stays up until CreateTrue.
                    AllFileNumber = FileUrls.size();
                    UpLoadFileNumber = 0;
                    progressDialog.show();
                    startUpload();
                } else {
                    showText("相册发生错误,照片不存在");
                }
            }
        }
    }

    private void startUpload() {
        // Equality ends the batch; otherwise the file at the current index is sent, and the next
        // step waits for UpLoadResult.
        if (UpLoadFileNumber == AllFileNumber) { /* 当已经上传的数量与本次选择的文档数一致时执行 */
            CreateTrue();
        } else {
            String rid = data.getTask_guid();
            String FileUrl = FileUrls.get(UpLoadFileNumber);
            // Each file gets a freshly generated guid, so repeated uploads of the same path create
            // separate records.
            String file_guid = PublicUtil.getUUid();
            UpLoadFileBean f = new UpLoadFileBean("TASK", rid, FileUrl, file_guid);
            MyLog.d(TAG, "文档上传的数据为：" + f.toString());
            upLoadFileBeanList.add(f);
            filePresenter.upLoadFile(f);
        }
    }

    /**
     * Puts the counters back into the idle state, hides the progress dialog and reloads the list
     * so the new attachments appear.
     */
    private void CreateTrue() {
        UpLoadFileNumber = -1;
        AllFileNumber = -1;
        progressDialog.dismiss();
        Begin();
    }
}
