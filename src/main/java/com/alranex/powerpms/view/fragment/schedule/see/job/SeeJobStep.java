/*
 * Shows the work steps of a schedule task as a vertical list loaded once from the server.
 * onCreateView inflates the layout and calls iniView, which builds the list and adapter and, only
 * when the fragment has arguments, reads the node from NodeHelper and the project and plan ids and
 * calls Begin. Begin hands the node's UID and both ids to GetOrInitProc. GetOrInitProc sends the
 * request on an IO thread and fills the adapter on the main thread. Pull refresh and load-more are
 * off, so the list is loaded again only when the view is recreated.
 */
package com.alranex.powerpms.view.fragment.schedule.see.job;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.NodeHelper;
import com.alranex.powerpms.entity.BaseListEntity;
import com.alranex.powerpms.entity.schedule.StepBean;
import com.alranex.powerpms.tool.rejava.BaseObserverResponseBodyNormalHttp;
import com.alranex.powerpms.tool.retrofithttp.RetroFactory;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.adapter.schedule.JobStepAdapter;
import com.alranex.powerpms.view.adapter.tree.bean.Node;
import com.alranex.powerpms.view.fragment.currency.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 作业步骤
 */
public class SeeJobStep extends BaseFragment implements View.OnClickListener, JobStepAdapter.OnRecyclerViewListener {
    private static final String TAG = "SeeJobStep";

    private View v;
    private RecyclerView recyclerView;//全部列表区域
    private LinearLayoutManager linearLayoutManager;
    private JobStepAdapter adapter;
    private XRefreshView outView;
    /**
     * Passed to the response observer in GetOrInitProc, so it has to exist before Begin runs.
     */
    private ProgressDialog pd;

    private String projGuid;
    private String projPlanGuid;
    /**
     * Node whose UID becomes the task_guid of the request; it comes from the NodeHelper singleton,
     * not from the arguments bundle.
     */
    private Node data;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.recycleview_background_ffffff, container, false);

        iniView();
        iniListener();

        return v;
    }

    private void iniView() {
        pd = new ProgressDialog(getActivity());
        recyclerView = (RecyclerView) v.findViewById(R.id.relativeLayout);
        //创建线性布局
        linearLayoutManager = new LinearLayoutManager(getActivity());
        //垂直方向
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //给RecyclerView设置布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is set before Begin runs, so the response callback always has an adapter to
        // fill.
        adapter = new JobStepAdapter ( getActivity ( ) );
        adapter.setOnRecyclerViewListener ( this );
        recyclerView.setAdapter(adapter);

        outView = (XRefreshView) v.findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);

        // With no arguments nothing is requested and the list stays empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            data = NodeHelper.INSTANCE.getNode ();
            projGuid = bundle.getString("projGuid");
            projPlanGuid = bundle.getString("projPlanGuid");

            Begin ();
        }

    }

    private void Begin() {
        // A missing node means no request is sent at all.
        if (data == null) {
            return;
        }
        // Appending "" turns the UID into the String that the request map needs.
        GetOrInitProc ( data.getUID () + "" ,projGuid,projPlanGuid);
    }

    private void iniListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onViewItemClick(int position) {

    }

    @Override
    public void onViewLogngItemClick(int position) {

    }


    /**
     * Builds the request map from the three ids plus fixed keys that choose the "TaskProc" detail
     * of type "Normal" and name task_guid as the task field.
     */
    public void  GetOrInitProc(String task_guid,String proj_guid,String plan_guid){
        Map<String, String> parames=new HashMap<>();
        parames.put("task_guid",task_guid);
        parames.put("detailKeyword","TaskProc");
        parames.put("detailType","Normal");
        parames.put("taskGuidField","task_guid");
        parames.put("proj_guid",proj_guid);
        parames.put("plan_guid",plan_guid);

        MyLog.d(TAG,"task_guid="+task_guid);
        MyLog.d(TAG,"proj_guid="+proj_guid);
        MyLog.d(TAG,"plan_guid="+plan_guid);

        // The request runs on the IO scheduler and the result is delivered on the main thread,
        // because the adapter may only be touched from the UI thread.
        RetroFactory.getInstance().GetTaskDetails(parames)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverResponseBodyNormalHttp(getContext(),pd) {

                    @Override
                    public void onHandleSuccess(ResponseBody value) {
                        try {
                            String  string = value.string();

                            MyLog.d(TAG,"请求地址为：\nGetOrInitProc");
                            MyLog.d(TAG,"请求到的值为：\n" + string);

                            // The body is parsed as a list envelope of StepBean; a parse failure
                            // is caught below and only printed.
                            BaseListEntity<StepBean> obj = JSON.parseObject(string, new TypeReference<BaseListEntity<StepBean>>() {});
                            if (obj.isSuccess()){
                                // An empty or null list leaves the adapter with whatever it showed
                                // before, rather than clearing it.
                                if (obj.getList() != null && obj.getList().size() > 0) {
                                    adapter.setData(obj.getList());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
