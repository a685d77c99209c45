/*
 * Lists the attachments of one task and lets the people tied to the task add a photo, either taken
 * with the camera or picked from the album. iniView creates the presenter, sets KeyWord and, from
 * the "data" argument, KeyValue, then calls Begin to request the list. setListener binds the
 * presenter callbacks, which fill the adapter and move the upload sequence forward. The chooser
 * dialog sets PhotoType and calls cameraTask, which gets permissions through the parent listener
 * and starts the camera or picker with PhotoType as its request code. onActivityResult gathers the
 * file paths and calls UpLoadFile, which uploads the first file; each UpLoadResult then uploads
 * the next until the count is reached and the list is reloaded.
 */
package com.alranex.powerpms.view.fragment.task;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.EnclosureFileBean;
import com.alranex.powerpms.entity.TaskBean;
import com.alranex.powerpms.entity.UpLoadFileBean;
import com.alranex.powerpms.presenter.FilePresenter;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.utils.DateUtil;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.activity.base.OnPermissionListener;
import com.alranex.powerpms.view.activity.base.SuperActivityOperationListener;
import com.alranex.powerpms.view.activity.task.TaskDetails;
import com.alranex.powerpms.view.adapter.task.TaskEnclosureAdapter;
import com.alranex.powerpms.view.fragment.currency.BaseFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 任务附件
 */
public class TaskEnclosure extends BaseFragment implements View.OnClickListener, TaskEnclosureAdapter.OnRecyclerViewListener{
    private static final String TAG = "TaskEnclosure";

    private View v;
    private RecyclerView recyclerView;//全部列表区域
    private LinearLayoutManager linearLayoutManager;
    private TaskEnclosureAdapter adapter;
    private XRefreshView outView;

    private TaskBean data;//当前任务信息
    /**
     * Camera and storage permissions that cameraTask asks for together before any capture or pick.
     */
    private String[] perms ={Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Both codes serve as the PhotoType value and as the startActivityForResult request code, so
     * onActivityResult can tell the two flows apart.
     */
    private static final int PhotographCode=1001;//拍照code
    private static final int PhotoPickerCode=1002;//选取照片code
    /**
     * Set just before the camera starts, because the camera intent only writes to this file and
     * returns no path; it is saved in the instance state so it survives recreation of the
     * fragment.
     */
    private File mPhotoFileCapture;//拍照文件容器
    private FilePresenter presenter;
    private int PhotoType=0;//判断是拍照还是选取照片
    //要上传文件的路径集合
    private List<String> fileUrlList=new ArrayList<>();
    private Speed_of_progress jd;

    /**
     * One-based count of upload results still expected: UpLoadFile sets it to 1 after sending
     * index 0, and each result compares it with AllFileNumber.
     */
    private int UpLoadFileNumber=-1;//上传文件的序号
    private int AllFileNumber=-1;//上传文件的总数

    /**
     * Fixed to "PS_APP_Task" in iniView and sent with both the list request and the first upload.
     */
    private String KeyWord="";//上传文件时关联的获取文件时返回的类型
    private String KeyValue="";//上传文件时关联的获取文件时传入的id


    /**
     * Set by the host activity; without it cameraTask returns and nothing happens.
     */
    private SuperActivityOperationListener superActivityOperationListener;//父类获取权限
    public SuperActivityOperationListener getSuperActivityOperationListener() {
        return superActivityOperationListener;
    }
    public void setSuperActivityOperationListener(SuperActivityOperationListener superActivityOperationListener) {
        this.superActivityOperationListener = superActivityOperationListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.task_item_enclosure, container, false);
        // Restores the capture path and the chosen mode, so a camera result that arrives after the
        // fragment is recreated still finds its file.
        if (savedInstanceState != null) {
            PhotoType = savedInstanceState.getInt("PhotoType", PhotoType);
            String capturePath = savedInstanceState.getString("PhotoFileCapture");
            if (capturePath != null) {
                mPhotoFileCapture = new File(capturePath);
            }
        }

        // The presenter is created in iniView, so setListener has to run after it.
        iniView();
        setListener();

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("PhotoType", PhotoType);
        if (mPhotoFileCapture != null) {
            outState.putString("PhotoFileCapture", mPhotoFileCapture.getPath());
        }
    }


    /**
     * 绑定回调处理
     */
    private void setListener() {
        presenter.setViewListener(new FilePresenter.IFilePresenterView() {
            @Override
            public void UpLoadResult(BaseEntity list, String Error) {
              // Worked count for three files: UpLoadFile sends index 0 with the number at 1;
              // result one sends index 1 and moves it to 2; result two sends index 2 and moves it
              // to 3; result three matches 3, hides the progress and reloads the list. With one
              // photo the first result matches at once.
              if (UpLoadFileNumber==AllFileNumber){
                  //上传结束
                  jd.dismiss();
                  Begin();
              }else{
                  // Later files are sent under "PS_APP_Quality" with the task id, not under
                  // KeyWord and KeyValue.
                  String parentID=data.getId();
                  String Url=fileUrlList.get(UpLoadFileNumber);
                  String Guid= PublicUtil.getUUid();
                  UpLoadFileBean obj=new UpLoadFileBean("PS_APP_Quality",parentID,Url,Guid);
                  presenter.upLoadFile(obj);
              }
              // The counter moves forward after each result, including the last one, so it ends
              // one past AllFileNumber.
              UpLoadFileNumber++;
            }

            @Override
            public void setEnclosureListData(List<EnclosureFileBean> list, String Error) {
                // A null list with the error "0" is treated as nothing to report, so no message is
                // shown.
                if (list != null) {
                    MyLog.d(TAG,list.toString());
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();

                } else {
                    if (Error != null && !Error.equals("0")) {
                        MyLog.d(TAG,Error);
                        showText(Error);
                    }
                }
            }

        });

    }

    private void iniView() {
        jd=new Speed_of_progress(getActivity());
        recyclerView = (RecyclerView) v.findViewById(R.id.relativeLayout);
        //创建线性布局
        linearLayoutManager = new LinearLayoutManager( getActivity ( ) );
        //垂直方向
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //给RecyclerView设置布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TaskEnclosureAdapter ( getActivity ( ) );
        adapter.setOnRecyclerViewListener ( this );
        recyclerView.setAdapter(adapter);

        outView = (XRefreshView) v.findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);
        // Created with a null view and given its callbacks later through setViewListener.
        presenter=new FilePresenter(null);
        KeyWord="PS_APP_Task";
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Reads the task from the arguments; KeyValue needs a non-null task here, or the call
            // fails.
            data = (TaskBean)bundle.getSerializable("data");
            KeyValue=data.getId();
            Begin();
        }

    }

    public TaskBean getData() {
        return data;
    }

    /**
     * Swaps in another task and reloads its attachments; data must not be null, since its id is
     * read at once.
     */
    public void setData(TaskBean data) {
        this.data = data;
        KeyValue=data.getId();
        MyLog.d(TAG,"KeyValue："+KeyValue);
        Begin();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    @Override
    public void onViewItemClick(int position) {
        // Position 0 is the add-attachment entry; every other row changes the selection.
        if (position!=0){
            //正常点击
            int onitm = 0;
            if(adapter.getIsSelected()!=null&&adapter.getIsSelected().size()>0){

                // Leaves onitm at the last key the adapter reports as selected, or at 0 when
                // nothing is selected.
                for (int key :
                        adapter.getIsSelected()) {
                    onitm = key;
                }
            }
            //更改选中项
            adapter.SetSelect(position);
            // Redraws both the old and the new row so the highlight moves; when they are the same
            // row it is redrawn once.
            if (onitm!=position){
                //群更新变化了颜色地方
                adapter.notifyItemChanged(onitm);
                adapter.notifyItemChanged(position);
            }else{
                adapter.notifyItemChanged(position);
            }

        }else{
            // Only the creator, the person responsible or an executor of the task may add
            // attachments.
            if (TaskDetails.isCreatePeople() || TaskDetails.isResponsiblePeople() || TaskDetails.isExecutorPeople()){
                //新增附件界面
                showDialog();
            }else{
                showText("您不属于该任务相关人员");
            }

        }
    }

    @Override
    public void onDownLoadItemClick(int position) {
        showText(position+"点击下载");
    }

    @Override
    public void onShareItemClick(int position) {
        showText(position+"点击分享");
    }

    @Override
    public void onCollectionItemClick(int position) {
        showText(position+"点击收藏");
    }

    /**
     * 显示 选择对话框
     */
    private void showDialog() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);

        final Dialog pictureDialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        final TextView btnPric = (TextView) view.findViewById(R.id.btn_pric);
        final TextView btnPhotograph = (TextView) view.findViewById(R.id.btn_Photograph);
        final TextView btnNo = (TextView) view.findViewById(R.id.btn_no);
        //直接拍照
        btnPric.setOnClickListener(v -> {
            pictureDialog.dismiss();
            // PhotoType is stored before cameraTask so that UpLoadFile can later tell which flow
            // produced the files.
            PhotoType = PhotographCode;
            cameraTask(PhotoType);
        });
        //选取照片
        btnPhotograph.setOnClickListener(v -> {
            pictureDialog.dismiss();
            PhotoType = PhotoPickerCode;
            cameraTask(PhotoType);
        });
        //取消
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureDialog.dismiss();
            }
        });
        pictureDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = pictureDialog.getWindow();
        //添加动画
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        // The window is full width and wrap-content high, with a vertical offset equal to the
        // display height, and it uses the menu animation style.
        lp.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        pictureDialog.onWindowAttributesChanged(lp);
        pictureDialog.setCanceledOnTouchOutside(true);
        pictureDialog.show();
    }



    /**
     * 拍照任务
     */
    public void cameraTask(int PhotoType) {
        //请求相机权限4.0和去储存器权限6.0以上可执行任务
        if (superActivityOperationListener==null){
            return;
        }
        // The capture or pick starts only in onSuccess; a refused permission ends in the empty
        // onFail.
        superActivityOperationListener.ActivityPermissionApplication(perms,"调用摄像头需要您授予权限……", new OnPermissionListener() {
            @Override
            public void onSuccess() {
                // This reads the method parameter, which hides the field of the same name.
                if (PhotoType == PhotographCode) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera starts only if some app can handle the capture intent and the
                    // image file could be created; otherwise the tap does nothing.
                    if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                        File photoFile = null;
                        try {
                            photoFile = DateUtil.createDefaultImageFile();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        if (photoFile != null) {
                            mPhotoFileCapture = photoFile;
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                            startActivityForResult(takePictureIntent, PhotoType);
                        }
                    }
                } else if (PhotoType == PhotoPickerCode) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
                    // The picker is limited to one photo, which matches onActivityResult checking
                    // only the first path.
                    intent.setPhotoCount(1);
                    intent.setShowCamera(true);
                    startActivityForResult(intent, PhotoType);
                }
            }

            @Override
            public void onFail() {
            }
        });
    }


    /**
     * 处理回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored, so no upload starts.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == PhotographCode) {
            //调用相机
            List<String> photos = new ArrayList<>();
            // Uses the file created in cameraTask, as the camera returns no path of its own.
            photos.add(mPhotoFileCapture.getPath());
            fileUrlList = photos;
            // 上传文件资源
            UpLoadFile();

        } else if (requestCode == PhotoPickerCode) {
            //调用相册
            if (data != null) {
                List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                fileUrlList.clear();
                // Only the first returned path is checked for existence before all returned paths
                // are queued.
                File file = new File(photos.get(0));
                if (file.exists()) {
                    for (int i = 0; i < photos.size(); i++) {
                        MyLog.e(TAG, photos.get(i));
                        fileUrlList .add(photos.get(i));
                    }
                    // 上传文件资源
                    UpLoadFile();
                } else {
                    showText("相册发生错误,照片不存在");
                }
            }
        }
    }

    private void UpLoadFile() {
        // Both branches set up the same first upload; if no task is loaded, or PhotoType is
        // neither code, only a message is shown.
        if (PhotoType == PhotographCode && data != null) {
            jd.show();
            // AllFileNumber is the total number of files, which UpLoadResult compares against the
            // result count.
            AllFileNumber=fileUrlList.size();
            UpLoadFileNumber=1;
            String Url=fileUrlList.get(0);
            String Guid= PublicUtil.getUUid();
            UpLoadFileBean obj=new UpLoadFileBean(KeyWord,KeyValue,Url,Guid);
            presenter.upLoadFile(obj);

        } else if (PhotoType == PhotoPickerCode && data != null) {
            jd.show();
            AllFileNumber=fileUrlList.size();
            UpLoadFileNumber=1;
            String Url=fileUrlList.get(0);
            String Guid= PublicUtil.getUUid();
            UpLoadFileBean obj=new UpLoadFileBean(KeyWord,KeyValue,Url,Guid);
            presenter.upLoadFile(obj);
        } else {
            showText("暂未获取到对应任务信息");
        }
    }



    private void Begin() {
        //获取附件列表
        presenter.getEnclosureList(-1,KeyWord,KeyValue);
    }
}
