/*
 * Lists the resources assigned to the task node held by NodeHelper and offers a message button
 * that opens MessageList. onCreateView inflates a shared white recycler layout, and iniView sets
 * up the list and reads the project and plan ids from the arguments. Begin then calls
 * GetOrInitRsrc, which posts a fixed-key task-detail request through Retrofit on an IO thread. On
 * the main thread the response is parsed as a list of ResourcesBean and put into the adapter.
 */
package com.alranex.powerpms.view.fragment.schedule.see.job;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.alranex.powerpms.entity.schedule.ResourcesBean;
import com.alranex.powerpms.entity.schedule.ScheduleTaskFeedBackBean;
import com.alranex.powerpms.tool.rejava.BaseObserverResponseBodyNormalHttp;
import com.alranex.powerpms.tool.retrofithttp.RetroFactory;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.activity.message.MessageList;
import com.alranex.powerpms.view.adapter.schedule.JobResourcesAdapter;
import com.alranex.powerpms.view.adapter.tree.bean.Node;
import com.alranex.powerpms.view.fragment.currency.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/*
 *作业资源
 */

public class SeeJobResources extends BaseFragment implements View.OnClickListener, JobResourcesAdapter.OnRecyclerViewListener {
    private static final String TAG = "SeeJobResources";
    private View v;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private JobResourcesAdapter adapter;
    private XRefreshView outView;
    /**
     * Task node from NodeHelper; its UID is the task id sent in the request.
     */
    private Node data;//由于带入的值进行操作
    private ScheduleTaskFeedBackBean scheduleTaskFeedBackBean;
    private ProgressDialog pd;
    /**
     * Project and plan ids come from the arguments and are passed unchanged into the request map,
     * even when absent.
     */
    private String projGuid;
    private String projPlanGuid;
    /**
     * 视图启动器
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is generic, so the message button inside it is made visible and wired only
        // here.
        v = inflater.inflate(R.layout.recycleview_background_ffffff, container, false);
        iniView();
        iniListener();
        return v;
    }

    /**
     * 实例化
     */

    private void iniView() {

        pd = new ProgressDialog(getActivity());

        recyclerView = (RecyclerView) v.findViewById(R.id.relativeLayout);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new JobResourcesAdapter(getActivity());
        adapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(adapter);

        outView = (XRefreshView) v.findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);
        v.findViewById(R.id.btnMessage).setVisibility(View.VISIBLE);
        // The click reaches onClick below, where only this button's id starts an activity.
        v.findViewById(R.id.btnMessage).setOnClickListener(this);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // The node is read from the singleton, while the ids come from the bundle; both are
            // needed before Begin runs.
            data = NodeHelper.INSTANCE.getNode();
             projGuid = arguments.getString("projGuid");
            projPlanGuid= arguments.getString("projPlanGuid");
            Begin();
        }
    }

    private void Begin() {
        // Needs the node from NodeHelper; without one nothing is loaded.
        if (data == null) {
            return;
        }
        GetOrInitRsrc(data.getUID(),projGuid,projPlanGuid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMessage: {
                startActivity(new Intent(getActivity(), MessageList.class));
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onViewItemClick(int position) {

    }

    @Override
    public void onViewLogngItemClick(int position) {

    }

    private void iniListener() {


    }

    /**
     * 获取作业资源
     */
    public void GetOrInitRsrc(String taskGuid,String projectGuid,String planGuid) {
        // Besides the three ids, the map carries fixed values that select the task resource detail
        // set from the shared task-detail call.
        Map<String, String> postMap = new HashMap<>();
        postMap.put("task_guid", taskGuid);//任务id
        postMap.put("detailKeyword", "TaskRSRC");
        postMap.put("detailType", "Normal");
        postMap.put("taskGuidField", "task_guid");
        postMap.put("proj_guid", projectGuid);//项目id
        postMap.put("plan_guid", planGuid);//进度id
        MyLog.d(TAG, "task_guid=" + taskGuid);
        MyLog.d(TAG, "proj_guid=" + projectGuid);
        MyLog.d(TAG, "plan_guid=" + planGuid);
        // Subscribing on Schedulers.io keeps the network call off the UI thread, and observeOn
        // brings the callback back to the main thread so the adapter can be updated directly.
        RetroFactory.getInstance().GetTaskDetails(postMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverResponseBodyNormalHttp(getContext(), pd) {
                    @Override
                    public void onHandleSuccess(ResponseBody t) {
                        try {
                            // The body is read once as text so it can be logged and then parsed.
                            String result = t.string();
                            MyLog.d(TAG, "请求地址为：\n" + "GetOrInitRsrc");
                            MyLog.d(TAG, "请求到的值为：\n" + result);

                           BaseListEntity<ResourcesBean> baseEntity = JSON.parseObject(result,
                                    new TypeReference<BaseListEntity<ResourcesBean>>() {
                                    });
                            //请求完成 按照需求给值
                            if (baseEntity.isSuccess()) {
                                // A failed response, a missing list or an empty one leaves the
                                // adapter's previous rows as they were.
                                if (baseEntity.getList()!=null && baseEntity.getList().size() > 0) {
                                    adapter.setData(baseEntity.getList());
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
