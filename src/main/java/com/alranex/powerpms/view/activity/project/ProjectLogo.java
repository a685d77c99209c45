/*
 * Lets the user replace a project's logo: it shows the current icon, picks or takes one photo,
 * uploads that file, then saves the project with the id the upload returns as its icon. The
 * project arrives as a serializable "data" extra. The button asks for permissions and opens the
 * photo picker, and onActivityResult previews the chosen file and starts the upload. Two presenter
 * callbacks chain the rest: the upload callback submits a "modified" project record, and the save
 * callback closes the page with RESULT_OK. The progress dialog shown before the upload is
 * dismissed when the upload fails or when the save answers.
 */
package com.alranex.powerpms.view.activity.project;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.DataAnalysis.NewProjectParameterBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.EnclosureFileBean;
import com.alranex.powerpms.entity.ProjectBean;
import com.alranex.powerpms.entity.UpLoadFileBean;
import com.alranex.powerpms.presenter.FilePresenter;
import com.alranex.powerpms.presenter.ProjectPresenter;
import com.alranex.powerpms.tool.RoundCornerImageView;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.utils.ImageLoadUtlis;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.activity.base.OnPermissionListener;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * Describe:项目中logo修改操作页面
 */

public class ProjectLogo extends SwipeBackActivity implements View.OnClickListener {

    private static final String TAG = "ProjectLogo";
    /**
     * Permission requestCode
     */
    private static final int RC_CAMERA_PERM = 0x5555;
    /**
     * Request code that onActivityResult matches to recognise the photo picker's answer.
     */
    private static final int PhotoPickerCode = 0x1472;
    /**
     * Both permissions are requested together before the picker opens, since the picker is shown
     * with its camera option on.
     */
    private String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private RoundCornerImageView ivHeader;
    private XRefreshView outView;
    private Button btnReplace;

    private FilePresenter filePresenter;//上传文件的操作
    private ProjectPresenter presenter;
    private Speed_of_progress progressDialog;
    /**
     * Local path of the picked photo; it stays empty until onActivityResult accepts a file that
     * exists on disk.
     */
    private String logoUrl = "";
    private String projectGuid = "";
    private ProjectBean projectBean;

    @Override
    protected void onCreate(Bundle outState) {
        super.onCreate(outState);
        setContentView(R.layout.project_logo);
        initTitleBar("  ", "LOGO", "", this);
        // iniView must run before setListener, because it creates the presenters and the progress
        // dialog that setListener attaches callbacks to.
        iniView();
        setListener();
    }

    private void setListener() {
        btnReplace.setOnClickListener(this);

        //项目Logo保存结果的回执
        presenter.setViewListener(new ProjectPresenter.IProjectPresenterView() {
            @Override
            public void addProject(BaseEntity bean, String errorMsg) {
                progressDialog.dismiss();///取消显示的dialog
                try {
                    if (bean != null && bean.isSuccess()) {
                        setResult(Activity.RESULT_OK);
                        ProjectLogo.this.finish();
                    } else {
                        showText(errorMsg);
                    }
                } catch (Exception e) {
                    MyLog.d(TAG, "发生了什么错误??" + e);
                }
            }
        });

        //上传成功以后的回执
        filePresenter.setViewListener(new FilePresenter.IFilePresenterView() {

            @Override
            public void UpLoadResult(BaseEntity bean, String errorMsg) {
                try {
                    // On success the second argument carries the uploaded file's id rather than an
                    // error text, and it becomes the project's icon. A fresh bean holding just the
                    // "modified" state, the guid and that id is encapsulated and saved, and the
                    // dialog stays up until addProject answers.
                    if (bean != null && bean.isSuccess() && errorMsg != null) {//成功了以后
                        projectBean = new ProjectBean();
                        projectBean.set_state("modified");
                        projectBean.setProject_guid(projectGuid);
                        projectBean.setEpsProjIcon(errorMsg);

                        presenter.addProject(NewProjectParameterBean.encapsulation(projectBean));//上传数据
                    } else {
                        //后续是失败操作
                        progressDialog.dismiss();///取消显示值
                    }
                } catch (Exception e) {
                    MyLog.e(TAG, "上传文件发生错误?" + e);
                }
            }

            @Override
            public void setEnclosureListData(List<EnclosureFileBean> mListData, String SuccessInfo) {
                //获得附件列表的返回值
            }
        });
    }

    private void iniView() {

        ivHeader = (RoundCornerImageView) findViewById(R.id.ivHeader);

        outView = (XRefreshView) findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);

        btnReplace = (Button) findViewById(R.id.btnReplace);


        filePresenter = new FilePresenter(null);
        presenter = new ProjectPresenter(null);
        progressDialog = new Speed_of_progress(this);

        // Without extras projectBean stays null, so Begin shows nothing and UploadLogo shows a
        // data-error dialog instead of uploading.
        if (getIntent().getExtras() != null) {
            projectBean = (ProjectBean) getIntent().getExtras().getSerializable("data");
            projectGuid = projectBean.getProject_guid();
            MyLog.d(TAG, "传到项目logo更换页的数据为" + projectBean);
        }

        Begin();
    }

    private void Begin() {
        // The current logo is loaded from the site's file handler, using the project's stored icon
        // id as the file id, with size arguments 120 by 120.
        if (null != projectBean) {
            //头像
            ImageLoadUtlis.ImageLoad(this, AppCurrentUser.getInstance().getSiteInfo().getSiteUrl() + "/PowerPlat/Control/File.ashx?action=browser&_type=ftp&_fileid=" + projectBean.getEpsProjIcon(), ivHeader, 120, 120,
                    R.mipmap.img_load_in, //加载中站位
                    R.mipmap.temporary1  //出错站位
            );
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        switch (id) {
            case R.id.btnReplace:
                cameraTask();
                break;
            default:
        }
    }

    /**
     * 调用系统摄像头
     */
    private void cameraTask() {
        PermissionApplication(perms, "调用摄像头需要您授予权限……", new OnPermissionListener() {
            @Override
            public void onSuccess() {
                PhotoPickerIntent intent = new PhotoPickerIntent(ProjectLogo.this);
                // Only one photo can be chosen, which is why onActivityResult reads only the first
                // selected path.
                intent.setPhotoCount(1);//设置可以选择的图片个数
                intent.setShowCamera(true);//是否显示相机
                startActivityForResult(intent, PhotoPickerCode);
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * onActivityResult 获得摄像头或相册的数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns here, so the shown logo and logoUrl stay unchanged.
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == PhotoPickerCode && data != null) {

            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");

            // The path is checked on disk first, so a missing file shows a message and no upload
            // starts.
            if (new File(photos.get(0)).exists()) {
                //执行后续操作
                logoUrl = photos.get(0);

                // The local file is previewed at once, before the upload and the save have
                // succeeded.
                ImageLoadUtlis.ImageLoad(this, logoUrl, ivHeader, 120, 120,
                        R.mipmap.img_load_in, //加载中站位
                        R.mipmap.temporary1  //出错站位
                );

                UploadLogo();
            } else {
                showText("相册发生错误,照片不存在");
            }
        }
    }

    /**
     * 上传Logo的操作
     */
    private void UploadLogo() {
        if (projectBean != null) {
            String busId = projectBean.getProject_guid();
            String FileUrl = logoUrl;
            String FileId = PublicUtil.getUUid();
            MyLog.d(TAG, "文件id为" + FileId);
            // The file is sent with type "Project" and the project guid as its business id, under
            // the freshly generated file id.
            UpLoadFileBean ufb = new UpLoadFileBean("Project", busId, FileUrl, FileId);
            progressDialog.show();
            filePresenter.upLoadFile(ufb);

        } else {
            textDialog.showTitle_Text("系统提示", "抱歉,项目数据错误");
        }
    }


}
