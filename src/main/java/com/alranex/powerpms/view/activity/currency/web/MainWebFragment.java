/*
 * Hosts a stack of MainWebViewFragment pages for one bottom-menu tab inside R.id.show_layout,
 * using the child fragment manager. iniView builds the root page from the fragment arguments or
 * from a TabBarBean. onOpen pushes a page that the web content asks for, while onClose, back
 * presses and wizard results pop the top page to reveal the one below. The fragments and
 * ViewMessages lists grow and shrink together, with one OpenViewBean per page. A project-switch
 * broadcast reloads the top page, while onReload and setTitle act on the root page.
 */
package com.alranex.powerpms.view.activity.currency.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alranex.powerpms.DataAnalysis.web.AnalysisReload;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.OpenViewBean;
import com.alranex.powerpms.entity.ProjectBean;
import com.alranex.powerpms.entity.TabBarBean;
import com.alranex.powerpms.utils.BroadcastManager;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.activity.currency.MainActivity;
import com.alranex.powerpms.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单栏的 webfragment
 */
public class MainWebFragment extends BaseFragment implements FragmentBackPressed, OnViewSwitchListener {
    private boolean isPrepared ;
    private static final String TAG = "MainFragment";

    private View v;

    private String url;//网址
    /**
     * Prefix for the URLs that onOpen builds. It is set in iniView, so onOpen relies on iniView
     * having run first.
     */
    private String codeSiteUrl;//站点地址

    private boolean isOneLoad = true;

    /**
     * Page stack: index 0 is the root and the last element is the page on screen. It stays
     * index-aligned with ViewMessages.
     */
    private List<MainWebViewFragment> fragments = new ArrayList<>();
    //Activity传递过来的参数对象队列
    private List<OpenViewBean> ViewMessages = new ArrayList<>();

    private String stTitle = "";//标题内容
    private boolean isShowMenu = false;//是否显示菜单
    private boolean isShowBack = false;//是否显示回退按钮
    private String pullUp = "false";
    private String pullDown = "false";

    //自己添加的view
    private View statusBar;//状态栏  设置titlBar占位用

    private TabBarBean tabBarBean;//底部菜单栏实体类


    public TabBarBean getTabBarBean() {
        return tabBarBean;
    }

    /**
     * Takes the URL, title and pull flags from the bean, forces the menu and back button off, and
     * builds a root page; a null bean is only stored. Every call with a bean runs iniView, which
     * adds another page and another receiver registration.
     */
    public void setTabBarBean(TabBarBean tabBarBean) {
        this.tabBarBean = tabBarBean;
        if(tabBarBean!=null){
            this.url = this.tabBarBean.getUrl();
            this.stTitle = this.tabBarBean.getTitle();
            this.isShowMenu = false;
            this.isShowBack = false;
            this.pullUp = this.tabBarBean.getPullUp();
            this.pullDown = this.tabBarBean.getPullDown();
            iniView();
        }

    }

    /**
     * Sizes the statusBar placeholder to MainActivity.statusBarHeight. Page settings are read and
     * the root page is built only when arguments exist; otherwise setTabBarBean must supply them.
     * Missing keys give null strings and false booleans.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.web_main_fragment, container, false);
        statusBar = v.findViewById(R.id.statusBarHeight);//状态栏设置占位
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = MainActivity.statusBarHeight;
        statusBar.setLayoutParams(layoutParams);
        /**
         * 解析传递过来的值
         */
        Bundle arguments = getArguments();
        if (arguments != null) {

            this.url = arguments.getString("url");
            this.stTitle = arguments.getString("stTitle");
            this.isShowMenu = arguments.getBoolean("isShowMenu");
            this.isShowBack = arguments.getBoolean("isShowBack");
            this.pullUp = arguments.getString("pullUp");
            this.pullDown = arguments.getString("pullDown");

            /**
             * 初始化加载
             */
            isPrepared = true;
            iniView();
        }
        return v;
    }

    /**
     * 初始化控件
     */
    private void iniView() {
        // Creates the root page with this fragment as its listener and the stored settings as its
        // arguments. It then adds and shows index 0, pushes an empty OpenViewBean to keep
        // ViewMessages in step, and registers the project-switch receiver.
        codeSiteUrl = AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();
        //实例化fragment对象
        MainWebViewFragment fragment = new MainWebViewFragment();
        //设置监听
        fragment.setOnOpenNewWebViewListener(this);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("stTitle", stTitle);
        bundle.putBoolean("isShowMenu", isShowMenu);
        bundle.putBoolean("isShowBack", isShowBack);
        bundle.putString("pullUp", pullUp);
        bundle.putString("pullDown", pullDown);
        fragment.setArguments(bundle);
        this.fragments.add(fragment);
        this.addFragment(this.fragments.get(0));
        this.showFragment(this.fragments.get(0));
        this.ViewMessages.add(new OpenViewBean());
        this.bindReceiver();

    }

    /**
     * 添加Fragment
     */
    public void addFragment(Fragment fragment) {
        // Uses commit(), which, unlike showFragment's commitAllowingStateLoss, does not allow
        // state loss.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.show_layout, fragment);
        ft.commit();
    }

    public void removeFragment(Fragment fragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(0, R.anim.base_slide_right_out);
        ft.remove(fragment);
        ft.commit();
    }

    /**
     * Hides every listed page and then shows the target in one animated transaction. The target is
     * also in the list, but show comes later, so it ends visible. commitAllowingStateLoss lets
     * this run after state is saved.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) != null) {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }
    @Override
    public void onLeftMenuClick() {
    }

    /**
     * With more than one page, the top page's implementFunction (null if it has none) goes to
     * onClose, so the page below runs it before the pop. With one page, onClose finishes the host
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (this.fragments.size() > 1) {
            if (this.fragments.get(this.fragments.size() - 1).getImplementFunction() != null) {
                this.onClose(this.fragments.get(this.fragments.size() - 1).getImplementFunction());
            } else {
                this.onClose(null);
            }
        } else {
            this.onClose(null);
        }
    }

    /**
     * 注册广播,切换项目用的
     */
    public void bindReceiver() {
        // Registers for the "HandoverProject" action. A non-null ProjectBean under the extras key
        // "data" reloads the page on top. Missing extras, or a value of another type, throw inside
        // the try and are only logged.
        BroadcastManager.getInstance(this.getActivity()).addAction("HandoverProject", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null) {
                    if (action.equals("HandoverProject")) {
                        ProjectBean obj;
                        try {
                            obj = (ProjectBean) intent.getExtras().getSerializable("data");
                            if (obj != null) {
                                fragments.get(fragments.size() - 1).onReload();
                            }
                        } catch (Exception ex) {
                            MyLog.d(TAG, "切换项目广播接收到的项目信息数据异常:\n" + ex);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the receiver that bindReceiver registered, by its action name.
        BroadcastManager.getInstance(this.getActivity()).destroy("HandoverProject");
    }

    /**
     * 创建新的fragment 并且显示
     */
    @Override
    public void onOpen(String ext, Object page, String implementFunction) {
        // The new page gets a back button, no menu, the caller's implementFunction, and the bean's
        // title and pull flags. It is pushed, added and shown, and its bean is appended to
        // ViewMessages. A null or malformed ext throws before anything is pushed and shows a
        // parse-error message.
        try {
            OpenViewBean viewMessage = JSON.parseObject(ext, OpenViewBean.class);
            String newUrl = codeSiteUrl + viewMessage.getUrl();
            if (newUrl.length() > 4 && !newUrl.substring(0, 4).equals("http")) {
                newUrl = "http://" + newUrl;
            }
            //实例化fragment对象
            MainWebViewFragment fragment = new MainWebViewFragment();
            //设置监听
            fragment.setOnOpenNewWebViewListener(this);
            Bundle bundle = new Bundle();
            // where and btnid are passed only when both are present.
            if (viewMessage.getBtnid() != null && viewMessage.getWhere() != null) {
                bundle.putString("where", viewMessage.getWhere());
                bundle.putString("btnid", viewMessage.getBtnid());
            }
            bundle.putString("url", newUrl);
            bundle.putString("implementFunction", implementFunction);
            bundle.putString("stTitle", viewMessage.getTitle());
            bundle.putBoolean("isShowMenu", false);
            bundle.putBoolean("isShowBack", true);
            MyLog.d(TAG, "是否允许上拉加载" + viewMessage.getPullUp());
            MyLog.d(TAG, "是否允许下拉刷新" + viewMessage.getPullDown());
            bundle.putString("pullUp", viewMessage.getPullUp());
            bundle.putString("pullDown", viewMessage.getPullDown());
            fragment.setArguments(bundle);
            this.fragments.add(fragment);
            this.addFragment(this.fragments.get(this.fragments.size() - 1));
            this.showFragment(this.fragments.get(this.fragments.size() - 1));
            this.ViewMessages.add(viewMessage);
        } catch (Exception ex) {
            showText("数据解析异常");
        }
    }


    /**
     * 关闭webview
     * 关闭后显示上一个实例化的fragment
     */
    @Override
    public void onClose(String implementFunction) {
        // If implementFunction is given, the page below first runs it with no data and no reload.
        // The page below is then shown before the top is removed, and both lists drop their last
        // element. With one page, the host activity is finished instead.
        if (this.fragments.size() > 1) {
            if (implementFunction != null && this.fragments.size() > 1) { //执行触发函数
                this.fragments.get(this.fragments.size() - 2).Wizardfunction(null, implementFunction, false);
            }
            this.showFragment(this.fragments.get(this.fragments.size() - 2));
            this.removeFragment(this.fragments.get(this.fragments.size() - 1));
            this.fragments.remove(this.fragments.size() - 1);
            if (this.ViewMessages.get(this.ViewMessages.size() - 2).getShowTabbar() != null) {
                if (this.ViewMessages.get(this.ViewMessages.size() - 2).getShowTabbar().equals("true")) {
                }
            }
            this.ViewMessages.remove(this.ViewMessages.size() - 1);
        } else {
            getActivity().finish();
        }
    }

    /**
     * 关闭页面 并且获取向导页面的传递的信息
     *
     * @param requestCode
     * @param data
     * @param implementFunction
     */
    @Override
    public void onCloseWizardResultData(int requestCode, String data, String implementFunction) {
        //执行关闭操作 (the callback runs once, below, with the page's data)
        this.onClose(null);
        // The pop has already happened, so the callback goes to the new top page. Reload is on
        // only when data parses to an AnalysisReload whose reload is exactly "true", e.g.
        // {"reload":"true"}. With a single page, onClose finishes the activity, but that page
        // still gets the callback. Unparsable data shows an error message.
        try {
            AnalysisReload analysisReload = JSON.parseObject(data, AnalysisReload.class);
            if (analysisReload != null && analysisReload.getReload() != null && analysisReload.getReload().equals("true")) { //执行回调函数并刷新页面
                if (this.fragments.size() > 0) {
                    this.fragments.get(this.fragments.size() - 1).Wizardfunction(data, implementFunction, true);

                }
            } else { //执行回调函数
                if (this.fragments.size() > 0) {
                    this.fragments.get(this.fragments.size() - 1).Wizardfunction(data, implementFunction, false);

                }
            }
        } catch (Exception ex) {
            this.showText("onCloseWizardResultData调用失败,发生数据解析错误");
        }

    }

    /**
     * 刷新页面
     */
    public void onReload() {
        // Reloads the root page at index 0, not the page on top; it does nothing when there are no
        // pages.
        if (this.fragments != null && this.fragments.size() > 0) {
            this.fragments.get(0).onReload();
        }
    }

    /**
     * 设置标题的内容
     */
    public void setTitle(String title) {
        // Titles the root page only.
        if (this.fragments != null && this.fragments.size() > 0) {
            this.fragments.get(0).setTitle(title);
        }
    }

}
