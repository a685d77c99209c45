/*
 * Turns raw server responses into list and tree data for a schedule-progress view. Requests go out
 * either through the IProgressViewModel or through the Retrofit calls in getPlanTree and
 * getCalendarList. The model reports back through onReData because the constructor registers this
 * presenter as its OnRefreshData; the Retrofit observers call onReData directly with a tag.
 * onReData parses the JSON and calls the matching setter on viewListener, so setViewListener must
 * be called before responses arrive or they are dropped. The tree response is flattened
 * depth-first into a numbered list, while the *ListValus filters select nodes from a flat Node
 * list and add each selected node's chain of ancestors.
 */
package com.alranex.powerpms.presenter;

import android.app.ProgressDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.alranex.powerpms.DataAnalysis.AnalysisProjectList;
import com.alranex.powerpms.DataAnalysis.CalendarListBean;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.schedule.ProgressViewBean;
import com.alranex.powerpms.entity.schedule.SchedulePlanBean;
import com.alranex.powerpms.impl.ProgressViewModel;
import com.alranex.powerpms.model.IProgressViewModel;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.tool.rejava.BaseObserverResponseBodyNormalHttp;
import com.alranex.powerpms.tool.retrofithttp.RetroFactory;
import com.alranex.powerpms.utils.DateUtil;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.IProgressViewView;
import com.alranex.powerpms.view.adapter.tree.bean.Node;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class ProgressViewPresenter extends BasePresenter implements OnRefreshData {
    private static final String TAG = "ProgressViewPresenter";

    private IProgressViewModel model;
    /**
     * Receives every parsed result; while it is null, onReData skips all branches and results are
     * lost.
     */
    private IProgressViewView viewListener;
    private String projectId;
    private String userId;


    public IProgressViewView getViewListener() {
        return viewListener;
    }

    public void setViewListener(IProgressViewView iProgressViewView) {
        this.viewListener = iProgressViewView;
    }

    /**
     * The same dialog is handed to the model and to the tree request's observer, so both can show
     * and dismiss it.
     */
    private ProgressDialog pd;

    /**
     * Only starts the request; the result comes back asynchronously through onReData.
     */
    public void getProgressViewList(int page) {
        model.getProgressViewList(page);
    }

    /**
     * The callback is registered before any request can be made, so no model result can arrive
     * unhandled; getHumanid is called directly on the current user's data bean, so that bean must
     * already be set.
     */
    public ProgressViewPresenter(ProgressDialog pd) {
        this.pd = pd;
        model = new ProgressViewModel(pd);
        model.setOnRefreshData(this);
        projectId = AppCurrentUser.getInstance().getProjectEpsId();
        userId = AppCurrentUser.getInstance().getUserDataBean().getHumanid();
    }

    /**
     * Dispatches on the tag given by whichever request produced the data; an unknown tag does
     * nothing.
     */
    @Override
    public void onReData(Object data, Object obj, String tag) {
        if (viewListener != null)
            switch (tag) {
                case "getProgressViewList":
                    // A null response produces no view call at all for the list.
                    if (data != null) {
                        try {
                            AnalysisProjectList mAnalysisLists = JSON.parseObject(data.toString(), AnalysisProjectList.class);
                            if (mAnalysisLists.isSuccess()) {
                                // The payload's value is itself a JSON array string, parsed in a
                                // second pass; an empty string means the query succeeded with no
                                // rows.
                                if (mAnalysisLists.getData().getValue().length() > 0) {
                                    List<SchedulePlanBean> mSchedulePlanBeens = new ArrayList<SchedulePlanBean>(JSONArray.parseArray(mAnalysisLists.getData().getValue(), SchedulePlanBean.class));
                                    viewListener.setListData(mSchedulePlanBeens, null);
                                } else {
                                    // Here "0" in the error slot signals an empty result rather
                                    // than a failure.
                                    viewListener.setListData(null, "0");
                                }
                            } else {
                                viewListener.setListData(null, mAnalysisLists.getMessage());
                            }
                        } catch (Exception e) {
                            // Any parse failure, including a missing data object, reports a null
                            // list with a parse-error message.
                            viewListener.setListData(null, "进度查看数据解析出错");
                        }
                    }
                    break;

                case "getTestTree":
                    try {
                        // Null data is not checked here: data.toString() throws, the catch below
                        // runs, and the view gets a null tree with the parse-error message;
                        // getPlanTree relies on this when the request fails.
                        JsonObject jsonObject = new JsonParser().parse(data.toString()).getAsJsonObject();
                        List<Node> root = null;
                        // A missing data object, a missing value array or an empty array all leave
                        // root null, which reports (null, null) below rather than an error.
                        if (jsonObject != null && jsonObject.getAsJsonObject("data") != null && jsonObject.getAsJsonObject("data").getAsJsonArray("value") != null && jsonObject.getAsJsonObject("data").getAsJsonArray("value").size() > 0)
                            root = new Gson().fromJson(jsonObject.getAsJsonObject("data").getAsJsonArray("value"), new TypeToken<List<Node>>() {
                            }.getType());
                        if (root != null && root.size() > 0) {

                            List<Node> mNodes = new ArrayList<Node>();
                            // Flattens the nested roots into mNodes in depth-first order and
                            // raises maxHierarchy along the way.
                            SerializedData(root, mNodes);

                            // maxHierarchy is not reset before flattening, so it carries the
                            // deepest treelevel seen by any tree this presenter has loaded.
                            viewListener.setTreeData(mNodes, maxHierarchy + "");
                        } else
                            viewListener.setTreeData(null, null);
                    } catch (Exception e) {
                        viewListener.setTreeData(null, "树状结构数据解析出错");
                    }
                    break;
                case "getCalendarList":
                    // Malformed calendar JSON, or a null data field, is caught and leaves the
                    // calendar unset.
                    if (data != null) {
                        try {
                            CalendarListBean bean = JSON.parseObject(data.toString(), CalendarListBean.class);
                            viewListener.setCalenderList(bean.data.calendar);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
            }
    }

    /**
     * 关键路径
     */
    public List<Node> getRriticalPathListValus(List<Node> list) {
        // Keeps nodes whose driving_path_flag is exactly "Y", plus their ancestors; mapList holds
        // the UIDs already added, so a node shared by two chains appears once.
        List<Node> newList = new ArrayList<Node>();
        Map<String, String> mapList = new HashMap<String, String>();
        if (list != null) {
            for (Node node : list) {
                if (node.getDriving_path_flag() != null && node.getDriving_path_flag().equals("Y")) {
                    //去重
                    if (mapList.get(node.getUID()) == null) {
                        getParentBean(list, newList, mapList, node);
                    }
                }
            }
        }
        return newList;
    }

    /**
     * 里程碑
     */
    public List<Node> getMilepostListValus(List<Node> list) {
        // Milestones are nodes whose task_type is TT_Mile or TT_FinMile; a null task_type never
        // matches.
        List<Node> newList = new ArrayList<Node>();
        Map<String, String> mapList = new HashMap<String, String>();
        if (list != null) {
            for (Node node : list) {
                if ((node.getTask_type() != null) && (node.getTask_type().equals("TT_Mile") || node.getTask_type().equals("TT_FinMile"))) {
                    //去重
                    if (mapList.get(node.getUID()) == null) {
                        getParentBean(list, newList, mapList, node);
                    }
                }
            }
        }
        return newList;
    }

    /**
     * 正常未开工
     */
    public List<Node> getNormalNotStartingListValus(List<Node> list) {
        // This and the following status filters match iconClass by exact string, so a value with
        // extra spaces or another suffix is not selected.
        List<Node> newList = new ArrayList<Node>();
        Map<String, String> mapList = new HashMap<String, String>();
        if (list != null) {
            for (Node node : list) {
                if (node.getIconClass() != null && (node.getIconClass().equals("icon-task-not-start") || node.getIconClass().equals("icon-task-not-start milestone"))) {
                    //去重
                    if (mapList.get(node.getUID()) == null) {
                        getParentBean(list, newList, mapList, node);
                    }
                }
            }
        }
        return newList;
    }

    /**
     * 延后开工的值
     */
    public List<Node> getDeferredStartListValus(List<Node> list) {
        // Only the single delayed-start icon class matches; there is no milestone variant in this
        // check.
        List<Node> newList = new ArrayList<Node>();
        Map<String, String> mapList = new HashMap<String, String>();
        if (list != null) {
            for (Node node : list) {
                if (node.getIconClass() != null && node.getIconClass().equals("icon-task-delay-start")) {
                    //去重
                    if (mapList.get(node.getUID()) == null) {
                        getParentBean(list, newList, mapList, node);
                    }
                }
            }
        }
        return newList;
    }

    /**
     * 正常实施/提前实施的值
     */
    public List<Node> getNormalImplementListValus(List<Node> list) {
        List<Node> newList = new ArrayList<Node>();
        Map<String, String> mapList = new HashMap<String, String>();
        if (list != null) {
            for (Node node : list) {
                if (node.getIconClass() != null && (node.getIconClass().equals("icon-task-normal-start") || node.getIconClass().equals("icon-task-early-start"))) {
                    //去重
                    if (mapList.get(node.getUID()) == null) {
                        getParentBean(list, newList, mapList, node);
                    }
                }
            }
        }
        return newList;
    }

    /**
     * 延期未完成
     */
    public List<Node> getDelayUnfinishedListValus(List<Node> list) {
        List<Node> newList = new ArrayList<Node>();
        Map<String, String> mapList = new HashMap<String, String>();
        if (list != null) {
            for (Node node : list) {
                if (node.getIconClass() != null && (node.getIconClass().equals("icon-task-delay-not-completed") || node.getIconClass().equals("icon-task-delay-not-completed milestone"))) {
                    //去重
                    if (mapList.get(node.getUID()) == null) {
                        getParentBean(list, newList, mapList, node);
                    }
                }
            }
        }
        return newList;
    }

    /**
     * 正常完成
     */
    public List<Node> getNormalCompleteListValus(List<Node> list) {
        // Normal completion matches both the plain and the milestone icon class.
        List<Node> newList = new ArrayList<Node>();
        Map<String, String> mapList = new HashMap<String, String>();
        if (list != null) {
            for (Node node : list) {
                if (node.getIconClass() != null && (node.getIconClass().equals("icon-task-normal milestone") || node.getIconClass().equals("icon-task-normal"))) {
                    //去重
                    if (mapList.get(node.getUID()) == null) {
                        getParentBean(list, newList, mapList, node);
                    }
                }
            }
        }
        return newList;
    }


    /**
     * 延期完成
     */
    public List<Node> getDelayCompleteListValus(List<Node> list) {
        List<Node> newList = new ArrayList<Node>();
        Map<String, String> mapList = new HashMap<String, String>();
        if (list != null) {
            for (Node node : list) {
                if (node.getIconClass() != null && (node.getIconClass().equals("icon-task-delay milestone") || node.getIconClass().equals("icon-task-delay"))) {
                    //去重
                    if (mapList.get(node.getUID()) == null) {
                        getParentBean(list, newList, mapList, node);
                    }
                }
            }
        }
        return newList;
    }


    /**
     * 目标应开工
     */
    public List<Node> getTargetStartListValus(List<Node> list) {
        // Selects nodes whose planned start is on or before today, comparing day-level timestamps.
        List<Node> newList = new ArrayList<Node>();
        Map<String, String> mapList = new HashMap<String, String>();
        // Today's date is formatted and parsed back with the day pattern, giving a timestamp at
        // the start of the day so it compares evenly with the parsed node dates.
        long todayTimestamp = DateUtil.stringToDate(DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY), DateUtil.DatePattern.ONLY_DAY).getTime();//当前的时间戳
        if (list != null) {
            for (Node node : list) {
                long targetTimestamp = 0;//目标应开工的时间戳
                try {
                    // Only a 10-character display string is parsed; anything else leaves the
                    // timestamp at 0.
                    if (DateUtil.showViewDate(node.getStart()).length() == 10) {
                        targetTimestamp = DateUtil.stringToDate(DateUtil.showViewDate(node.getStart()), DateUtil.DatePattern.ONLY_DAY).getTime();//查看当前项的开工时间戳
                    }
                    // A timestamp left at 0 passes this test, so a node whose start date cannot be
                    // read is selected too.
                    if (targetTimestamp <= todayTimestamp) {
                        //去重
                        if (mapList.get(node.getUID()) == null) {
                            getParentBean(list, newList, mapList, node);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return newList;
    }


    /**
     * 目标应竣工
     */
    public List<Node> getTargetEndListValus(List<Node> list) {
        // Selects nodes whose planned finish is on or before today; unlike the start filter, a
        // node with no readable finish is excluded by the != 0 test.
        List<Node> newList = new ArrayList<Node>();
        Map<String, String> mapList = new HashMap<String, String>();
        long todayTimestamp = DateUtil.stringToDate(DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY), DateUtil.DatePattern.ONLY_DAY).getTime();//当前的时间戳
        if (list != null) {
            for (Node node : list) {
                long targetEndTimestamp = 0;//目标应竣工的时间戳
                try {
                    if (DateUtil.showViewDate(node.getFinish()).length() == 10) {
                        targetEndTimestamp = DateUtil.stringToDate(DateUtil.showViewDate(node.getFinish()), DateUtil.DatePattern.ONLY_DAY).getTime();//查看当前项本身的计划结束时间戳
                    }
                    if (targetEndTimestamp <= todayTimestamp && targetEndTimestamp != 0) {
                        //去重
                        if (mapList.get(node.getUID()) == null) {
                            getParentBean(list, newList, mapList, node);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return newList;
    }


    /**
     * 已开工
     */
    public List<Node> getActStartListValus(List<Node> list) {
        // A node qualifies when its planned start has arrived, its actual start is recorded and
        // the actual start is no later than the planned one. For example, planned yesterday and
        // actual two days ago is selected; planned yesterday and actual today is not.
        List<Node> newList = new ArrayList<Node>();
        Map<String, String> mapList = new HashMap<String, String>();
        long todayTimestamp = DateUtil.stringToDate(DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY), DateUtil.DatePattern.ONLY_DAY).getTime();//当前的时间戳
        if (list != null) {
            for (Node node : list) {
                long targetStartTimestamp = 0;//目标应开工的时间戳
                long actualStartTimestamp = 0;//实际开工的时间戳
                try {
                    if (DateUtil.showViewDate(node.getStart()).length() == 10) {
                        targetStartTimestamp = DateUtil.stringToDate(DateUtil.showViewDate(node.getStart()), DateUtil.DatePattern.ONLY_DAY).getTime();//查看当前项应开始时间戳
                    }
                    if (DateUtil.showViewDate(node.getActualStart()).length() == 10) {
                        actualStartTimestamp = DateUtil.stringToDate(DateUtil.showViewDate(node.getActualStart()), DateUtil.DatePattern.ONLY_DAY).getTime();//查看当前项实际开工时间戳
                    }
                    // Any exception while reading the dates skips this node only; the loop
                    // continues with the next.
                    if ((targetStartTimestamp <= todayTimestamp)
                            && (actualStartTimestamp <= targetStartTimestamp)
                            && (actualStartTimestamp != 0)) {
                        //去重
                        if (mapList.get(node.getUID()) == null) {
                            getParentBean(list, newList, mapList, node);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return newList;
    }


    /**
     * 已竣工
     */
    public List<Node> getActEndListValus(List<Node> list) {
        // The same three-part test as getActStartListValus, applied to planned and actual finish
        // dates.
        List<Node> newList = new ArrayList<Node>();
        Map<String, String> mapList = new HashMap<String, String>();
        long todayTimestamp = DateUtil.stringToDate(DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY), DateUtil.DatePattern.ONLY_DAY).getTime();//当前的时间戳
        if (list != null) {
            for (Node node : list) {
                long targetEndTimestamp = 0;//目标应竣工的时间戳
                long actualEndTimestamp = 0;//实际竣工的时间戳

                try {
                    if (DateUtil.showViewDate(node.getFinish()).length() == 10) {
                        targetEndTimestamp = DateUtil.stringToDate(DateUtil.showViewDate(node.getFinish()), DateUtil.DatePattern.ONLY_DAY).getTime();//查看当前项本身的计划结束时间戳
                    }
                    if (DateUtil.showViewDate(node.getActualFinish()).length() == 10) {
                        actualEndTimestamp = DateUtil.stringToDate(DateUtil.showViewDate(node.getActualFinish()), DateUtil.DatePattern.ONLY_DAY).getTime();//查看当前项实际竣工时间戳
                    }
                    // Logs the three compared timestamps for every node, so a long list produces
                    // three log lines per node.
                    MyLog.d(TAG, "今天的时间戳：" + todayTimestamp);
                    MyLog.d(TAG, "当前数据计划结束的时间戳：" + targetEndTimestamp);
                    MyLog.d(TAG, "当前数据实际结束的时间戳：" + actualEndTimestamp);
                    if ((targetEndTimestamp <= todayTimestamp)
                            && (actualEndTimestamp <= targetEndTimestamp)
                            && (actualEndTimestamp != 0)) {
                        //去重
                        if (mapList.get(node.getUID()) == null) {
                            getParentBean(list, newList, mapList, node);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return newList;
    }


    /**
     * 取得所有父级数据
     *
     * @param list    所有数据
     * @param newList 保存数据的集合
     * @param mapList 去重集合
     * @param node    需要查找父级的节点
     */
    private void getParentBean(List<Node> list, List<Node> newList, Map<String, String> mapList, Node node) {
        // Adds the node, then walks up through parentTaskUID until it reaches a root, an ancestor
        // already recorded, or a parent UID not in the list. For example, with A as root, B under
        // A and C, D under B, selecting C then D gives [C, B, A, D]. D's climb stops at B because
        // B is already recorded. A node with a null UID is never added and its ancestors are not
        // visited.
        if (node.getUID() != null && mapList.get(node.getUID()) == null) {
            // Only the presence of the key matters; the stored value is a placeholder.
            mapList.put(node.getUID(), " ");//设置不重复的标志
            newList.add(node);//保存数据
            if (node.getParentTaskUID() != null) {
                for (Node no : list) {//寻找父级
                    // Scans the whole list for each step up, so the cost grows with list size
                    // times depth.
                    if (node.getParentTaskUID().equals(no.getUID())) {
                        getParentBean(list, newList, mapList, no);
                    }
                }
            }
        }
    }


    /**
     * Updated by SerializedData and SerializedChild and passed to the view as a string with the
     * tree.
     */
    private int maxHierarchy;//记录最大的树的层数

    /**
     * 为单个数据按顺序设置编号
     *
     * @param mQunaTrip 转换的数据
     * @param mList     转换的结果
     */
    private Node TreeStructureToNode(List<Node> mList, Node mQunaTrip) {
        // The id is the node's 1-based position in the flattened list, because it is set before
        // the node is appended: an empty list gives id 1, one node already present gives id 2.
        if (mQunaTrip != null) {
            mQunaTrip.setId(mList.size() + 1);
        }
        return mQunaTrip;
    }

    /**
     * Preorder flattening: each root is numbered and appended, then each of its children is
     * expanded by SerializedChild. Roots R1 and R2, with R1 having child A that has child B,
     * become R1=1, A=2, B=3, R2=4.
     */
    private void SerializedData(List<Node> mQunaTrip, List<Node> mList) {
        if (mQunaTrip != null && mQunaTrip.size() > 0) {
            for (int i = 0; i < mQunaTrip.size(); i++) {
                Node quanPoint = TreeStructureToNode(mList, mQunaTrip.get(i));
                // maxHierarchy only grows here; levels are taken as given by the server, not
                // computed from nesting.
                if (mQunaTrip.get(i).getTreelevel() > maxHierarchy)
                    maxHierarchy = mQunaTrip.get(i).getTreelevel();
                mList.add(quanPoint);
                MyLog.d(TAG, "新插入的数据为：\n" + quanPoint);
                // Each child is passed with isFirst true because it has not been appended yet.
                if (mQunaTrip.get(i).getChildren() != null && mQunaTrip.get(i).getChildren().size() > 0) {
                    for (int m = 0; m < mQunaTrip.get(i).getChildren().size(); m++)
                        SerializedChild(true, mQunaTrip.get(i).getChildren().get(m), mList);
                }
            }
        }
    }

    /**
     * When isFirst is true, the node itself is appended first. Its children are then appended one
     * by one, and each child is recursed into with isFirst false because it is already in mList.
     * This keeps every node in the list exactly once and in depth-first order.
     */
    private void SerializedChild(boolean isFirst, Node mQunaTrip, List<Node> mList) {
        if (isFirst) {
            Node quanPoint = TreeStructureToNode(mList, mQunaTrip);
            mList.add(quanPoint);
            if (quanPoint.getTreelevel() > maxHierarchy)
                maxHierarchy = quanPoint.getTreelevel();
            MyLog.d(TAG, "新插入的数据为：\n" + quanPoint);
        }
        if (mQunaTrip.getChildren() != null && mQunaTrip.getChildren().size() > 0) {
            for (int m = 0; m < mQunaTrip.getChildren().size(); m++) {
                Node quanPoint = mQunaTrip.getChildren().get(m);

                quanPoint = TreeStructureToNode(mList, quanPoint);
                mList.add(quanPoint);
                if (quanPoint.getTreelevel() > maxHierarchy)
                    maxHierarchy = quanPoint.getTreelevel();
                MyLog.d(TAG, "新插入的数据为：\n" + quanPoint);
                // Passing false stops the child being appended a second time; only its own
                // children are added by the call.
                SerializedChild(false, mQunaTrip.getChildren().get(m), mList);
            }
        }
    }

    /**
     * type 1 selects the extended Gantt task-tree endpoint, any other value the plain one. Both
     * send the plan id under the key PlanId and answer through onReData with the tag getTestTree.
     */
    public void getPlanTree(String planId, int type) {
        Map map = new HashMap();
        map.put("PlanId", planId);
        (type == 1 ? RetroFactory.getInstance().GetGanttTaskTreeEx(map) : RetroFactory.getInstance().GetGanttTaskTree(map))
                .compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), pd) {
                    @Override
                    public void onHandleSuccess(ResponseBody mBaseEntity) {
                        try {
                            MyLog.d(TAG, "请求地址为：\nGridPageLoad测试请求树状结构");
                            // The body is read into a string once; a second read of the same
                            // ResponseBody would not return the content again.
                            String mBaseEntities = mBaseEntity.string();
                            MyLog.d(TAG, "请求到的值为：\n" + mBaseEntities);
                            onReData(mBaseEntities, null, "getTestTree");
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Sending null makes the getTestTree branch report its parse-error
                            // message, so the view is told about a read failure.
                            onReData(null, null, "getTestTree");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The base observer's error handling runs first, then the view receives
                        // the same null-data outcome as a read failure.
                        onReData(null, null, "getTestTree");
                    }
                });
    }

    /**
     * Unlike getPlanTree, this request gives the observer no progress dialog.
     */
    public void getCalendarList(String id) {
        RetroFactory.getInstance().GetPlanTaskCalendars(id).compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), null) {
                    @Override
                    public void onHandleSuccess(ResponseBody mResponseBody) {
                        try {
                            String responseBody = mResponseBody.string();
                            onReData(responseBody, null, "getCalendarList");
                        } catch (IOException e) {
                            e.printStackTrace();
                            onReData(null, null, "getCalendarList");

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This handler does not call super.onError, and the null it sends is
                        // ignored by the calendar branch, so a failed request leaves the view
                        // unchanged.
                        onReData(null, null, "getCalendarList");

                    }
                });
    }

    /**
     * No-op implementation of every IProgressViewView callback; a subclass can override only the
     * callbacks it needs and pass itself to setViewListener.
     */
    public static class IProgressViewPresenterView implements IProgressViewView {

        @Override
        public void setListData(List<SchedulePlanBean> list, String errorMessage) {

        }

        @Override
        public void setTreeData(List<Node> nodes, String errorMessage) {

        }

        @Override
        public void setProgressViewDetails(ProgressViewBean bean, String error) {

        }

        @Override
        public void SaveProgressView(BaseEntity bean, String error) {

        }

        @Override
        public void setCalenderList(List<CalendarListBean.DataBean.CalendarBean> list) {

        }
    }
}
