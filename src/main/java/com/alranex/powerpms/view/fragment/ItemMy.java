/*
 * Builds the "mine" tab: a header with the current user's avatar, name and department, counters
 * for unread messages and approvals, and rows that open settings screens. ButterKnife binding
 * fills tvTitle and the settings rows and sends their clicks to onViewClicked, while the message,
 * approval and profile rows use onClick. A static MessagePresenter, created in iniView, reports
 * counts through the listener set in iniListener. reCountData, the tab becoming visible and the
 * return from request 1606 all ask it again. The steps in onCreateView must run in order, because
 * each one uses fields that the previous one assigned.
 */
package com.alranex.powerpms.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.just.agentweb.AgentWebConfig;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.MessageCountBean;
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.presenter.MessagePresenter;
import com.alranex.powerpms.tool.CircleImageView;
import com.alranex.powerpms.utils.FileUtil;
import com.alranex.powerpms.utils.ImageLoadUtlis;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.activity.currency.MainActivity;
import com.alranex.powerpms.view.activity.currency.personal.PersonalInformation;
import com.alranex.powerpms.view.activity.currency.web.WebActivity;
import com.alranex.powerpms.view.activity.project.ProjectList;
import com.alranex.powerpms.view.activity.setting.AboutUs;
import com.alranex.powerpms.view.activity.setting.AdviceAct;
import com.alranex.powerpms.view.activity.setting.SetLanguageActivity;
import com.alranex.powerpms.view.activity.setting.SiteSwitch;

import java.io.File;

public class ItemMy extends BaseFragment implements View.OnClickListener {

    /**
     * Request code used to tell the profile screen's result apart in onActivityResult.
     */
    private static final int PersonalInformationCode = 10021;
    private static final String TAG = "ItemMy-->";
    private LinearLayout btnApproval, btnMessage, btnPersonalInformation;
    private View statusBarHeight;
    TextView tvTitle;

    private TextView tvName, tvIntroduction, tvNewMessageNumber, tvNewApprNumber;
    private CircleImageView imgLogo;
    private ImageView head_img_right;
    private String humanId;
    private String codeSiteUrl;
    private View v;
    private UserDataBean userDataBean;
    /**
     * Static so that reCountData can reach it without an instance; it is replaced with a new
     * presenter each time the view is created.
     */
    private static MessagePresenter presenter;
    TextView tvSiteManage;
    TextView tvScan;
    TextView tvAdvise;
    TextView tvAboutUs;
    TextView tvClearCache;
    TextView tvProjectSwitcher;
    TextView tvLanguage;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.item_my, container, false);
        // Binding has to come first, because iniView immediately calls setText on tvTitle, which
        // is assigned by the binding.
        unbinder = ButterKnife.bind(this, v);
        iniView();
        // Runs after iniView, because it uses presenter and the row views that iniView assigns.
        iniListener();
        return v;
    }


    private void iniListener() {
        btnMessage.setOnClickListener(this);
        btnApproval.setOnClickListener(this);
        btnPersonalInformation.setOnClickListener(this);

        // Counts arrive here; a null bean means the request failed, and msg is then shown as a
        // toast instead.
        presenter.setViewListener(new MessagePresenter.IMessagePresenterView() {
            @Override
            public void setMessageCount(MessageCountBean messageCountBean, String msg) {
                if (messageCountBean != null) {
                    int messageCount = messageCountBean.getMessageCount();
                    int apprCount = messageCountBean.getApprCount();
                    setTextNumb(messageCount, tvNewMessageNumber);
                    setTextNumb(apprCount, tvNewApprNumber);
                } else {
                    showText(msg);
                }
            }
        });
    }

    private void setTextNumb(int messageCount, TextView TvView) {
        MyLog.d(TAG, "GetMessageCount" + messageCount);
        // Caps the badge text. For example, 150 is shown as "99+" and 7 as "7"; zero and negative
        // counts are shown as they are.
        if (messageCount > 99) {
            TvView.setText("99+");
        } else
            TvView.setText("" + messageCount);

    }

    private void iniView() {
        tvTitle.setText(R.string.mine);
        btnPersonalInformation = (LinearLayout) v.findViewById(R.id.btnPersonalInformation);
        imgLogo = (CircleImageView) v.findViewById(R.id.imgLogo);

        statusBarHeight = v.findViewById(R.id.statusBarHeight);
        tvName = (TextView) v.findViewById(R.id.tvName);
        tvIntroduction = (TextView) v.findViewById(R.id.tvIntroduction);

        ViewGroup.LayoutParams params = statusBarHeight.getLayoutParams();
        // Pads the custom status-bar spacer to the height stored statically on MainActivity, so
        // the header starts below the system bar.
        params.height = MainActivity.statusBarHeight;
        statusBarHeight.setLayoutParams(params);

        // Must exist before iniListener attaches its view listener and before any call to
        // reCountData.
        presenter = new MessagePresenter();
        //获取当前站点信息
        codeSiteUrl = AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();

        tvNewMessageNumber = (TextView) v.findViewById(R.id.tvNewMessageNumber);
        tvNewApprNumber = (TextView) v.findViewById(R.id.tvNewApprNumber);
        btnMessage = (LinearLayout) v.findViewById(R.id.btnMessage);
        btnApproval = (LinearLayout) v.findViewById(R.id.btnApproval);
        head_img_right = (ImageView) v.findViewById(R.id.head_img_right);
        head_img_right.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        // Called last, because it needs codeSiteUrl and the header views found above.
        reData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refreshes the counters each time the tab is shown. This relies on presenter already
        // existing from an earlier onCreateView.
        if (isVisibleToUser) reCountData();
    }

    /**
     * Static entry point for other screens to refresh the badges; it fails if no view of this
     * fragment has been created yet, because presenter is still null then.
     */
    public static void reCountData() {
        presenter.getMessageCount();
    }


    // 获取个人信息输入，并设置控件数据
    private void reData() {

        // 获取当前用户信息
        userDataBean = AppCurrentUser.getInstance().getUserDataBean();
        // humanId is kept for the message and approval page URLs opened in onClick.
        humanId = userDataBean.getHumanid();
        // The avatar address is the site URL plus a file-handler path that names the user's small
        // head image id; the image loader shows one placeholder while loading and another on
        // failure.
        String headImg_url = codeSiteUrl + "/PowerPlat/Control/File.ashx?action=browser&_type=ftp&_fileid=" + userDataBean.getApp_smallheadid();
        ImageLoadUtlis.ImageLoad(getActivity(), headImg_url, imgLogo, 120, 120, R.mipmap.img_load_in, R.mipmap.header2);
        tvName.setText(userDataBean.getApp_humanname());
        tvIntroduction.setText(userDataBean.getApp_deptname());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMessage: //消息功能已与H5打通
                // Both web rows open WebActivity with the user's HumanId in the query and ask for
                // a result, so coming back can refresh the counts.
                WebActivity.Companion.with(this).setTitle((String) getString(R.string.my_message))
                        .setUrl(codeSiteUrl+ "/apps/Apps2.0/assets/html/MyMessage.html?HumanId="+humanId)
                        .setRefresh(true).setForResult(true).go();
                break;
            case R.id.btnApproval: //我的审批 与H5打通
                WebActivity.Companion.with(this).setTitle((String) getString(R.string.my_approval))
                        .setUrl(codeSiteUrl+ "Form/OpenURL?url=/apps/Apps2.0/assets/html/review.html&HumanId="+humanId)

                        .setRefresh(true).setForResult(true).go();
                break;
            case R.id.btnPersonalInformation: //个人信息
                Intent intent2 = new Intent(getActivity(), PersonalInformation.class);
                // Its result is handled in onActivityResult, which reloads the header data only on
                // RESULT_OK.
                startActivityForResult(intent2, PersonalInformationCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: "+requestCode+" -- "+resultCode);
        // Any result other than RESULT_OK, including back-press cancels, leaves data untouched;
        // a web page coming back (it sets no RESULT_OK) always reloads the counts.
        if (resultCode != Activity.RESULT_OK && requestCode != 1606) return;
        // Request 1606 only reloads the counters; the profile request re-reads user data into the
        // header.
        switch (requestCode) {
            case PersonalInformationCode:
                reData();
                break;
            // 网页页面返回
            case 1606:
                presenter.getMessageCount();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }


    /**
     * Receives clicks from the rows wired up by the binding class, each with a debounced listener.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_site_manage:
                startActivity(new Intent(getContext(), SiteSwitch.class));
                break;
            case R.id.tv_scan:
                // The cast assumes the host is MainActivity; the null check covers clicks after
                // the fragment has been detached.
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).openQrCode();
                }
                break;
            case R.id.tv_advise:
                startActivity(new Intent(getContext(), AdviceAct.class));
                break;
            case R.id.tv_about_us:
                startActivity(new Intent(getContext(), AboutUs.class));
                break;
            case R.id.tv_language:
                startActivity(new Intent(getContext(), SetLanguageActivity.class));
                break;
            case R.id.tv_project_switcher:
                startActivity(new Intent(getActivity(), ProjectList.class));
                break;
            case R.id.tv_clear_cache:
                showDialog();
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        // Reuses the confirm dialog owned by MainActivity and sets its text and button listener
        // each time, replacing any listener set earlier by another screen.
        if (getActivity() != null) {
            MainActivity activity = (MainActivity) getActivity();
            activity.IsokDialog_Text.setText(R.string.confirm_clean_cache);
            // The dialog is dismissed before clearing, so it is gone even if the clearing fails.
            activity.IsokDialog_btn_Jump.setOnClickListener(v->{
                activity.Isok_Dialog.dismiss();
                clearCache();
            });
            activity.Isok_Dialog.show();
        }
    }

    private void clearCache() {
        // Steps run in order: delete the local directory, call FileUtil.CreateFile, then clear the
        // AgentWeb disk cache. An exception at any step skips the rest and the success message.
        try {
            PublicUtil.deleteFile(new File(PublicUtil.LocalPath));
            FileUtil.CreateFile();
            AgentWebConfig.clearDiskCache(getContext());
            showText(getString(R.string.clean_finish));
        }catch (Exception e){
            // Any exception from the three steps, not only I/O errors, ends up in this failure
            // message.
            showText(getString(R.string.sorry_data_cleanup_failed));
        }
    }
}
