/*
 * Shows one task's details in four swipeable tabs (basic info, members, attachments, evaluation)
 * under a header of name, state and due date. onCreate wires the views, reuses any tab fragments
 * the fragment manager kept under the pager's tags, and asks the presenter for the task named by
 * the "TaskId" extra. The presenter answers through setTaskDetails, which fills the header, copies
 * the creator, responsible and executor ids into static fields, attaches the pager adapter and
 * then hands the task to each fragment. The static role checks compare those ids with the
 * logged-in user's id, and ReData reloads the task after a fragment changes it.
 */
package com.alranex.powerpms.view.activity.task;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alranex.powerpms.DataAnalysis.NewTaskParameterBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.PictureText;
import com.alranex.powerpms.entity.TaskBean;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.presenter.TaskPresenter;
import com.alranex.powerpms.tool.PopupwindowList;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.ITaskView;
import com.alranex.powerpms.view.activity.base.OnPermissionListener;
import com.alranex.powerpms.view.activity.base.SuperActivityOperationListener;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.adapter.ListPictureTextAdapter;
import com.alranex.powerpms.view.fragment.task.TaskEnclosure;
import com.alranex.powerpms.view.fragment.task.TaskEvaluate;
import com.alranex.powerpms.view.fragment.task.TaskInfo;
import com.alranex.powerpms.view.fragment.task.TasktUser;

import java.util.ArrayList;
import java.util.List;

/**
 *任务详情界面 */
public class TaskDetails extends SwipeBackActivity implements View.OnClickListener,ViewPager.OnPageChangeListener,
        ITaskView,View.OnLayoutChangeListener,TaskSuperOperationListener {
    private PopupwindowList popupwindowList;
    private ListView popupwindowListView;
    private ListPictureTextAdapter popupWindowAdapter;
    private ImageView head_img_right;
    private ViewPager mViewPage;

    /**
     * Tab labels; their count of 4 sizes textViews and textPaints, sets the pager's page count and
     * gives the quarter-width step of the tab indicator.
     */
    private String[] titles = {"基本信息", "成员", "附件", "评价"};

    private LinearLayout btnState;
    private RelativeLayout relativeLayout;
    private TextView[] textViews = new TextView[titles.length];
    private TextPaint[] textPaints=new TextPaint[titles.length];
    /**
     * Screen size in pixels, read once in iniView; width is what the indicator slide in
     * onPageSelected is computed from.
     */
    private int width, height;

    /**
     * Index of the last selected tab, used as the start point of the next indicator animation.
     */
    private int previousPosition = 0;
    private int BlackColor, GrayColor;

    private TaskEnclosure taskEnclosure;
    private TaskInfo taskInfo;
    private TasktUser tasktUser;
    private TaskEvaluate taskEvaluate;
    private TaskPresenter presenter;
    private String TaskId = "";

    /**
     * State labels indexed by the task's numeric status string: "0" to "3" map to these entries,
     * and any other value falls back to an error text in Begin.
     */
    private String[] states=new String[]{"未开始","执行中","待评价","已关闭"};

    private UserDataBean userDataBean;
    /**
     * Static, so the static role checks can read them without an instance; stUserId is set in
     * iniView and the other three only in Begin, so they keep the previous task's values until the
     * new details arrive.
     */
    private static String  stRegHumId, stUserId,stResponsibleId,stExecutorId;

    private TextView tvTitle,tvState,tvStopDate;
    private TaskBean data;

    private static final String TAG="TaskDetails";
    private int screenHeight = 0;
    /**
     * One third of the screen height; onLayoutChange treats a root view height change larger than
     * this as the soft keyboard opening or closing.
     */
    private int keyHeight = 0;
    private View activityRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_details);
        initTitleBar(" ", "任务详情", " ", this);
        iniView();
        setListener();
    }

    /**
     * 初始化控件
     */
    private void iniView() {
        // The logged-in user's humanid becomes stUserId, the value every role check searches for.
        userDataBean = AppCurrentUser.getInstance().getUserDataBean();
        stUserId=userDataBean.getHumanid();
        popupwindowList = new PopupwindowList(this, "编辑          ", ContextCompat.getDrawable(this, R.mipmap.icon_task_details_delete));
        popupwindowList.setBackgroundDrawable(null);
        popupwindowListView = popupwindowList.getList();
        popupWindowAdapter = new ListPictureTextAdapter(this);

        List<PictureText> pictureTexts = new ArrayList<>();
        pictureTexts.add(new PictureText(R.mipmap.icon_task_details_edit, null, "编辑          "));
        pictureTexts.add(new PictureText(R.mipmap.icon_task_details_delete, null, "删除          "));
        pictureTexts.add(new PictureText(R.mipmap.icon_task_details_share, null, "分享          "));
        popupWindowAdapter.setData(pictureTexts);
        popupwindowListView.setAdapter(popupWindowAdapter);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // ADJUST_RESIZE makes the window shrink when the keyboard opens, which is the height
        // change onLayoutChange looks for.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        width = metrics.widthPixels;
        height = metrics.heightPixels;

        BlackColor = ContextCompat.getColor(this, R.color.black_text);
        GrayColor = ContextCompat.getColor(this, R.color.gray_text);
        mViewPage = (ViewPager) findViewById(R.id.viewPage);
        btnState= (LinearLayout) findViewById(R.id.btnState);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);

        textViews[0] = (TextView) findViewById(R.id.tvInfo);
        textPaints[0]=textViews[0].getPaint();
        // The first tab starts bold to match page 0, which the pager shows by default;
        // onPageSelected toggles bold afterwards.
        textPaints[0].setFakeBoldText(true);

        textViews[1] = (TextView) findViewById(R.id.tvUser);
        textPaints[1]=textViews[1].getPaint();

        textViews[2] = (TextView) findViewById(R.id.tvEnclosure);
        textPaints[2]=textViews[2].getPaint();

        textViews[3] = (TextView) findViewById(R.id.tvEvaluate);
        textPaints[3]=textViews[3].getPaint();


        head_img_right = (ImageView) findViewById(R.id.head_img_right);
        head_img_right.setVisibility(View.GONE);
        head_img_right.setImageResource(R.drawable.common_meun_arrow_selector);
        // Results come back through the ITaskView callbacks setTaskDetails and SaveTaskTask.
        presenter = new TaskPresenter(this, pd);

        tvTitle=(TextView)findViewById(R.id.tvTitle);
        tvState=(TextView)findViewById(R.id.tvState);
        tvStopDate=(TextView)findViewById(R.id.tvStopDate);

        //基本信息上面的下面延伸菜单
        taskInfo=findPage(0) instanceof TaskInfo?(TaskInfo)findPage(0):new TaskInfo();
        taskInfo.setTaskSuperOperationListener(this);
        //成员页面
        tasktUser=findPage(1) instanceof TasktUser?(TasktUser)findPage(1):new TasktUser();
        taskEnclosure=findPage(2) instanceof TaskEnclosure?(TaskEnclosure)findPage(2):new TaskEnclosure();
        // Permission requests from the attachments tab are routed to this activity's
        // PermissionApplication.
        taskEnclosure.setSuperActivityOperationListener(new SuperActivityOperationListener() {
            @Override
            public void ActivityPermissionApplication(String[] permissions, String tip, OnPermissionListener listener) {
                PermissionApplication(permissions,tip,listener);
            }
        });
        taskEvaluate=findPage(3) instanceof TaskEvaluate?(TaskEvaluate)findPage(3):new TaskEvaluate();
        taskEvaluate.setTaskSuperOperationListener(this);
        // With no extras TaskId stays ""; with extras but no "TaskId" key it becomes null.
        if (getIntent().getExtras() != null) {
            TaskId = getIntent().getExtras().getString("TaskId");
        }


        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;
        activityRootView = findViewById(R.id.activityRootView);

        // Starts loading the task; nothing in the tabs is filled until setTaskDetails runs.
        presenter.getTaskDetails(TaskId);
    }

    private Fragment findPage(int position) {
        // Builds the default tag FragmentPagerAdapter gives its items, "android:switcher:<pager
        // view id>:<position>", since item ids here equal positions.
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPage + ":" + position);
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        head_img_right.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        btnState.setOnClickListener(this);
        mViewPage.addOnPageChangeListener(this);
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setOnClickListener(this);
        }
        popupwindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupwindowList.dismiss();
                // A menu item click only closes the popup and shows its index, for example "1被点击".
                showText(position + "被点击");
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Watches the root view's layout changes so keyboard hiding can be detected.
        activityRootView.addOnLayoutChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        MyLog.d(TAG, "previousPosition=" + previousPosition);
        MyLog.d(TAG, "width=" + width);
        MyLog.d(TAG, "position=" + position);

        // Slides the indicator from the old tab's quarter of the screen to the new one's: with
        // width 1080, going from tab 0 to tab 2 moves it from x 0 to 540.
        TranslateAnimation translateAnimation = new TranslateAnimation(previousPosition * width / 4, width * position / 4, 0, 0);
        translateAnimation.setDuration(300);
        // fillAfter keeps the indicator at its end position; without it the indicator would snap
        // back to tab 0 after 300 ms.
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        relativeLayout.startAnimation(translateAnimation);
        previousPosition = position;

        // The selected label turns black and bold, and every other label turns gray and normal
        // weight.
        for (int i = 0; i < textViews.length; i++) {
            if (position != i) {
                textViews[i].setTextColor(GrayColor);
                textPaints[i].setFakeBoldText(false);
            } else {
                textViews[i].setTextColor(BlackColor);
                textPaints[i].setFakeBoldText(true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int position;
        switch (view.getId()) {
            //点击toolbar右侧按钮
            case R.id.head_img_right:
                popupwindowList.setAnimationStyle(R.style.ActionSheetDialogAnimation);
                popupwindowList.showAsDropDown(head_img_right, 0, 0);
                break;
            case R.id.tv_right:
                //点击toolbar右侧按钮标识为删除时所触发的方法 (only the creator's reads 删除)
                if (TaskId != null && data != null && isCreatePeople()) {
                    TaskBean clientData = new TaskBean();
                    clientData.setId(TaskId);
                    clientData.set_state("removed");
                    presenter.SaveTask(NewTaskParameterBean.encapsulation(clientData));
                }
                break;
            //点击了tvInfo
            case R.id.tvInfo:
                position=0;
                mViewPage.setCurrentItem(position);
                break;
            //点击了tvUser
            case R.id.tvUser:
                position=1;
                mViewPage.setCurrentItem(position);
                break;
            //点击了tvEnclosure
            case R.id.tvEnclosure:
                position=2;
                mViewPage.setCurrentItem(position);
                break;
            //点击了tvEvaluate
            case R.id.tvEvaluate:
                position=3;
                mViewPage.setCurrentItem(position);
                break;
            case R.id.btnState:
                //点击了状态执行变更需要执行的方法
                taskInfo.reState();
                break;
        }
    }

    @Override
    public void SaveTaskTask(BaseEntity entity, String msg) {
        // On success, isRefresh is marked and the screen closes; a null or failed result is
        // ignored without a message.
        if(entity!=null&&entity.isSuccess()) {
            isRefresh = true;
            finish();
            showText("操作成功");
        }
    }

    @Override
    public void setTaskDetails(TaskBean data,String msg) {
        this.data=data;
        if(this.data!=null) {
            MyLog.d(TAG,this.data.toString());
            // Begin runs before the fragments get the data, so the static ids already belong to
            // this task when the fragments check roles.
            Begin();
            taskInfo.setData(this.data);
            tasktUser.setData(this.data);
            taskEvaluate.setData(this.data);
            taskEnclosure.setData(this.data);
            // Only an exact match between the creator id and the user's humanid relabels the right
            // button as delete.
            if(this.data.getRegHumId().equals(userDataBean.getHumanid()))
                tv_right.setText("删除");
        }
        else{
            // A null task shows the presenter's message instead.
            MyLog.d(TAG,msg);
            showText(msg);
        }
    }

    @Override
    public void setListData(List<TaskBean> listData, String msg) {
    }

    /**
     * 初始化界面具体数据
     */
    private  void Begin(){
        //设置顶部信息
        tvTitle.setText(data.getName()+"");
        String state="";
        // Empty or null status shows nothing; otherwise a parse failure or an index outside 0 to 3
        // is caught and leaves the error text, so "2" shows 待评价 while "7" shows 状态获取错误.
        if(data.getTaskStatus()!=null&&data.getTaskStatus().length()>0) {
            state="状态获取错误";
            try{
                state=states[Integer.parseInt(data.getTaskStatus())];
            }
            catch (Exception e){
            }
        }
        tvState.setText(state+"");
        String tTvStopDate="";
        if(data.getDueDate()!=null)
            tTvStopDate=data.getDueDate();
        // Shows at most the first 10 characters of the due date, and shorter values unchanged.
        tvStopDate.setText("截止时间："+(tTvStopDate.length()>10?tTvStopDate.substring(0,10):tTvStopDate));

        stRegHumId = data.getRegHumId();
        stResponsibleId=data.getResponsibleId();
        stExecutorId=data.getExecutorId();

        // A new adapter is built each time details arrive, including after ReData; getItem hands
        // back the held fragment instances, and the default branch is never reached because
        // getCount is 4.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return taskInfo;
                    case 1:
                        return tasktUser;
                    case 2:
                        return taskEnclosure;
                    case 3:
                        return taskEvaluate;
                    default:
                        return new TaskInfo();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        };
        // A limit of 3 keeps all four pages alive, so no tab fragment is destroyed while swiping.
        mViewPage.setOffscreenPageLimit(3);
        mViewPage.setAdapter(adapter);

    }

    /**
     * 判断当前登录人是不是创建者
     * @return
     */
    public static boolean isCreatePeople(){
        try {
            MyLog.d(TAG,"创建者id"+stRegHumId);
            MyLog.d(TAG,"登录人id"+stUserId);
            return stRegHumId.contains(stUserId);
        }
        catch (Exception E){
            return false;
        }
    }

    /**
     * 判断当前登录人是不是负责人
     * @return
     */
    public static boolean isResponsiblePeople(){
        try {
            MyLog.d(TAG,"负责人id"+stResponsibleId);
            MyLog.d(TAG,"登录人id"+stUserId);
            return stResponsibleId.contains(stUserId);
        }
        catch (Exception E){
            return false;
        }
    }

    /**
     * 判断当前登录人是不是执行人
     * @return
     */
    public static boolean isExecutorPeople(){
        try {
            MyLog.d(TAG,"执行人id"+stExecutorId);
            MyLog.d(TAG,"登录人id"+stUserId);
            return stExecutorId.contains(stUserId);
        }
        catch (Exception E){
            return false;
        }
    }

    // 更改窗口明暗
    public void changeBrightness(boolean isVisibility){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if(isVisibility){
            lp.alpha = 1f;
        }else{
            lp.alpha = 0.6f;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        boolean isHideInput = false;
        // Zero bottoms are skipped because the first layout has no old size; for example, with
        // keyHeight 640, bottom growing from 1000 to 1800 (800 > 640) counts as the keyboard
        // hiding.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            //高度缩小,键盘弹起,不处理
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            //现在认为只要高度扩大一定的值就认为是键盘隐藏了
            isHideInput = true;
        }
        //如果隐藏键盘后当前位于Activity的第一个页面
        if (isHideInput && mViewPage.getCurrentItem() == 0) {
            taskInfo.hideInput();
        }
    }

    @Override
    public void ReData() {
        // Reloads the same task, and marks isRefresh so the previous screen knows the task
        // changed.
        presenter.getTaskDetails(TaskId);
        isRefresh = true;
    }
}
