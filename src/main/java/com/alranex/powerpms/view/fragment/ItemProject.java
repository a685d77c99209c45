/*
 * Shows the current project's name and logo above a four-column grid of modules grouped under
 * section headings, and sends a tap on a module either to a native screen or to a web page under
 * the site URL. Three presenters do the remote work: ProjectPresenter loads and updates project
 * details, FilePresenter uploads a new logo, and ModulePresenter fetches the menu. Each reports
 * back through a listener set in setlistener, which must run after iniView has created the
 * presenters. Project details are loaded by Begin, which runs on a "HandoverProject" broadcast,
 * after the project information screen returns OK, and after a logo update succeeds. A logo change
 * goes from the picker result to UploadLogo, then UpLoadResult, then addProject, then Begin, with
 * the progress dialog kept up until setProjectDetails or a failure path dismisses it.
 */
package com.alranex.powerpms.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.jaeger.library.StatusBarUtil;
import com.alranex.powerpms.DataAnalysis.NewProjectParameterBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.EnclosureFileBean;
import com.alranex.powerpms.entity.HtmlModuleBean;
import com.alranex.powerpms.entity.ModuleBean;
import com.alranex.powerpms.entity.ProjectBean;
import com.alranex.powerpms.entity.SectionModuleBean;
import com.alranex.powerpms.entity.SiteUrlbean;
import com.alranex.powerpms.entity.UpLoadFileBean;
import com.alranex.powerpms.presenter.FilePresenter;
import com.alranex.powerpms.presenter.ModulePresenter;
import com.alranex.powerpms.presenter.ProjectPresenter;
import com.alranex.powerpms.tool.CircleImageView;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.tool.Status_bar_height;
import com.alranex.powerpms.utils.BroadcastManager;
import com.alranex.powerpms.utils.ImageLoadUtlis;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.OpenModuleUtils;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.activity.base.OnPermissionListener;
import com.alranex.powerpms.view.activity.base.SuperActivityOperationListener;
import com.alranex.powerpms.view.activity.currency.GalleryImageActivity;
import com.alranex.powerpms.view.activity.currency.MainActivity;
import com.alranex.powerpms.view.activity.currency.web.WebActivity;
import com.alranex.powerpms.view.activity.project.ProjectInformation;
import com.alranex.powerpms.view.activity.project.ProjectList;
import com.alranex.powerpms.view.activity.schedule.see.WizardPlanListActivity;
import com.alranex.powerpms.view.activity.simple.SimpleFeedbackActivity;
import com.alranex.powerpms.view.adapter.project.SectionProjectAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * Fragment that is its own click listener for the logo, the title, the select arrow and the right
 * header image; head_img_right has no case in onClick, so its taps fall through to default.
 */
public class ItemProject extends BaseFragment implements View.OnClickListener {

    private final static String TAG = "ItemProject";
    /**
     * Root view inflated in onCreateView; iniView and initTitleBar look up every child view from
     * it, so it must be set before either runs.
     */
    private View v;
    /**
     * Base address for the project logo image URLs; it is read from the same site info as
     * codeSiteUrl.
     */
    private String siteUrl;
    private TextView tv_left;
    private TextView tv_title;
    private TextView tv_right;
    private RecyclerView recyclerView;
    private ImageView head_img_right;
    /**
     * Request codes passed to startActivityForResult; onActivityResult dispatches on these values,
     * so each must stay distinct.
     */
    private static final int PhotoPickerCode = 101;
    private static final int ProjectMoreCode = 10002;
    private static final int ProjectInformationCode = 10021;
    private final int ProjectThemeCode = 102;

    private XRefreshView outView;
    /**
     * Becomes true only when getHtmlMenuIsOk receives a non-null list; while false, the menu is
     * requested again each time the fragment becomes visible.
     */
    private boolean isLoaded;
    private SiteUrlbean siteUrlbean;
    private ProjectPresenter presenter;
    /**
     * Replaced on every setProjectDetails reply, including with null, which is why the title and
     * logo clicks check it before use.
     */
    private ProjectBean projectBean;

    private CircleImageView ivLogo;
    private ImageView ivSelect;
    private TextView tvTitle;
    /**
     * Flat list of section headers and module items in display order; the adapter is built on this
     * same list, so changes show only after notifyDataSetChanged.
     */
    private  List<SectionModuleBean> mData = new ArrayList<>();
    private SectionProjectAdapter  mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        v = inflater.inflate(R.layout.item_project, container, false);
        // Order matters: iniView creates the presenters that setlistener then attaches listeners
        // to.
        iniView();
        setlistener();
        return v;
    }

    private String codeSiteUrl;
    private void iniView() {
        isAdmin = AppCurrentUser.getInstance().isAdmin();
        // Prefix for the relative web paths built in the item click handler.
        codeSiteUrl=AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();
        // Height first comes from MainActivity.statusBarHeight; on API 21 and above, initStatusBar
        // then replaces it with the measured height.
        statusBarHeight = ((View) v.findViewById(R.id.statusBarHeight));
        ViewGroup.LayoutParams layoutParams1 = statusBarHeight.getLayoutParams();
        layoutParams1.height = MainActivity.statusBarHeight;
        statusBarHeight.setLayoutParams(layoutParams1);

        progressDialog = new Speed_of_progress(getActivity());
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        head_img_right = (ImageView) v.findViewById(R.id.head_img_right);

        ivLogo = (CircleImageView) v.findViewById(R.id.ivLogo);
        ivSelect = (ImageView) v.findViewById(R.id.iv_select);
        tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        ivLogo.setOnClickListener(this);
        ivSelect.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        siteUrlbean = AppCurrentUser.getInstance().getSiteInfo();
        siteUrl=siteUrlbean.getSiteUrl();

        // Must run after statusBarHeight is looked up, since it resizes that view.
        initStatusBar();
        initAdapter();

        outView = (XRefreshView) v.findViewById(R.id.custom_view);
        // Both pull gestures are off, so XRefreshView only hosts the content here.
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);
        // Only the title is non-empty, so the left and right text views keep their layout state
        // and get no listener.
        initTitleBar("", "项目", "", this);
        head_img_right.setImageResource(R.drawable.common_meun_arrow_selector);
        head_img_right.setVisibility(View.VISIBLE);
        // Presenters are created without a view; results reach the fragment only through the
        // listeners set in setlistener.
        presenter = new ProjectPresenter(null);
        filePresenter=new FilePresenter(null);
        modulePresenter=new ModulePresenter(null);
        // Registered while the view is created; onDestroy removes it by the same action name.
        bindReceiver();
    }

    private void initAdapter() {
        mAdapter = new SectionProjectAdapter(R.layout.img_text_item, R.layout.item_project_title, mData);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The adapter position indexes mData directly, so headers and items share one
            // numbering.
            SectionModuleBean data = mData.get(position);
            // Taps on section headers do nothing.
            if (!data.isHeader) {

                HtmlModuleBean t = data.t;
                if ("APPWin".equals(t.getTabFlag())) {//特殊入口
                    // Concatenating with "" turns a null name into the text "null", so the switch
                    // does not throw and falls to the default branch.
                    String StandardName = "" + t.getName();
                    switch (StandardName) {
                        case "作业反馈":
                            Intent intent = new Intent(getActivity(), SimpleFeedbackActivity.class);
                            intent.putExtra("pageType", 1);
                            startActivity(intent);
                            break;
                        case "进度查看":
                            startActivity(new Intent(getActivity(), WizardPlanListActivity.class));
                            break;
                        case "任务":
                        case "质量":
                        case "进度反馈":
                        case "进度概览":
                            // These four names share one generic opener, which picks the screen
                            // from the icon class field and the name.
                            OpenModuleUtils.otNexActivity(getActivity(), "" + t.getIconClass16(), t.getName(), "");
                            break;
                        default:
                            showText("本应该不支持该模块");

                            break;
                    }
                } else {//网页类型
                    // Web modules: linkWidget "0" opens the list page with the id, "1" opens the
                    // main menu path, and null or any other value leaves url empty, so the bare
                    // site URL opens. For example, id "42" with "1" gives codeSiteUrl +
                    // "/WebCenter/MainMenu/42".
                    String url="";
                    if (t.getLinkWidget() != null) {
                        if(t.getLinkWidget().equals("0")){
                            url="/Apps/Apps2.0/assets/html/list.html?id="+t.getId();
                        }else if(t.getLinkWidget().equals("1")){
                            url="/WebCenter/MainMenu/"+t.getId();
                        }
                    }
                    WebActivity.Companion.with(this).setTitle(t.getName()).setUrl(codeSiteUrl+url).go();
                }
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches the menu only when the fragment is shown and no load has succeeded yet.
        if (isVisibleToUser && (!isLoaded)) {
            modulePresenter.getHtmlMenu();
        }
    }
    /**
     * 重新获取模块数据
     */

    private void reModuleData() {
        // The reply arrives through setListData of the module listener.
        modulePresenter.getModuleList(-1);

    }
    private Speed_of_progress progressDialog;
    /**
     * 开始
     */
    public void Begin() {
        //获取账户数据
        projectGuid = AppCurrentUser.getInstance().getProjectEpsId();
        MyLog.d(TAG, "取出的projectEpsID = " + projectGuid);
        // Reads the saved theme from the "ProjectTheme" preferences, or -1 if none was saved; the
        // ProjectThemeCode branch of onActivityResult writes it.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("ProjectTheme", 0);
        themeCode = sharedPreferences.getInt("themeCode", -1);
        //获取项目数据
        presenter.getProjectDetails(projectGuid);

    }
    /**
     * Also used as moduleKeys for the logo upload and as the project guid in the follow-up
     * modification.
     */
    private String  projectGuid = "";//当前选择的环境的guid
    private int themeCode = -1;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_select:
                startActivity(new Intent(getActivity(), ProjectList.class));
                break;
            case R.id.tvTitle:
                // Opens the information screen only after details have loaded, passing the guid
                // and name; an OK result reloads the details through Begin.
                if(projectBean!=null) {
                    Intent intent = new Intent(getActivity(), ProjectInformation.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ProjectEpsId", projectBean.getProject_guid());
                    bundle.putString("ProjectEpsName", projectBean.getEpsProjName());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ProjectInformationCode);
                }else{
                    showText("暂未获取到项目数据");
                }
                break;
            case R.id.ivLogo:
                if(projectBean!=null) {
                    //管理员更换头像，其他用户查看大图
                    boolean admin = AppCurrentUser.getInstance().isAdmin();
                    if (admin) {
                        cameraTask();
                    }else{
                        Intent intent1=new Intent(getActivity(), GalleryImageActivity.class);
                        List imgs=new ArrayList();
                        // Builds a one-image list from the file browser URL and the icon file id;
                        // "item" 0 selects that image first.
                        imgs.add(siteUrl+"/PowerPlat/Control/File.ashx?action=browser&_type=ftp&_fileid="+projectBean.getEpsProjIcon());
                        Bundle bundle1=new Bundle();
                        bundle1.putSerializable("imgs",(Serializable) imgs);
                        bundle1.putInt("item",0);
                        intent1.putExtras(bundle1);
                        getActivity().startActivity(intent1);
                    }
                }else{
                    showText("暂未获取到项目数据");
                }
                break;

            default:
                break;
        }
    }

    private boolean isAdmin;

    /**
     * 切换项目通知
     */
    public void bindReceiver() {
        BroadcastManager.getInstance(getActivity()).addAction("HandoverProject", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                MyLog.d(TAG, "收到通知");
                //切换项目
                if (action != null && action.equals("HandoverProject")) {
                    // If show throws, the catch still calls Begin, so the project reload happens
                    // either way.
                    try {
                        progressDialog.show();
                        Begin();

                    } catch (Exception e) {
                        MyLog.d(TAG, "切换项目广播接收到的项目信息数据异常:\n" + e);
                        Begin();
                    }
                }


            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in bindReceiver, by its action name.
        BroadcastManager.getInstance(getActivity()).destroy("HandoverProject");


    }


    private View statusBarHeight;

    /**
     * Empty strings leave the matching view untouched; a non-empty left or right text is shown and
     * wired to the listener.
     */
    private void initTitleBar(String left, String title, String right, View.OnClickListener listener) {
        tv_left = (TextView) v.findViewById(R.id.tv_left);
        tv_title = (TextView) v.findViewById(R.id.tv_title);
        tv_right = (TextView) v.findViewById(R.id.tv_right);
        if (!TextUtils.isEmpty(left)) {
            tv_left.setText(left);
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setOnClickListener(listener);
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(right)) {
            tv_right.setText(right);
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setOnClickListener(listener);
        }
    }

    //初始化状态栏
    private void initStatusBar() {
        // On API 21 and above, content draws under a transparent status bar and the spacer view
        // takes the measured height; older versions get a solid status bar color instead.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getActivity().getWindow().getDecorView();
            //内容延伸到状态栏下方
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            //设置状态栏颜色为透明
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
            int statusHeight = Status_bar_height.getStatusHeight(getActivity());
            ViewGroup.LayoutParams layoutParams1 = statusBarHeight.getLayoutParams();
            layoutParams1.height = statusHeight;
            statusBarHeight.setLayoutParams(layoutParams1);


        } else {
            StatusBarUtil.setColorNoTranslucent(getActivity(), ContextCompat.getColor(getActivity(), R.color.text_on));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK is ignored, including a cancelled picker or a closed
        // information screen.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case ProjectMoreCode://更多按钮的回调
                //重新获取菜单数据
                reModuleData();
                break;
            case PhotoPickerCode:
                if (data != null) {
                    ArrayList<String> photos =
                            data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Only the first selected path is used; cameraTask limits the picker to one
                    // photo.
                    File file = new File(photos.get(0));
                    if (file.exists()) {
                        logoUrl = photos.get(0);
                        UploadLogo();
                    } else {
                        showText("相册发生错误,照片不存在");
                    }


                }
                break;
            case ProjectInformationCode:
                Begin();
                break;
            case ProjectThemeCode:
                // Stores the chosen item as themeCode; Bundle.getInt returns 0 when "item" is
                // absent.
                Bundle themeData = data.getExtras();
                if(themeData!=null){
                    int item = themeData.getInt("item");
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("ProjectTheme", 0);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putInt("themeCode", item);
                    edit.apply();
                }
                break;
        }
    }

    private String logoUrl = "";

    /**
     * 上传项目头像
     */

    private void UploadLogo() {
        // The upload is keyed by module "Project" and the current project guid, with a fresh UUID
        // as the attachment key.
        String module = "Project";
        String filePath = logoUrl;
        String attachKey = PublicUtil.getUUid();
        String moduleKeys=projectGuid;
        MyLog.d(TAG, "文件id为" + attachKey);
        UpLoadFileBean upLoadFileBean=new UpLoadFileBean(module,moduleKeys,filePath,attachKey);
        // The dialog stays up through the upload and the project update that follows it.
        progressDialog.show();
        filePresenter.upLoadFile(upLoadFileBean);
    }

    /**
     * 相机与存储权限
     */
    private String[] perms = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private void cameraTask() {
        // The permission request goes through the host activity; without a listener set, the tap
        // does nothing, and a refusal (onFail) also does nothing.
        if(superActivityOperationListener!=null){
            superActivityOperationListener.ActivityPermissionApplication(perms, "调用摄像头需要您授予权限……",
                    new OnPermissionListener() {
                        @Override
                        public void onSuccess() {
                            PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
                            // One photo, with the camera offered as a source.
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
     *文件接口
     */
    private FilePresenter filePresenter;

    private void setlistener() {
        head_img_right.setOnClickListener(this);
        presenter.setViewListener(new ProjectPresenter.IProjectPresenterView() {
            @Override
            public void setProjectDetails(ProjectBean data, String desc) {
                // Dismissed on every reply, whether the details arrived or not.
                progressDialog.dismiss();
                projectBean=data;
                if(data!=null){
                    MyLog.d(TAG,data.toString());
                    // Concatenation shows a null project name as the text "null".
                    tvTitle.setText(data.getProject_name()+"");
                    String projectUrl = siteUrl + "/PowerPlat/Control/File.ashx?action=browser&_type=ftp&_fileid=" + data.getEpsProjIcon();
                    MyLog.d(TAG, "项目头像地址 = " + projectUrl);
                    // Loads the logo at 120 by 120, with one image shown while loading and another
                    // on error.
                    ImageLoadUtlis.ImageLoad(getContext(), projectUrl, ivLogo, 120, 120, R.mipmap.img_load_in, R.mipmap.temporary1);
                }else{
                    MyLog.d(TAG, desc);
                    showText(desc);
                }
            }

            @Override
            public void addProject(BaseEntity data, String desc) {
                //项目信息修改
                if(data!=null&&data.isSuccess()){
                    Begin();
                }else{
                    progressDialog.dismiss();
                    showText(desc);
                }
            }
        });

        filePresenter.setViewListener(new FilePresenter.IFilePresenterView() {
            @Override
            public void setEnclosureListData(List<EnclosureFileBean> list, String msg) {

            }

            @Override
            public void UpLoadResult(BaseEntity data, String url) {
                // A null data throws inside the try; the catch dismisses the dialog so it does not
                // stay open.
                try {
                    if(data.isSuccess()&&url!=null){
                        // Sends a minimal "modified" record with just the guid and the new icon
                        // url; the encapsulation helper wraps it for addProject.
                        ProjectBean projectBean=new ProjectBean();
                        projectBean.set_state("modified");
                        projectBean.setProject_guid(projectGuid);
                        projectBean.setEpsProjIcon(url);
                        //修改项目信息
                        presenter.addProject(NewProjectParameterBean.encapsulation(projectBean));
                    }else{
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    MyLog.e(TAG,"发生了什么错误?"+e);
                    progressDialog.dismiss();


                }
            }
        });
        /**
         * 模块请求
         */
        modulePresenter.setViewListener(new ModulePresenter.IModulePresenterView() {

            @Override
            public void getHtmlMenuIsOk(List<HtmlModuleBean> data) {
                // Reset first, so a null reply leaves the menu to be fetched again on the next
                // visibility change.
                isLoaded=false;
                if(data!=null){
                    isLoaded=true;
                    List<String> idList=new ArrayList<>();
                    List<String> title=new ArrayList<>();
                    List<HtmlModuleBean> entity=new ArrayList<>();
                    mData.clear();
                    // First pass: entries with tabFlag "Type" become sections, their ids and names
                    // kept at matching indexes in two lists; other entries with a non-null tabFlag
                    // become child candidates; entries with a null tabFlag are dropped.
                    for (int i = 0; i < data.size(); i++) {
                        HtmlModuleBean listBean = data.get(i);
                        String moduleName = "";
                        if(listBean.getTabFlag()!=null){
                            moduleName = listBean.getTabFlag();
                            if ("Type".equals(moduleName)) {
                                idList.add(listBean.getId());
                                title.add(listBean.getName());
                                Log.e("---->", "getHtmlMenuIsOk///: "+listBean.getName());
                            } else {
                                entity.add(listBean);
                            }
                        }

                    }
                    // Second pass: for each section in the order received, add its header, then
                    // each candidate whose parentId equals the section id.
                    for (int i = 0; i < idList.size(); i++) {
                        // Before a new header is added, the previous header is removed if it got
                        // no children. For sections A with no items and B with two, the list goes
                        // from [A] to [B, b1, b2].
                        if(mData.size()>0&&mData.get(mData.size()-1).isHeader){
                            mData.remove(mData.size()-1);
                        }
                        mData.add(new SectionModuleBean(true,title.get(i)));
                        for (int j = 0; j < entity.size(); j++) {
                            if(entity.get(j).getParentId()!=null){
                                if (entity.get(j).getParentId().equals(idList.get(i))) {
                                    // Only "Single" items and the named "APPWin" entries reach
                                    // the grid. The name filter matches the cases handled in the
                                    // click switch, so any other APPWin entry is never shown.
                                    if("Single".equals(entity.get(j).getTabFlag())){
                                        mData.add(new SectionModuleBean(entity.get(j)));
                                    }else if("APPWin".equals(entity.get(j).getTabFlag())){
                                        if(entity.get(j).getName().equals("作业反馈")||entity.get(j).getName().equals("进度查看")
                                                ||entity.get(j).getName().equals("任务")||entity.get(j).getName().equals("质量")
                                                ||entity.get(j).getName().equals("进度反馈")||entity.get(j).getName().equals("进度概览")){
                                            mData.add(new SectionModuleBean(entity.get(j)));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Drops the last header if it got no children, since the loop only checks
                    // headers when the next one starts.
                    if(mData.size()>0&&mData.get(mData.size()-1).isHeader){
                        mData.remove(mData.size()-1);
                    }
                    // Redraws the grid from the rebuilt mData.
                    mAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void setListData(List<ModuleBean> data, String msg) {
            }

        });




    }

    private ModulePresenter modulePresenter;


    /**
     * Set by the host activity; cameraTask needs it to ask for camera and storage permissions.
     */
    private SuperActivityOperationListener superActivityOperationListener;

    public SuperActivityOperationListener getSuperActivityOperationListener() {
        return superActivityOperationListener;
    }

    public void setSuperActivityOperationListener(SuperActivityOperationListener superActivityOperationListener) {
        this.superActivityOperationListener = superActivityOperationListener;
    }
}
