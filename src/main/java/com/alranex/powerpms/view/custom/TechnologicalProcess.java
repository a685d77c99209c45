/*
 * Horizontal bar of approval buttons driven by workflow data fetched from a form page. Begin hides
 * every button, requests the form off the main thread, cuts the JSON that follows the "var
 * workflowdata =" marker out of the response text, parses it into a ProcessBean and passes it to
 * Jurisdiction. Jurisdiction shows each button whose permission bit is set in canFlowOperate, plus
 * divider lines between visible neighbours. Each click forwards the stored processBean to the
 * OnProcessItemClick listener, so callbacks only carry data after a response has parsed.
 */
package com.alranex.powerpms.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.ProcessBean;
import com.alranex.powerpms.tool.rejava.BaseObserverResponseBodyNormalHttp;
import com.alranex.powerpms.tool.retrofithttp.RetroFactory;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.ProcessUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * 审批流程视图，即下方的确定按钮的合集
 */
public class TechnologicalProcess extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "TechnologicalProcess";//调试信息
    private TextView btnAgree, btnReject, btnRecord; // 确定按钮，反馈按钮
    private View viewLine1, viewLine2; // 水平线
    private String formId, KeyValue; // 流程数据参数
    /**
     * Holds the last parsed workflow data and stays null until a response parses; click callbacks
     * receive that null if a button is pressed first.
     */
    private ProcessBean processBean;//流程数据指令
    private OnProcessItemClick onProcessItemClick;//事件调度器

    /**
     * 获取按钮事件
     */
    public OnProcessItemClick getOnProcessItemClick() {
        return onProcessItemClick;
    }

    /**
     * 设置按钮事件
     */
    public void setOnProcessItemClick(OnProcessItemClick onProcessItemClick) {
        this.onProcessItemClick = onProcessItemClick;
    }

    // 使用代码构造控件
    public TechnologicalProcess(Context context) {
        super(context);
        // Both constructors share init, so the view is wired the same way from code and from XML.
        init(context);
    }

    // 在xml中注册使用
    public TechnologicalProcess(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 加载数据,初始化视图
     */
    private void init(Context context) {
        // 水平布局
        this.setOrientation(LinearLayout.HORIZONTAL);
        // 初始化视图
        LayoutInflater.from(context).inflate(R.layout.technological_process, this, true);
        // The layout is inflated with attachToRoot true, so its children become children of this
        // bar and findViewById on this view finds them.
        btnAgree = (TextView) findViewById(R.id.btnAgree);
        btnReject = (TextView) findViewById(R.id.btnReject);
        btnRecord = (TextView) findViewById(R.id.btnRecord);
        btnAgree.setOnClickListener(this);
        btnReject.setOnClickListener(this);
        btnRecord.setOnClickListener(this);
        viewLine1 = (View) findViewById(R.id.viewLine1);
        viewLine2 = (View) findViewById(R.id.viewLine2);
    }

    /**
     * 开始请求审批流程
     */
    public void Begin(String formId, String keyValue) {
        // 如果不具备参数无法显示信息
        if (formId == null || keyValue == null) return;

        // 还原所有按钮的显示状态
        refreshStart();
        // These are only stored when both arguments are non-null; a null argument returns earlier
        // without a request and leaves visibility as it was.
        this.formId = formId;
        KeyValue = keyValue;
        // 接口请求，先HTML后JSON,
        RetroFactory.getInstance().FormInit(formId, keyValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverResponseBodyNormalHttp(getContext(), null) {
                    @Override
                    public void onHandleSuccess(ResponseBody t) {
                        // 只需要将返回json的部分返回就可以了，不能使用json工具，
                        // 因为返回的不是合法的json数据
                        try {
                            // 返回整个响应字符串
                            String ResponseBand  = t.string();
                            // t.string() reads the whole body once; an IOException there is caught
                            // below and leaves all buttons hidden.
                            MyLog.d(TAG, ResponseBand);
                            // 获取var workflowdata字符串，即json有效数据所在行
                            if(ResponseBand.contains("var workflowdata =")&&ResponseBand.contains(";")){
                                // For a body like "...var workflowdata ={"a":1};...", this keeps
                                // the text from the marker onwards, and the next line skips the
                                // 18-character marker and cuts at the first ';' after it, leaving
                                // {"a":1}.
                                String ResponseString=ResponseBand.substring(ResponseBand.indexOf("var workflowdata ="),ResponseBand.length());
                                // 获取json数据包
                                ResponseString=ResponseString.substring(Integer.valueOf("var workflowdata =".length()),ResponseString.indexOf(";"));
                                MyLog.d(TAG,"流程审批需要用到的json数据为\n"+ResponseString);
                                // 解析
                                try{
                                    // A parse failure is logged and Jurisdiction is not called, so
                                    // the buttons hidden by refreshStart stay hidden.
                                    processBean=  JSON.parseObject(ResponseString, ProcessBean.class);
                                    // 显示按钮
                                    Jurisdiction(processBean);
                                }catch (Exception e){
                                    MyLog.e(TAG,"数据解析发生错误："+e);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 统一计算显示情况
     */
    private void Jurisdiction(ProcessBean processBean) {
        // 如果没有数据就不显示这个插件
        if (processBean != null && processBean.getCanFlowOperate() != null) {
            // Only the bar itself is made visible here; with no data it returns early, leaving the
            // buttons and lines as refreshStart set them.
            setVisibility(View.VISIBLE);
        } else {
            return;
        }
        // canFlowOperate is a bitmask, so a mask with the Send and ShowMonitor bits set but not
        // Return shows Agree and Record only.
        int Jurisdiction = processBean.getCanFlowOperate().getCanFlowOperate();
        // Each of the three iterations tests one permission bit, so the order of the cases does
        // not affect the result.
        for (int i = 0; i < 3; i++) {
            switch (i) {
                case 0:
                    // 同意权限
                    if ((Jurisdiction & ProcessUtils.OperationType.Send.getValue()) > 0) {
                        btnAgree.setVisibility(VISIBLE);
                    }
                    break;
                case 1:
                    // 退回权限
                    if ((Jurisdiction & ProcessUtils.OperationType.Return.getValue()) > 0) {
                        btnReject.setVisibility(VISIBLE);
                    }
                    break;
                case 2:
                    // 查看权限，这个按钮使有必要的
                    if ((Jurisdiction & ProcessUtils.OperationType.ShowMonitor.getValue()) > 0) {
                        btnRecord.setVisibility(VISIBLE);
                    }
                    break;
            }
        }
        // 当同意和不同意都可以显示是显示一条线区分，线是在不占用空间的视图上的
        if (btnAgree.getVisibility() == VISIBLE && btnReject.getVisibility() == VISIBLE) {
            viewLine1.setVisibility(VISIBLE);
        }
        // 当不同意和流转信息都可以显示是显示一条线区分
        if (btnReject.getVisibility() == VISIBLE && btnRecord.getVisibility() == VISIBLE) {
            viewLine2.setVisibility(VISIBLE);
        }
        // 当同意和流转信息都可以显示是显示一条线区分
        if (btnAgree.getVisibility() == VISIBLE && btnRecord.getVisibility() == VISIBLE) {
            viewLine2.setVisibility(VISIBLE);
        }
    }

    /**
     * 还原所有视图显示情况
     */
    public void refreshStart() {
        // The bar's own visibility is not reset here, so after one successful load it stays
        // visible while later requests are pending.
        btnAgree.setVisibility(GONE);
        btnReject.setVisibility(GONE);
        btnRecord.setVisibility(GONE);
        viewLine1.setVisibility(GONE);
        viewLine2.setVisibility(GONE);
    }

    /**
     * 点击监听器
     */
    @Override
    public void onClick(View v) {
        // With no listener set, every click is ignored; otherwise the current processBean is
        // passed, possibly null.
        switch (v.getId()) {
            case R.id.btnAgree://同意
                if (onProcessItemClick != null) {
                    onProcessItemClick.onAgreeClick(processBean);
                }
                break;
            case R.id.btnReject://不同意
                if (onProcessItemClick != null) {
                    onProcessItemClick.onRejectClick(processBean);
                }
                break;
            case R.id.btnRecord://流程信息
                if (onProcessItemClick != null) {
                    onProcessItemClick.onRecordClick(processBean);
                }
                break;
        }
    }

    /**
     * 事件中心接口
     */
    public interface OnProcessItemClick {
         void onAgreeClick(ProcessBean processBean);

         void onRejectClick(ProcessBean processBean);

         void onRecordClick(ProcessBean processBean);
    }
}
