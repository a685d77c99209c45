/*
 * Shows the signed-in user's profile as a RecyclerView list and sends taps to editors. Row 0
 * changes the head image, rows 4 and 5 open ModifyUserData for mobile or email, row 6 opens
 * ModifyPassword, and the exit button signs out. A head image change runs as a chain: pick a
 * photo, upload the file under a fresh fileUUId, then call ModifyData with HeadSmallType so that
 * id is saved. SettingIsOk then stores the id in the cached user and the local database and
 * reloads the list. Uploads report back through the FilePresenter listener or through
 * FileUpLoadIsOk, and both continue the chain the same way.
 */
package com.alranex.powerpms.view.activity.currency.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.UpLoadFileBean;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.presenter.FilePresenter;
import com.alranex.powerpms.presenter.PersonalCenterPresenter;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.IPersonalCenterView;
import com.alranex.powerpms.view.activity.base.OnPermissionListener;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.activity.currency.SiteSign;
import com.alranex.powerpms.view.adapter.PersonalInformationAdapter;

import java.io.File;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import vn.tungdx.mediapicker.MediaItem;

//此类显示个人信息，有登陆者的基本信息，头像等
public class PersonalInformation extends SwipeBackActivity implements View.OnClickListener, PersonalInformationAdapter.OnItemClickListener, IPersonalCenterView {
    private static final String TAG = "PersonalInformation";
    private TextView tvExit;
    private PersonalCenterPresenter presenter;
    private FilePresenter filePresenter;

    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private PersonalInformationAdapter adapter;
    private static final int PhotoPickerCode = 101;//第三方图片选择器回调的requestCode
    private static final int REQUEST_MEDIA = 1111;//第三方选择图片之后的requestCode
    private static final int REQUEST_CROP = 5936;//系统裁剪图片的RequestCode
    private static final int REQUEST_REDATA = 5937;//修改个人资料的RequestCode
    /**
     * Path of the image to upload; for REQUEST_MEDIA it is the crop destination chosen before the
     * crop activity starts, and it is read back under REQUEST_CROP.
     */
    private String CROP_ImgUri;//裁剪图片后返回的路径
    private XRefreshView outView;
    /**
     * Set only after a successful head image save; finish turns it into RESULT_OK for the caller.
     */
    private boolean isRefresh = false;
    private List<MediaItem> mMediaSelectedList;
    /**
     * Created fresh for each upload and reused for ModifyData and setApp_smallheadid, so the saved
     * head id matches the uploaded file.
     */
    private String fileUUId;
    private Speed_of_progress progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_information);
        iniView();
        // Must follow iniView, which creates both filePresenter and presenter.
        setListener();
    }

    //设置文件上传的回调
    private void setListener() {
        filePresenter.setViewListener(new FilePresenter.IFilePresenterView() { public void UpLoadResult(BaseEntity entity, String error) {
            try {
                // On success this hands over to ModifyData, whose answer comes back in
                // SettingIsOk, where the dialog is dismissed; only the failure branch dismisses it
                // here.
                if (entity != null && entity.isSuccess()) {//文件上传成功开始保存上传结果数据
                    presenter.ModifyData(fileUUId, ModifyUserData.HeadSmallType);
                } else {
                    showText("图片上传失败");
                    progressDialog.dismiss();   //文件上传失败取消对话框
                }
            } catch (Exception e) {
                MyLog.d(TAG, "保存上传的数据失败：" + e);
            }
        }});
    }

    private void iniView() {
        initTitleBar(" ", getString(R.string.project_profile), "", this);
        progressDialog = new Speed_of_progress(this);
        presenter = new PersonalCenterPresenter(this);
        filePresenter = new FilePresenter(pd);
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setHasFixedSize(true);//该属性避免内容改变而导致RecyclerView的大小发生变化
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL); //设置为竖向的RecyclerView
        recyclerView.setLayoutManager(mLayoutManager);
        outView = findViewById(R.id.custom_view);
        // Both pull gestures are turned off, so the refresh view only wraps the list.
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);
        adapter = new PersonalInformationAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        tvExit = findViewById(R.id.tv_exit);
        tvExit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //左上角返回
            case R.id.tv_left:
                finish();
                break;
            //退出
            case R.id.tv_exit: {
                // The shared confirm dialog gets its text and a new click handler each time before
                // it is shown, so from here its confirm button always signs out.
                IsokDialog_Text.setText(R.string.confirm_log_out);
                IsokDialog_btn_Jump.setOnClickListener(v1 -> {
                    // EndSign returns whether sign-out succeeded. Only then is SiteSign started
                    // and finishAffinity called to close this task's activities, so Back cannot
                    // return to them.
                    if (AppCurrentUser.getInstance().EndSign()) { //退出成功
                        startActivity(new Intent(PersonalInformation.this, SiteSign.class));
                        finishAffinity();   //关闭签到前的所有活动
                    } else {
                        showText(getString(R.string.sorry_data_cleanup_failed));
                    }
                });
                Isok_Dialog.show();
                break;
            }
        }
    }

    @Override
    public void onViewClick(int position) {
        // Positions 1 to 3, and any position above 6, have no case and do nothing.
        switch (position) {
            case 0:
                // The picker opens only after the permission check succeeds; a refusal does
                // nothing here.
                PermissionApplication(PicturePerms, getString(R.string.need_camera_permission), new OnPermissionListener() {
                    @Override
                    public void onSuccess() {
                        PhotoPickerIntent intent = new PhotoPickerIntent(PersonalInformation.this);
                        intent.setPhotoCount(1);    // 最多选择照片数量
                        intent.setShowCamera(true); // 是否显示拍照
                        startActivityForResult(intent, PhotoPickerCode);
                    }

                    @Override
                    public void onFail() {

                    }
                });
                break;
            //手机号码
            case 4: {
                Intent intent = new Intent(this, ModifyUserData.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", ModifyUserData.MobileType);
                intent.putExtras(bundle);
                // Started for a result, so a saved change arrives as REQUEST_REDATA and the list
                // is reloaded.
                startActivityForResult(intent, REQUEST_REDATA);
                break;
            }
            //电子邮箱
            case 5: {
                Intent intent = new Intent(this, ModifyUserData.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", ModifyUserData.EmailType);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_REDATA);
                break;
            }
            //修改密码
            case 6:
                // Started without a request code, so a password change does not reload this list.
                startActivity(new Intent(this, ModifyPassword.class));
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns are dropped before the switch, so no branch below sees them.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //第三方图片选择框的回调
            case PhotoPickerCode:
                if (data != null) {
                    List<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Only the first selected path is used, which matches setPhotoCount(1), and
                    // the file must exist on disk before it is uploaded.
                    if (list.size() > 0 && new File(list.get(0)).exists()) {
                        CROP_ImgUri = list.get(0);
                        fileUUId = PublicUtil.getUUid();
                        progressDialog.show();
                        UserDataBean userDataBean = AppCurrentUser.getInstance().getUserDataBean();
                        // This upload goes through filePresenter, so its result arrives in the
                        // listener registered by setListener, not in FileUpLoadIsOk.
                        UpLoadFileBean fileBean = new UpLoadFileBean("Human", userDataBean.getHumanid(), CROP_ImgUri, fileUUId);
                        filePresenter.upLoadFile(fileBean);
                    } else {
                        showText("相册发生错误,照片不存在");
                    }
                }
                break;
            //第三方图片选择框部分手机回调的意图是这个，选中的图片交给系统裁剪
            case REQUEST_MEDIA: {
                String path = data.getStringArrayListExtra("SELECTED_PHOTOS").get(0);
                // A new time-stamped file under PublicUtil.LocalPath receives the crop output, and
                // CROP_ImgUri keeps its path for REQUEST_CROP.
                CROP_ImgUri = PublicUtil.LocalPath + "/picture" + PublicUtil.getTime() + ".jpg";
                Intent cropIntent = new Intent("com.android.camera.action.CROP");
                cropIntent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
                cropIntent.putExtra("crop", "true");
                // These extras ask the crop activity for a 1:1 region scaled to 100 by 100 pixels,
                // with JPEG output written to the file above instead of returned in the intent.
                cropIntent.putExtra("aspectX", 1);
                cropIntent.putExtra("aspectY", 1);
                cropIntent.putExtra("outputX", 100);
                cropIntent.putExtra("outputY", 100);
                cropIntent.putExtra("output", Uri.fromFile(new File(CROP_ImgUri)));
                cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                cropIntent.putExtra("scale", true);
                cropIntent.putExtra("scaleUpIfNeeded", true);
                cropIntent.putExtra("noFaceDetection", true);
                cropIntent.putExtra("return-data", false);
                startActivityForResult(cropIntent, REQUEST_CROP);
                break;
            }
            //系统裁剪图片的回调
            case REQUEST_CROP:
                // The crop activity writes to CROP_ImgUri, so the result intent itself is not
                // read; the file is checked for existence before upload.
                if (CROP_ImgUri != null) {
                    File file = new File(CROP_ImgUri);
                    if (file.exists()) {
                        fileUUId = PublicUtil.getUUid();
                        progressDialog.show();
                        // This upload goes through PersonalCenterPresenter, so its result arrives
                        // in FileUpLoadIsOk.
                        presenter.UpLoadFile(file.getPath(), fileUUId);
                    } else {
                        Toast.makeText(MainApplication.getContext(), "相册发生错误,照片不存在", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showText("裁剪图片失败");
                }
                break;
            case REQUEST_REDATA:
                // Reloads the list so the mobile number or email saved by ModifyUserData is
                // displayed; isRefresh is left unchanged.
                ReSetView();
                break;
        }
    }


    @Override
    public void finish() {
        // The caller sees RESULT_OK only when a head image was saved during this visit.
        if (isRefresh) setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void FileUpLoadIsOk(boolean result) {
        if (result) {//文件上传成功开始保存上传结果
            // Same step as the filePresenter listener: the uploaded id is saved as the head image
            // through ModifyData, and the answer comes back in SettingIsOk.
            presenter.ModifyData(fileUUId, ModifyUserData.HeadSmallType);
        } else {
            showText("图片上传失败");
            progressDialog.dismiss();   //文件上传失败取消对话框
        }

    }

    @Override
    public void SettingIsOk(boolean result) {
        // Dismissed on both outcomes; this closes the dialog that was opened before the upload.
        progressDialog.dismiss();
        if (result) {
            UserDataBean userDataBean = AppCurrentUser.getInstance().getUserDataBean();
            // With no cached user, the id is not stored and isRefresh stays false, but the list is
            // still reloaded.
            if (userDataBean != null) {
                userDataBean.setApp_smallheadid(fileUUId);
                dbHelper.updateData(daoInstant.getUserDataBeanDao(), userDataBean);
                isRefresh = true;
            }
            ReSetView();
        }
    }

    @Override
    public void ModifyPassWordOk(boolean result, String ErroString) {

    }

    private void ReSetView() {
        // Calls ReData on the adapter, then notifyDataSetChanged, so every visible row is bound
        // again.
        adapter.ReData();
        adapter.notifyDataSetChanged();
    }
}
