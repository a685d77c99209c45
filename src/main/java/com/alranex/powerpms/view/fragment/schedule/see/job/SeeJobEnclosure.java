/*
 * Shows the attachment list of the task node held by NodeHelper, opens image attachments in a
 * gallery, offers a download for other types, and uploads photos picked by the user one at a time.
 * onCreateView builds the views, then the confirm dialog, then the listeners. iniView requests the
 * list through FilePresenter, and setEnclosureListData fills the adapter. The add button hands
 * control to the host's listener, and JurisdictionOk opens the photo picker. onActivityResult sets
 * the two upload counters and calls startUpload. Each UpLoadResult advances the counter and calls
 * startUpload again until all files are sent, then CreateTrue reloads the list.
 */
package com.alranex.powerpms.view.fragment.schedule.see.job;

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
import com.alranex.powerpms.application.NodeHelper;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.DownLoadInfo;
import com.alranex.powerpms.entity.EnclosureFileBean;
import com.alranex.powerpms.entity.UpLoadFileBean;
import com.alranex.powerpms.presenter.FilePresenter;
import com.alranex.powerpms.tool.FullyLinearLayoutManager;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.utils.DateUtil;
import com.alranex.powerpms.utils.DownLoadUtils;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.utils.SuffixUtil;
import com.alranex.powerpms.view.activity.base.BaseActivity;
import com.alranex.powerpms.view.activity.currency.GalleryImageActivity;
import com.alranex.powerpms.view.activity.schedule.JobDetails;
import com.alranex.powerpms.view.adapter.FiletListAdapter;
import com.alranex.powerpms.view.adapter.tree.bean.Node;
import com.alranex.powerpms.view.fragment.currency.BaseFragment;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/*
 *作业附件
 */
public class SeeJobEnclosure extends BaseFragment implements View.OnClickListener, FiletListAdapter.OnRecyclerViewListener {
    private static final String TAG = "JobResources";

    /**
     * Confirmation dialog shown before a non-image attachment is downloaded; it is built once in
     * iniDialog and its buttons are wired in iniListener.
     */
    public Dialog Isok_Dialog;
    public TextView IsokDialog_Text, IsokDialog_btn_no, IsokDialog_btn_Jump;

    private View v;
    private LinearLayout btnAdd;
    private RecyclerView recyclerView;
    private FullyLinearLayoutManager linearLayoutManager;
    private FiletListAdapter fileLisAadapter;
    private XRefreshView outView;

    /**
     * Task node read from NodeHelper; its UID keys both the attachment list request and every
     * upload.
     */
    private Node data;//由于带入的值进行操作
    private FilePresenter filePresenter;
    /**
     * Filled by the most recent non-image item click and read later when the dialog's confirm
     * button is pressed.
     */
    private DownLoadInfo downLoadInfo;

    private JobDetails.OnMainActivityOperationListener onMainActivityOperationListener;
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int PhotoPickerCode = 1021;//相册选择请求码
    /**
     * Paths of the current upload batch, indexed by UpLoadFileNumber.
     */
    private List<String> FileUrls = new ArrayList<>();//返回路径地址List
    private Speed_of_progress speedProgress;
    /**
     * Collects every upload bean sent by startUpload, across batches.
     */
    private List<UpLoadFileBean> upLoadFileBeanList = new ArrayList<>();
    /**
     * Both counters are -1 while no upload is running; during a batch the first is the index of
     * the file being sent and the second is the batch size.
     */
    private int UpLoadFileNumber = -1;
    private int AllFileNumber = -1;

    /**
     * Site URL cached in iniView and used to build image browse links.
     */
    private String stStieUrl;

    public JobDetails.OnMainActivityOperationListener getOnMainActivityOperationListener() {
        return onMainActivityOperationListener;
    }

    public void setOnMainActivityOperationListener(JobDetails.OnMainActivityOperationListener onMainActivityOperationListener) {
        this.onMainActivityOperationListener = onMainActivityOperationListener;
    }

    /**
     * 视图启动器
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.job_enclosure, container, false);
        // iniView must run first because iniListener uses the adapter and presenter it creates,
        // and iniListener also needs the dialog buttons that iniDialog creates.
        iniView();
        iniDialog();
        iniListener();
        return v;
    }

    /**
     * 实例化弹出框
     */
    private void iniDialog() {
        // The null check keeps one dialog when the view is recreated, so the buttons wired in
        // iniListener still belong to the shown dialog.
        if (Isok_Dialog == null) {
            View view = getLayoutInflater().inflate(R.layout.success_dialog, null);
            IsokDialog_btn_no = (TextView) view.findViewById(R.id.btn_no);
            IsokDialog_btn_Jump = (TextView) view.findViewById(R.id.btn_Jump);
            IsokDialog_Text = (TextView) view.findViewById(R.id.tv_text);

            Isok_Dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
            Isok_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Isok_Dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Isok_Dialog.setCanceledOnTouchOutside(false);
            IsokDialog_Text.setText("查看该附件需要进行下载");
        }
    }

    /**
     * 设置监听
     */
    private void iniListener() {
        btnAdd.setOnClickListener(this);

        IsokDialog_btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Isok_Dialog.dismiss();
            }
        });

        IsokDialog_btn_Jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Isok_Dialog.dismiss();
                // Downloads whatever downLoadInfo the last clicked item set; the host activity
                // must be a BaseActivity for this cast.
                DownLoadUtils.CurrencyDownLoadFile((BaseActivity) SeeJobEnclosure.this.getActivity(), downLoadInfo);
            }
        });

        // This anonymous listener is registered after iniView registered the fragment itself,
        // which is why the fragment's own item callbacks are empty.
        fileLisAadapter.setOnRecyclerViewListener(new FiletListAdapter.OnRecyclerViewListener() {
            @Override
            public void onViewItemClick(int position) {
                // Assumes every adapter item is an EnclosureFileBean; an item with a null
                // extension is ignored.
                EnclosureFileBean enclosureFileBean = (EnclosureFileBean) fileLisAadapter.getData().get(position);
                String fileExt = enclosureFileBean.getFileExt();
                if (fileExt != null) {
                    //判断格式
                    switch (SuffixUtil.SuffixToType(fileExt)) {
                        case PICTURE://图片就加载图片视图
                        {
                            List<String> list = new ArrayList<String>();
                            // Images are not downloaded; the browse URL is built from the cached
                            // site URL plus the file id and passed as the only entry, at index 0,
                            // to the gallery.
                            list.add(stStieUrl + "/PowerPlat/Control/File.ashx?action=browser&_type=ftp&_fileid=" + enclosureFileBean.getId());
                            Intent intent = new Intent(getActivity(), GalleryImageActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("imgs", (Serializable) list);
                            bundle.putInt("item", 0);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;

                        default: {
                            downLoadInfo = new DownLoadInfo();
                            downLoadInfo.setFileSuffix(enclosureFileBean.getFileExt());
                            // Same browse path as for images, but the site URL is read fresh from
                            // AppCurrentUser instead of the cached field.
                            downLoadInfo.setNetUrl(AppCurrentUser.getInstance().getSiteInfo().getSiteUrl() +
                                    "/PowerPlat/Control/File.ashx?action=browser&_type=ftp&_fileid=" + enclosureFileBean.getId());
                            downLoadInfo.setName(enclosureFileBean.getName());
                            downLoadInfo.setFileSize(enclosureFileBean.getFileSize());
                            downLoadInfo.setFileSuffix(enclosureFileBean.getFileExt());
                            // Stamps the download record with the current time, not the server's
                            // file date.
                            downLoadInfo.setUpdDate(DateUtil.getNowDate(DateUtil.DatePattern.ALL_TIME));
                            // Nothing downloads until the user confirms in the dialog.
                            Isok_Dialog.show();
                        }
                        break;
                    }
                }
            }

            @Override
            public void onViewLongItemClick(int position) {

            }
        });
        filePresenter.setViewListener(new FilePresenter.IFilePresenterView() {
            @Override
            public void UpLoadResult(BaseEntity baseEntity, String result) {
                // The parsed bean is only logged; the counter advances even when parsing fails, so
                // one bad response does not stall the batch.
                UpLoadFileBean upLoadFileBean = null;
                try {
                    upLoadFileBean = JSON.parseObject(result, UpLoadFileBean.class);
                    if (upLoadFileBean != null) {
                        MyLog.d(TAG, "保存的上传参数为：" + upLoadFileBean.toString());
                    }
                } catch (Exception e) {
                    MyLog.d(TAG, "保存上传的数据失败：" + e);
                }
                //继续上传下一个文件
                UpLoadFileNumber++;
                startUpload();
            }

            @Override
            public void setEnclosureListData(List<EnclosureFileBean> enclosureFileBeanList, String res) {
                // A null list shows the presenter's message unless that message is null or "0".
                if (enclosureFileBeanList != null) {
                    MyLog.d(TAG, enclosureFileBeanList.toString());
                    fileLisAadapter.setData(enclosureFileBeanList);
                    fileLisAadapter.notifyDataSetChanged();
                } else {
                    if (res != null && !res.equals("0")) {
                        MyLog.d(TAG, res);
                        showText(res);
                    }
                }
            }
        });
    }

    /**
     * 实例化
     */

    private void iniView() {
        stStieUrl = AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();
        // The presenter is shared by the list request and the uploads, and both answer through the
        // one view listener set in iniListener.
        filePresenter = new FilePresenter(null);
        speedProgress = new Speed_of_progress(getActivity());

        btnAdd = (LinearLayout) v.findViewById(R.id.btnAdd);
        recyclerView = (RecyclerView) v.findViewById(R.id.fileRecycleView);
        linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        // The list itself does not scroll, and both pull actions of the surrounding XRefreshView
        // are disabled below.
        linearLayoutManager.setScrollEnabled(false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        fileLisAadapter = new FiletListAdapter(getActivity());
        fileLisAadapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(fileLisAadapter);

        outView = (XRefreshView) v.findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);

        // The bundle only acts as a flag here; the node itself comes from the NodeHelper
        // singleton.
        if (getArguments() != null) {
            data = NodeHelper.INSTANCE.getNode();
            Begin();
        }
    }

    private void Begin() {
        if (data == null) {
            return;
        }
        // Also called from CreateTrue, so the list is reloaded after every finished upload batch.
        filePresenter.getEnclosureList(-1, "TASK", data.getUID());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd: {
                // With no host listener attached, the add button does nothing.
                if (onMainActivityOperationListener != null) {
                    onMainActivityOperationListener.onOpenPictrueAction();
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * 权限验证允许所选额回调
     */
    public void JurisdictionOk() {
        // Allows up to 9 photos plus the camera; the result comes back through onActivityResult
        // under PhotoPickerCode.
        PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
        intent.setPhotoCount(9);
        intent.setShowCamera(true);
        startActivityForResult(intent, PhotoPickerCode);
    }

    @Override
    public void onViewItemClick(int position) {

    }

    @Override
    public void onViewLongItemClick(int position) {

    }

    /**
     * 获取选中照片的地址回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoPickerCode && data != null) {
                // Needs at least one path, because index 0 is read directly.
                List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                File file = new File(photos.get(0));
                // Only the first path is checked for existence before the whole selection becomes
                // the batch.
                if (file.exists()) {
                    FileUrls = photos;
                    // For example, picking 3 photos sets the batch size to 3 and the index to 0,
                    // so startUpload sends the file at index 0 first.
                    AllFileNumber = FileUrls.size();
                    UpLoadFileNumber = 0;
                    speedProgress.show();
                    startUpload();
                } else {
                    showText("相册发生错误,照片不存在");
                }
            }
        }
    }

    /**
     * 开始上传逻辑
     */
    private void startUpload() {
        //两个一样就直接结束
        if (UpLoadFileNumber == AllFileNumber) {
            //更新UI数据
            CreateTrue();
        } else {
            // Each call sends the file at the current index with a fresh UUID, tagged "TASK" and
            // the task UID; with 3 files the index goes 0, 1, 2, and at 3 it equals the batch size
            // and CreateTrue runs instead.
            String taskGuid = data.getUID();//任务ID字段
            String currentFilePath = FileUrls.get(UpLoadFileNumber);
            String fileGuid = PublicUtil.getUUid();
            UpLoadFileBean upLoadFileBean = new UpLoadFileBean("TASK", taskGuid, currentFilePath, fileGuid);
            MyLog.d(TAG, "文档上传的数据为：" + upLoadFileBean.toString());
            upLoadFileBeanList.add(upLoadFileBean);
            filePresenter.upLoadFile(upLoadFileBean);
        }
    }

    private void CreateTrue() {
        // Returns both counters to the idle value -1 before the progress view closes and the list
        // reloads.
        UpLoadFileNumber = -1;
        AllFileNumber = -1;
        speedProgress.dismiss();
        //上传结束后刷新附件列表
        Begin();
    }

}
