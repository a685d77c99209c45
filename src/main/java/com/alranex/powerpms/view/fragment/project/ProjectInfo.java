/*
 * Shows one project's details and lets an administrator replace the project's logo. onCreateView
 * builds the views and presenters, registers the callbacks, then calls setData to fill the fields
 * from projectBean. Changing the logo is a chain of steps. A logo tap checks admin rights and asks
 * for permissions, then opens the photo picker. onActivityResult starts UploadLogo, and
 * UpLoadResult saves the new icon id through addProject. The addProject callback runs Begin, which
 * reloads the details, and setProjectDetails redraws them. The progress dialog jd stays open
 * across that whole chain.
 */
package com.alranex.powerpms.view.fragment.project;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.alranex.powerpms.view.activity.base.SuperActivityOperationListener;
import com.alranex.powerpms.view.adapter.project.ProjectMainAdapter;
import com.alranex.powerpms.view.fragment.BaseFragment;

import java.io.File;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 项目信息 项目名称 项目编号 建设部位 项目经理 项目状态 业主单位 EPS名称 简介
 */
public class ProjectInfo extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "ProjectInfo";
    private View v;
    /**
     * The dialog is shown in UploadLogo and is closed only by a failure branch or by
     * setProjectDetails, so it covers the upload, the save and the reload as a single wait.
     */
    private Speed_of_progress jd;
    private FilePresenter filePresenter;
    private ProjectPresenter presenter;
    private XRefreshView outView;//控件

    //控件
    private TextView tvProjectNameText;//项目名称
    private TextView tvProjectNumberText;//项目编号
    private TextView tvProjectPlaceText;//建设部位
    private TextView tvProjectManagerText;//项目经理
    private TextView tvProjectStateText;//项目状态
    private TextView tvOwnerText;//业主单位
    private TextView tvEpsText;//Eps名称
    private TextView tvIntroductionText;//简介
    private RoundCornerImageView ivLogo;//项目图标

    //变量
    private String projectGuid;
    private ProjectBean projectBean;
    /**
     * The host uses this only to request permissions; while it is null, cameraTask does nothing,
     * so tapping the logo has no effect.
     */
    private SuperActivityOperationListener superActivityOperationListener;
    /**
     * Local path of the picked photo; onActivityResult sets it just before UploadLogo reads it.
     */
    private String logoUrl = "";//项目头像地址


    //请求码
    private static final int PhotoPickerCode = 101;//相机
    //权限申请
    private String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //请求地址相关
    private String siteUrl;//网站地址





    /**
     * The order matters: iniView must run first because setListener registers on the presenters
     * and the logo view it creates, and setData writes into its text views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.project_item_info, container, false);
        iniView(); //初始化控件
        setListener();
        setData();
        return v;
    }
    /**
     * Set to true in this fragment only after a logo change has been saved, so the holder can tell
     * the project data changed.
     */
    private boolean isBackRefresh = false;
    public boolean isBackRefresh() {
        return isBackRefresh;
    }
    public void setBackRefresh(boolean backRefresh) {
        isBackRefresh = backRefresh;
    }

    public SuperActivityOperationListener getSuperActivityOperationListener() {
        return superActivityOperationListener;
    }

    public void setSuperActivityOperationListener(SuperActivityOperationListener superActivityOperationListener) {
        this.superActivityOperationListener = superActivityOperationListener;
    }

    public ProjectBean getProjectBean() {
        return projectBean;
    }

    public void setProjectBean(ProjectBean projectBean) {
        this.projectBean = projectBean;
        MyLog.d(TAG, projectBean.toString());
        // Before onCreateView there are no views yet; onCreateView shows the bean then.
        if (v != null) setData();
    }

    /**
     * Links the presenter callbacks into the logo-change chain: an upload result leads to a save,
     * a save result leads to a reload, and a reload result redraws the screen.
     */
    private void setListener() {
        //项目主动请求监听
        presenter.setViewListener(new ProjectPresenter.IProjectPresenterView() {
            //添加项目【修改项目】
            @Override
            public void addProject(BaseEntity addProjectResult, String context) {
                // After a successful save, the details are fetched again instead of patching the
                // bean locally; the dialog stays open until setProjectDetails closes it.
                if (addProjectResult != null && addProjectResult.isSuccess()) {//修改成功
                    isBackRefresh = true;
                    Begin();
                } else {
                    jd.dismiss();
                    showText(context);
                }
            }

            //获取项目信息
            @Override
            public void setProjectDetails(ProjectBean projectBean, String content) {
                // Closes the dialog that has been open since UploadLogo, whether or not the reload
                // returned a bean.
                jd.dismiss();
                if (projectBean != null) {
                    MyLog.d(TAG, projectBean.toString());
                    ProjectInfo.this.projectBean = projectBean;
                    setData();
                } else {
                    MyLog.d(TAG, content);
                    showText(content);
                }
            }
        });
        //文件请求监听
        filePresenter.setViewListener(new FilePresenter.IFilePresenterView() {
            @Override
            public void setEnclosureListData(List<EnclosureFileBean> enclosureFileBeanList, String context) {
                //设置附件列表
            }
            @Override
            public void UpLoadResult(BaseEntity upLoadResultData, String context) {
                // A null upLoadResultData counts as a failed upload: the progress dialog shown by
                // UploadLogo is dismissed and an error is shown.
                try {
                    // The string returned with a successful upload becomes the new EpsProjIcon,
                    // which is the file id that setData puts into the image URL.
                    if (upLoadResultData != null && upLoadResultData.isSuccess() && context != null) {
                        // A new bean holding only the modified state, the project id and the icon
                        // is sent through addProject; its result comes back in the addProject
                        // callback above.
                        ProjectBean projectBean = new ProjectBean();
                        projectBean.set_state("modified");
                        projectBean.setProject_guid(projectGuid);
                        projectBean.setEpsProjIcon(context);
                        presenter.addProject(NewProjectParameterBean.encapsulation(projectBean));
                    } else {
                        jd.dismiss();
                        showText("项目图标上传失败");
                    }
                }catch (Exception e){
                    MyLog.e(TAG,"发生了什么错误?"+e);
                }
            }
        });
        //点击事件(修改项目图标)
        ivLogo.setOnClickListener(view -> {
            // projectGuid is filled only by setData or Begin, so a tap before any project is shown
            // just reports an error.
            if (projectGuid != null) {
                if (AppCurrentUser.getInstance().isAdmin()) {//判断是否为管理员
                    cameraTask();
                } else {
                    showText("只允许管理员修改项目头像");
                }
            } else {
                showText("项目信息获取错误");
            }
        });
    }

    /**
     * Both pull directions are turned off, so the refresh view here only holds the layout; the
     * presenters are created here because setListener needs them.
     */
    private void iniView() {
        jd = new Speed_of_progress(getActivity());
        //XrefreshView
        outView = (XRefreshView) v.findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);//加载更多
        outView.setPullRefreshEnable(false);//下拉刷新
        //Presenter
        siteUrl = AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();
        filePresenter = new FilePresenter(null);
        presenter = new ProjectPresenter(null);
        //textView
        tvProjectNameText = (TextView) v.findViewById(R.id.tvProjectNameText);
        tvProjectNumberText = (TextView) v.findViewById(R.id.tvProjectNumberText);
        tvProjectPlaceText = (TextView) v.findViewById(R.id.tvProjectPlaceText);
        tvProjectManagerText = (TextView) v.findViewById(R.id.tvProjectManagerText);
        tvProjectStateText = (TextView) v.findViewById(R.id.tvProjectStateText);
        tvOwnerText = (TextView) v.findViewById(R.id.tvOwnerText);
        tvEpsText = (TextView) v.findViewById(R.id.tvEpsText);
        tvIntroductionText = (TextView) v.findViewById(R.id.tvIntroductionText);
        ivLogo = (RoundCornerImageView) v.findViewById(R.id.ivLogo);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Does nothing while projectBean is null. Each field is joined to an empty string, so a null
     * value shows as the text null.
     */
    private void setData() {
        if (projectBean != null) {
            // Keeps the displayed project's id; the logo upload uses it as the parent id and the
            // save uses it as the project id.
            projectGuid = projectBean.getEpsProjId();
            tvProjectNameText.setText("" + projectBean.getProject_name());
            tvProjectNumberText.setText("" + projectBean.getProject_shortname());
            tvProjectPlaceText.setText("" + projectBean.getProject_address());
            tvProjectManagerText.setText("" + projectBean.getPro_manager_name());
            tvOwnerText.setText("" + projectBean.getPro_owners_name());
            tvEpsText.setText("" + projectBean.getEpsProjName());
            tvIntroductionText.setText("" + projectBean.getRemark());
            // The logo is loaded from the site address plus a file endpoint whose file id is the
            // bean's EpsProjIcon.
            ImageLoadUtlis.ImageLoad(getActivity(), siteUrl + "/PowerPlat/Control/File.ashx?action=browser&_type=ftp&_fileid=" + projectBean.getEpsProjIcon(), ivLogo, 120, 120, R.mipmap.img_load_in, R.mipmap.temporary1);
            //状态
            int state = 0;
            // A null STATE maps to index 0. Otherwise its digits pick an entry of
            // ProjectMainAdapter.StateData, and an index at or past the array length falls back to
            // entry 0. Example: STATE "2" shows StateData[2] when the array has three or more
            // entries, and StateData[0] when it has only two.
            String statues = projectBean.getSTATE();
            if (statues != null) {
                state = Integer.parseInt(statues);
            }
            if (state < ProjectMainAdapter.StateData.length) {
                tvProjectStateText.setText("" + ProjectMainAdapter.StateData[state]);
            } else {
                tvProjectStateText.setText("" + ProjectMainAdapter.StateData[0]);
            }
        }
    }

    /**
     * Reloads using the project id stored on the current user, not the bean's id; the result
     * arrives in setProjectDetails.
     */
    private void Begin() {
        projectGuid = AppCurrentUser.getInstance().getProjectEpsId();
        MyLog.d(TAG, "取出的projectEpsID = " + projectGuid);
        presenter.getProjectDetails(projectGuid);
    }

    /**
     * 拍照功能
     */
    private void cameraTask() {
        // Camera and storage permissions are requested together through the host. Only on success
        // does a picker open, limited to one photo and offering the camera; a refusal does
        // nothing.
        if (superActivityOperationListener != null) {
            superActivityOperationListener.ActivityPermissionApplication(perms, getString(R.string.need_camera_permission), new OnPermissionListener() {
                @Override
                public void onSuccess() {
                    PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
                    intent.setPhotoCount(1);
                    intent.setShowCamera(true);
                    startActivityForResult(intent, PhotoPickerCode);
                }

                @Override
                public void onFail() {
                }
            });
        }
    }

    /**
     * 上传图标
     */
    private void UploadLogo() {
        // The picked file is uploaded into the Project table under the project id, with a new id
        // from PublicUtil.getUUid; the dialog shown here stays open until the chain through
        // UpLoadResult ends.
        String parentFileGuid = projectGuid;
        String localFilePath = logoUrl;
        String newFileTableName = "Project";
        String newFileGuid = PublicUtil.getUUid();
        MyLog.d(TAG, "文件id为" + newFileGuid);
        UpLoadFileBean upLoadFileBean = new UpLoadFileBean(newFileTableName, parentFileGuid, localFilePath, newFileGuid);
        jd.show();
        filePresenter.upLoadFile(upLoadFileBean);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying the picker's request code is handled. The first selected path
        // is used, and it is uploaded only if that file exists on disk.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PhotoPickerCode:
                    if (data != null) {
                        List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        File file = new File(photos.get(0));
                        if (file.exists()) {
                            logoUrl = photos.get(0);
                            UploadLogo();//上传照片
                        } else {
                            showText("相册发生错误,照片不存在");
                        }
                    }
                    break;
            }
        }
    }


}
