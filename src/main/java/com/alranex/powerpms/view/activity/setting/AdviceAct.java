/*
 * Feedback form where the user types up to 200 characters and attaches up to maxPicNum photos.
 * Submitting first saves the text as a form record under a freshly generated id. On success, the
 * attached photos are uploaded one after another through FilePresenter under that same id, and the
 * screen closes after the last one. The view fields are filled by the ButterKnife binding in
 * onCreate, and the binding routes the title-bar clicks to onViewClicked. The counters
 * upLoadFileNumber and allFileNumber carry the upload chain from one FilePresenter callback to the
 * next.
 */
package com.alranex.powerpms.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alranex.powerpms.DataAnalysis.Analysis;
import com.alranex.powerpms.DataAnalysis.CommonParameterBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.AdviceBean;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.EnclosureFileBean;
import com.alranex.powerpms.entity.UpLoadFileBean;
import com.alranex.powerpms.presenter.FilePresenter;
import com.alranex.powerpms.tool.SodukuGridView;
import com.alranex.powerpms.tool.rejava.BaseObserverResponseBodyNormalHttp;
import com.alranex.powerpms.tool.retrofithttp.RetroFactory;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.activity.base.OnPermissionListener;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.activity.currency.GalleryImageActivity;
import com.alranex.powerpms.view.adapter.GridViewImageAdapter;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import okhttp3.ResponseBody;

/**
 * 意见反馈
 *
 */
public class AdviceAct extends SwipeBackActivity {

    TextView tvLeft;
    TextView tvTitle;
    TextView tvRight;
    EditText editText;
    TextView tvNum;
    SodukuGridView gridView;
    private GridViewImageAdapter mAdapter;
    /**
     * Camera and storage permissions requested together before the photo picker opens.
     */
    private String[] perms = {android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private int maxPicNum = 4;
    private static final int PhotoPickerCode = 5234;

    TextView tvPicNum;
    private String text;  //反馈内容
    private String id;    //主键
    /**
     * Both counters are -1 when no upload is running. httpRequest sets them when a chain starts
     * and createTrue sets them back.
     */
    private int upLoadFileNumber = -1;
    private int allFileNumber = -1;
    private List<String> fileUrls = new ArrayList();
    private FilePresenter filePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
        ButterKnife.bind(this);
        init();
        initAdapter();
        initListener();
    }

    private void init() {
        tvLeft.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvTitle.setText("意见反馈");
        tvRight.setText("提交");
        filePresenter = new FilePresenter(null);
        setLoadingFlag(false);
    }

    private void initListener() {
        //图片上传监听
        filePresenter.setViewListener(new FilePresenter.IFilePresenterView() {
            @Override
            public void UpLoadResult(BaseEntity resultData, String resultCode) {
                // Each upload result either finishes or starts the next upload, then advances the
                // index. With 3 photos the chain runs as follows: httpRequest uploads index 0 and
                // sets the counter to 1. The first callback uploads index 1 and the counter
                // becomes 2. The second uploads index 2 and the counter becomes 3. The third sees
                // 3 == 3 and calls createTrue.
                Log.e("--->", "UpLoadResult: " + upLoadFileNumber);
                if (upLoadFileNumber == allFileNumber) {
                    createTrue();
                } else {
                    UpLoadFileBean upLoadFileBean = new UpLoadFileBean("PS_APP_FeedBack", id, fileUrls.get(upLoadFileNumber), PublicUtil.getUUid());
                    filePresenter.upLoadFile(upLoadFileBean);
                }
                upLoadFileNumber++;
            }

            @Override
            public void setEnclosureListData(List<EnclosureFileBean> listData, String result) {

            }
        });

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                text = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the text stored in onTextChanged, which TextWatcher calls before
                // afterTextChanged, to show the "n/200" counter.
                tvNum.setText(text.length() + "/200");
            }
        });
    }

    private void initAdapter() {
        mAdapter = new GridViewImageAdapter(this);
        mAdapter.setEdit(true);
        //点击已选图片时将其移除，末尾的添加按钮除外
        mAdapter.setOnItemClickListener((position) -> {
            if (position != mAdapter.getList().size()) {
                mAdapter.getList().remove(position);
                upDataUrlNumber();
            }
        });

        gridView.setAdapter(mAdapter);
        // The position equal to the list size is the add slot, which starts the permission check
        // and the picker. Any other position opens the gallery preview with the whole list and the
        // tapped index.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            if (position == mAdapter.getList().size()) {
                cameraTask();
            } else {
                Intent intent = new Intent(AdviceAct.this, GalleryImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("imgs", (Serializable) mAdapter.getList());
                bundle.putInt("item", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 更新数据
     */
    public void upDataUrlNumber() {
        mAdapter.notifyDataSetChanged();
        tvPicNum.setText(mAdapter.getList().size() + "/" + maxPicNum);
    }

    /**
     * 检测权限
     */
    public void cameraTask() {
        PermissionApplication(perms, "调用摄像头需要您授予权限……", new OnPermissionListener() {
            @Override
            public void onSuccess() {
                // The picker is limited to the free slots. With 1 photo already chosen and
                // maxPicNum 4, it allows 3 more.
                if (mAdapter.getList().size() < maxPicNum) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(AdviceAct.this);
                    intent.setPhotoCount(maxPicNum - mAdapter.getList().size());
                    intent.setShowCamera(true);
                    startActivityForResult(intent, PhotoPickerCode);
                } else {
                    showText("最多添加" + maxPicNum + "张图片");
                }
            }

            @Override
            public void onFail() {
            }
        });
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                saveAdvice();
                break;
        }
    }

    private void saveAdvice() {
        // Validation reads the text cached by the watcher, while the request body below reads the
        // EditText directly.
        if (text == null || text.isEmpty()) {
            showText("请输入反馈内容！");
        } else if (text.length() > 200) {
            showText("最长可输入200字！");
        } else {
            showPrompt("正在提交…");
            AdviceBean adviceBean = new AdviceBean();
            // A new id is generated on every submit. The uploaded files are tied to it through
            // UpLoadFileBean.
            id = PublicUtil.getUUid();
            adviceBean.Id = id;
            adviceBean.ReasonText = editText.getText().toString();
            Map<String, String> paramsMap = new HashMap<>(2);
            String json = CommonParameterBean.getJson(adviceBean, "PS_APP_FeedBack");
            paramsMap.put("jsonData", json);
            paramsMap.put("formId", "");
            httpRequest(RetroFactory.getInstance().SaveWebForm(paramsMap), null, "PS_APP_FeedBack");
        }
    }

    private void httpRequest(Observable observable, final Object params, final String method) {
        observable.compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), pd) {
                    @Override
                    public void onHandleSuccess(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            MyLog.e("---->", "请求到的值为：\n" + string);
                            Analysis analysis = JSON.parseObject(string, Analysis.class);
                            if (analysis.isSuccess()) {
                                if (mAdapter.getList().size() > 0) { /*如果这个list一开始不为空 我的list就默认为一开始初始值*/
                                    // The adapter's list becomes the upload source. The first file
                                    // goes out here with the counter already at 1, so the callback
                                    // continues from index 1.
                                    fileUrls = mAdapter.getList();
                                    allFileNumber = fileUrls.size();
                                    upLoadFileNumber = 1;
                                    UpLoadFileBean upLoadFileBean = new UpLoadFileBean("PS_APP_FeedBack", id, fileUrls.get(0), PublicUtil.getUUid());
                                    filePresenter.upLoadFile(upLoadFileBean);
                                } else {
                                    createTrue();
                                }
                            } else {
                                dismissPrompt();
                                showText(analysis.getMessage());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            dismissPrompt();
                            showText(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissPrompt();
                        showText(e.getMessage());
                    }
                });
    }

    private void createTrue() {
        dismissPrompt();
        showText("提交成功");
        // Counters go back to -1 before the activity finishes.
        upLoadFileNumber = -1;
        allFileNumber = -1;
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PhotoPickerCode:
                    if (intent != null) {
                        List<String> photos;
                        //  相册图片
                        photos = intent.getStringArrayListExtra("SELECTED_PHOTOS");
                        // Only the first returned path is checked for existence; if it exists,
                        // every returned path is added to the grid.
                        File file = new File(photos.get(0));  //取第一张
                        if (file.exists()) {  //验证照片文件是否存在
                            for (int i = 0; i < photos.size(); i++) {
                                mAdapter.getList().add(photos.get(i));
                            }
                            upDataUrlNumber();
                        } else {
                            showText("相册发生错误,照片不存在");
                        }
                    }
                    break;
            }
        }
    }
}
