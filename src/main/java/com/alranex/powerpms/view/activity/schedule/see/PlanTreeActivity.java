/*
 * Shows a project plan as an expandable task tree, lets the user filter it and starts progress
 * feedback for a task. The presenter returns the tree and calendars through a listener set in
 * setListener. The activity keeps an unchanged copy of all nodes and builds a new
 * SimpleTreeAdapter from fresh copies whenever the expand level or the filter changes. The header
 * menu can collapse or expand the tree, open it to a chosen level, or show milestones, the
 * critical path or everything. Tapping a node opens a detail page. The feedback button runs a
 * chain of presenter callbacks that can create a feedback record, then opens the job page and, on
 * return, refreshes that one task in every list.
 */
package com.alranex.powerpms.view.activity.schedule.see;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alranex.powerpms.DataAnalysis.CalendarListBean;
import com.alranex.powerpms.DataAnalysis.ReOneTaskBean;
import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackBean;
import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackProcBean;
import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackRsrcBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.NodeHelper;
import com.alranex.powerpms.contract.SimpleContract;
import com.alranex.powerpms.entity.PictureText;
import com.alranex.powerpms.entity.schedule.PlnRsrcBean;
import com.alranex.powerpms.entity.schedule.ResourcesBean;
import com.alranex.powerpms.entity.schedule.ScheduleTaskFeedBackBean;
import com.alranex.powerpms.entity.schedule.StepBean;
import com.alranex.powerpms.presenter.ProgressViewPresenter;
import com.alranex.powerpms.presenter.SimpleFeedBackPresenter;
import com.alranex.powerpms.tool.PopupwindowList;
import com.alranex.powerpms.tool.rejava.BaseObserverResponseBodyNormalHttp;
import com.alranex.powerpms.tool.retrofithttp.RetroFactory;
import com.alranex.powerpms.utils.DateUtil;
import com.alranex.powerpms.utils.L;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.NodeTransformationUtils;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.activity.simple.SimpleJobDeatils;
import com.alranex.powerpms.view.adapter.ListPictureTextAdapter;
import com.alranex.powerpms.view.adapter.tree.SimpleTreeAdapter;
import com.alranex.powerpms.view.adapter.tree.TreeListViewAdapter;
import com.alranex.powerpms.view.adapter.tree.bean.Node;
import com.alranex.powerpms.view.custom.PrioritySelectDialog;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 *  查看详情
 */
public class PlanTreeActivity extends SwipeBackActivity implements View.OnClickListener, SimpleContract.ISimpleFeedBackView {

    private static final String TAG = "PlanTreeActivity--->";

    /**
     * Header button that opens the popup menu; setTreeData makes it visible once tree data has
     * arrived.
     */
    private ImageView ivHeadRight;
    private ListView listView;
    private ListView popupwindowListView;
    /**
     * Dropdown menu shown under ivHeadRight; its row positions are handled by the item listener in
     * setListener.
     */
    private PopupwindowList popupwindowList;
    private ListPictureTextAdapter popupWindowAdapter;

    /**
     * Loads the plan tree and calendar list, and derives the milestone, critical-path and status
     * subsets from allNodeList.
     */
    private ProgressViewPresenter presenter;
    /**
     * Replaced on every initAdapter call; UpdataListOneData later edits this adapter's node list
     * in place.
     */
    private TreeListViewAdapter mAdapter;
    private String stTitle;
    /**
     * Sent with the plan id to getPlanTree; stays 0 when the intent has no extras.
     */
    private int pageType;
    private String projPlanGuid = null;
    private String projGuid = null;

    /**
     * 全部的数据集
     */
    private List<Node> allNodeList = new ArrayList<>();
    /**
     * Cache for the list shown under the current filter. Milestones and every status or date
     * filter share it, which is why openTypeData clears it whenever the filter changes.
     */
    private List<Node> milepostListValue = new ArrayList<>();   //里程碑集合
    /**
     * Built from allNodeList the first time the critical path is chosen; later calls reuse it
     * while it is non-empty.
     */
    private List<Node> criticalPathListValue = new ArrayList<>();   //关键路径集合
    /**
     * Deepest tree level, parsed from the string the presenter passes to setTreeData; it bounds
     * the level menu and the "expand all" action.
     */
    private int maxHierarchy;  //最大层级
    /**
     * Expand level given to every new SimpleTreeAdapter. openHierarchy overwrites it, so a filter
     * change keeps the last chosen level.
     */
    private int defaultExpandLevel = 10;  //默认展开层级
    private PrioritySelectDialog selectHierarchyDialog; //层级选择器
    /**
     * A DataCode intent extra replaces this starting value; after that, openTypeData and the menu
     * set it.
     */
    private NodeDataCode nodeDataCode = NodeDataCode.ALL_DATA;//当前页面显示的数据是什么（有哪些）
    /**
     * Each constant reports a fixed number through getValue. NORMAL_COMPLETE (7) is declared
     * before DELAY_UNFINISHED (6), so getValue and ordinal() do not line up past NORMAL_IMPLEMENT.
     */
    public enum NodeDataCode {
        ALL_DATA {
            @Override
            public int getValue() {
                return 0;
            }
        },
        MILEPOST_DATA {   //里程碑
            @Override
            public int getValue() {
                return 1;
            }
        },
        PATH_DATA {   //关键路径
            @Override
            public int getValue() {
                return 2;
            }
        },
        NORMAL_NOT_STARTING {   //正常未开工
            @Override
            public int getValue() {
                return 3;
            }
        },
        DEFERRED_START {   //延期开工
            @Override
            public int getValue() {
                return 4;
            }
        },
        NORMAL_IMPLEMENT {   //正常实施
            @Override
            public int getValue() {
                return 5;
            }
        },
        NORMAL_COMPLETE {   //正常完成
            @Override
            public int getValue() {
                return 7;
            }
        },
        DELAY_UNFINISHED {   //延期未完
            @Override
            public int getValue() {
                return 6;
            }
        },
        DELAY_COMPLETE {   //延期完成
            @Override
            public int getValue() {
                return 8;
            }
        },
        TARGET_START {   //计划开工
            @Override
            public int getValue() {
                return 9;
            }
        },
        TARGET_END {   //计划完工
            @Override
            public int getValue() {
                return 10;
            }
        },
        ACT_START {   //实际开工
            @Override
            public int getValue() {
                return 11;
            }
        },
        ACT_END {   //实际完工
            @Override
            public int getValue() {
                return 12;
            }
        };


        /**
         * Every constant overrides this, so callers get the number listed beside each constant and
         * not its declaration position.
         */
        public abstract int getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The steps run in a set order: iniView binds listView and creates the presenter,
        // iniTextDialog creates popupwindowListView, and setListener then needs all three.
        setContentView(R.layout.test_tree_activity);
        initTitleBar(" ", "", " ", this);
        iniView();
        iniTextDialog();
        setListener();
    }

    /**
     * 初始化弹窗dialog
     */
    @Override
    public void iniTextDialog() {
        // The menu rows added below must stay in this order, because the item listener maps
        // positions 0 to 5 to these actions.
        popupwindowList = new PopupwindowList(this, "折叠所有任务", null);
        popupwindowList.setBackgroundDrawable(null);
        popupwindowListView = popupwindowList.getList();
        popupWindowAdapter = new ListPictureTextAdapter(this);
        List<PictureText> mMeunLists = new ArrayList<>();
        mMeunLists.add(new PictureText(-1, null, "折叠所有任务"));
        mMeunLists.add(new PictureText(-1, null, "展开所有任务"));
        mMeunLists.add(new PictureText(-1, null, "打开到指定层"));
        mMeunLists.add(new PictureText(-1, null, "查看里程碑"));
        mMeunLists.add(new PictureText(-1, null, "关键路径"));
        mMeunLists.add(new PictureText(-1, null, "查看全部"));
        popupWindowAdapter.setData(mMeunLists);
        popupwindowListView.setAdapter(popupWindowAdapter);
    }

    private List<CalendarListBean.DataBean.CalendarBean> calendarList;  //真实的日历

    /**
     * 层级选择
     */
    private void initSelectHierarchy() {
        // Built only once, so the number of entries is fixed by the maxHierarchy of the first tree
        // load.
        if (selectHierarchyDialog == null) {
            List<String> lstrData = new ArrayList<>();
            // With maxHierarchy 3 this adds three entries, for levels 1, 2 and 3.
            for (int i = 1; i <= maxHierarchy; i++)
                lstrData.add("展开到第" + i + "层");
            selectHierarchyDialog = new PrioritySelectDialog(PlanTreeActivity.this, lstrData);
            // The chosen index goes straight to openHierarchy as the new expand level; a null
            // selection is ignored.
            selectHierarchyDialog.setPrioritySelectDialogOnClickListener((selectindex, select) -> {
                if (select != null) {
                    MyLog.d(TAG, "展开层级：" + selectindex);
                    openHierarchy(selectindex);
                }
            });
        }
    }

    /**
     * 根据层级打开数据
     *
     * @param index
     */
    private void openHierarchy(int index) {
        // Saved first so that later rebuilds, including filter switches, open the tree to this
        // same level.
        defaultExpandLevel = index;
        List<Node> mNodeList = null;
        // Picks the source for the current filter. A null filter counts as the full tree. For
        // status or date filters no list is picked, and the view stays unchanged apart from the
        // stored level.
        if (nodeDataCode == null || nodeDataCode == NodeDataCode.ALL_DATA) {
            mNodeList = allNodeList;
        } else if (nodeDataCode == NodeDataCode.MILEPOST_DATA) {
            mNodeList = milepostListValue;
        } else if (nodeDataCode == NodeDataCode.PATH_DATA) {
            mNodeList = criticalPathListValue;
        }
        // The source is copied so the adapter's changes to its nodes never reach the cached lists.
        if (mNodeList != null) {
            List<Node> lstrNodes = reCreateList(mNodeList);
            initAdapter(listView, lstrNodes);
        }
    }

    /**
     * 设置数据，点击事件
     */
    private void setListener() {
        ivHeadRight.setOnClickListener(this);
        // The popup is dismissed first, and then the tapped row's position selects the action.
        popupwindowListView.setOnItemClickListener((parent, view, position, id) -> {
            popupwindowList.dismiss();
            switch (position) {
                case 0:
                    //全部折叠
                    nodeDataCode = NodeDataCode.ALL_DATA;
                    // Level 0 collapses everything. The filter is reset to the full tree, so this
                    // always acts on allNodeList.
                    openHierarchy(0);
                    break;
                case 1:
                    //全部展开
                    nodeDataCode = NodeDataCode.ALL_DATA;
                    // Expands the full tree to the deepest level reported with the data.
                    openHierarchy(maxHierarchy);
                    break;
                case 2:
                    //打开到指定层数
                    selectHierarchyDialog.show();
                    break;
                case 3:
                    //里程碑
                    openTypeData(NodeDataCode.MILEPOST_DATA);
                    break;
                case 4:
                    //关键路径
                    openTypeData(NodeDataCode.PATH_DATA);
                    break;
                case 5:
                    //全部
                    openTypeData(NodeDataCode.ALL_DATA);
                    break;
            }
        });
        // Callbacks the presenter uses to deliver the results of getPlanTree and getCalendarList.
        presenter.setViewListener(new ProgressViewPresenter.IProgressViewPresenterView() {
            @Override
            public void setTreeData(List<Node> nodeList, String maxHierar) {
                if (null != nodeList) {
                    // Integer.parseInt throws NumberFormatException if maxHierar is not a decimal
                    // integer.
                    maxHierarchy = Integer.parseInt(maxHierar);
                    initSelectHierarchy();
                    ivHeadRight.setVisibility(View.VISIBLE);
                    MyLog.d(TAG, nodeList.toString());
                    allNodeList.clear();
                    // The copy in allNodeList is the master that filters and level changes rebuild
                    // from, while nodeList itself goes straight to the adapter.
                    allNodeList = reCreateList(nodeList);//保存一份不会改变的值
                    // The scroll offset is read before the adapter is replaced, because setting a
                    // new adapter moves the list back to the top.
                    final int tempTop =getScrollY();
                    initAdapter(listView, nodeList);
                    // Posted so the scroll runs after the ListView has laid out the new rows; it
                    // restores roughly the old offset after a reload.
                    listView.post(new Runnable() {
                        public void run() {
                            listView.smoothScrollBy(tempTop, 0);
                        }
                    });
                    // Redisplays the active filter, for example one passed in the intent, over the
                    // freshly loaded data.
                    if (nodeDataCode != null && nodeDataCode != NodeDataCode.ALL_DATA)
                        openTypeData(nodeDataCode);
                }
            }

            @Override
            public void setCalenderList(List<CalendarListBean.DataBean.CalendarBean> calenderList) {
                // A null list leaves the previous calendars in place. calendarList starts empty in
                // iniView, so the extra passed to the job page is never null.
                if (null != calenderList) {
                    calendarList = calenderList;
                }
            }
        });
    }

    /**
     * 展示不同类型数据
     *
     * @param dataCode
     */
    private void openTypeData(NodeDataCode dataCode) {
        // A null code does nothing and leaves nodeDataCode unchanged.
        if(dataCode==null){
            return;
        }
        // Switching filters empties the shared cache so the new filter builds its own subset.
        // Choosing the same filter again keeps the cache.
        if (dataCode != nodeDataCode)
            milepostListValue.clear();
        nodeDataCode = dataCode;   //保留当前数据什么类型
        switch (dataCode) {
            case MILEPOST_DATA:
                //里程碑数据
                if (milepostListValue == null || milepostListValue.size() < 1)
                    milepostListValue = reCreateList(presenter.getMilepostListValus(allNodeList));
                // A second copy goes to the adapter so that expanding nodes does not change the
                // cached subset.
                initAdapter(listView, reCreateList(milepostListValue));
                break;
            case PATH_DATA:
                //关键路径
                if (criticalPathListValue == null || criticalPathListValue.size() < 1)
                    criticalPathListValue = reCreateList(presenter.getRriticalPathListValus(allNodeList));
                initAdapter(listView, reCreateList(criticalPathListValue));
                break;
            case ALL_DATA:
                //全部数据
                List<Node> mNodes = reCreateList(allNodeList);
                initAdapter(listView, mNodes);
                break;
            case NORMAL_NOT_STARTING:
                //正常未开工
                if (milepostListValue == null || milepostListValue.size() < 1)
                    milepostListValue = reCreateList(presenter.getNormalNotStartingListValus(allNodeList));
                initAdapter(listView, reCreateList(milepostListValue));
                break;
            case DEFERRED_START:
                //延期开工
                if (milepostListValue == null || milepostListValue.size() < 1)
                    milepostListValue = reCreateList(presenter.getDeferredStartListValus(allNodeList));
                initAdapter(listView, reCreateList(milepostListValue));
                break;
            case NORMAL_IMPLEMENT:
                //正常实施
                if (milepostListValue == null || milepostListValue.size() < 1)
                    milepostListValue = reCreateList(presenter.getNormalImplementListValus(allNodeList));
                initAdapter(listView, reCreateList(milepostListValue));
                break;
            case NORMAL_COMPLETE:
                //正常完成
                if (milepostListValue == null || milepostListValue.size() < 1)
                    milepostListValue = reCreateList(presenter.getNormalCompleteListValus(allNodeList));
                initAdapter(listView, reCreateList(milepostListValue));
                break;
            case DELAY_UNFINISHED:
                //延期未完
                if (milepostListValue == null || milepostListValue.size() < 1)
                    milepostListValue = reCreateList(presenter.getDelayUnfinishedListValus(allNodeList));
                initAdapter(listView, reCreateList(milepostListValue));
                break;
            case DELAY_COMPLETE:
                //延期完成
                if (milepostListValue == null || milepostListValue.size() < 1)
                    milepostListValue = reCreateList(presenter.getDelayCompleteListValus(allNodeList));
                initAdapter(listView, reCreateList(milepostListValue));
                break;
            case TARGET_START:
                if (milepostListValue == null || milepostListValue.size() < 1)
                    milepostListValue = reCreateList(presenter.getTargetStartListValus(allNodeList));
                initAdapter(listView, reCreateList(milepostListValue));
                break;
            case TARGET_END:
                if (milepostListValue == null || milepostListValue.size() < 1)
                    milepostListValue = reCreateList(presenter.getTargetEndListValus(allNodeList));
                initAdapter(listView, reCreateList(milepostListValue));
                break;
            case ACT_START:
                if (milepostListValue == null || milepostListValue.size() < 1)
                    milepostListValue = reCreateList(presenter.getActStartListValus(allNodeList));
                initAdapter(listView, reCreateList(milepostListValue));
                break;
            case ACT_END:
                if (milepostListValue == null || milepostListValue.size() < 1)
                    milepostListValue = reCreateList(presenter.getActEndListValus(allNodeList));
                initAdapter(listView, reCreateList(milepostListValue));
                break;
        }
    }

    /**
     * 复制集合
     *
     * @param sourceList
     * @return
     */
    private List<Node> reCreateList(List<Node> sourceList) {
        // Returns an empty list for a null source. Each source node is rebuilt as a new Node, so
        // changes to a returned copy never reach the source.
        List<Node> mNodes = new ArrayList<>();
        if (sourceList != null) {
            for (Node nodeSource : sourceList) {
                // Fields are copied one by one. The setters called here carry data and
                // UID/ParentTaskUID but not the tree links, such as parent, children and expand
                // state.
                Node node = new Node();
                node.clndr_guid=nodeSource.clndr_guid;
                node.setId(nodeSource.getId());
                node.setUID(nodeSource.getUID());
                node.setParentTaskUID(nodeSource.getParentTaskUID());
                node.setLabel(nodeSource.getLabel());
                node.setStart(DateUtil.showViewDate(nodeSource.getStart()));
                node.setFinish(DateUtil.showViewDate(nodeSource.getFinish()));
                node.setDuration(nodeSource.getDuration() + "");
                node.setCode(nodeSource.getCode());
                node.setComplete_pct(nodeSource.getComplete_pct());
                node.setTask_type(nodeSource.getTask_type());
                node.setActualStart(nodeSource.getActualStart());
                node.setActualFinish(nodeSource.getActualFinish());
                node.setTargetStartDate(nodeSource.getTargetStartDate());
                node.setTargetEndDate(nodeSource.getTargetEndDate());
                node.setTotal_float_hr_cnt(nodeSource.getTotal_float_hr_cnt() + "");
                node.setWBSTask(nodeSource.isWBSTask());
                node.setIconClass(nodeSource.getIconClass());
                node.setTaskStatusTitle(nodeSource.getTaskStatusTitle());
                node.setDriving_path_flag(nodeSource.getDriving_path_flag());
                node.setName(nodeSource.getName());
                node.setCode(nodeSource.getCode());
                node.setLongCode(nodeSource.getLongCode());
                node.setTask_code(nodeSource.getTask_code());
                node.setDuration(nodeSource.getDuration());
                node.setTask_type(nodeSource.getTask_type());
                node.setStart(nodeSource.getStart());
                node.setFinish(nodeSource.getFinish());
                node.setPercentComplete(nodeSource.getPercentComplete());
                node.setSummary(nodeSource.getSummary());
                node.setCritical(nodeSource.getCritical());
                node.setMilestone(nodeSource.getMilestone());
                node.setWBSTask(nodeSource.isWBSTask());
                node.setHasChild(nodeSource.isHasChild());
                node.setConstraintDate(nodeSource.getConstraintDate());
                node.setActualFinish(nodeSource.getActualFinish());
                node.setActualStart(nodeSource.getActualStart());
                node.setStartDate(nodeSource.getStartDate());
                node.setEndDate(nodeSource.getEndDate());
                node.setTargetStartDate(nodeSource.getTargetStartDate());
                node.setTargetEndDate(nodeSource.getTargetEndDate());
                node.setStatusCode(nodeSource.getStatusCode());
                node.setClndrName(nodeSource.getClndrName());
                node.setClndrGuid(nodeSource.getClndrGuid());
                node.setPlan_guid(nodeSource.getPlan_guid());
                node.setProj_guid(nodeSource.getProj_guid());
                node.setPlan_id(nodeSource.getPlan_id());
                node.setTask_id(nodeSource.getTask_id());
                node.setWbs_guid(nodeSource.getWbs_guid());
                node.setWbs_id(nodeSource.getWbs_id());
                node.setRsrc_guid(nodeSource.getRsrc_guid());
                node.setRsrcCount(nodeSource.getRsrcCount());
                node.setRsrcName(nodeSource.getRsrcName());
                node.setType(nodeSource.getType());
                node.setMemo(nodeSource.getMemo());
                node.setEst_wt(nodeSource.getEst_wt());
                node.setEst_wt_pct(nodeSource.getEst_wt_pct());
                node.setSequ(nodeSource.getSequ());
                node.setTotal_float_hr_cnt(nodeSource.getTotal_float_hr_cnt());
                node.setComplete_pct(nodeSource.getComplete_pct());
                node.setTreelevel(nodeSource.getTreelevel());
                node.setIconClass(nodeSource.getIconClass());
                node.setTaskStatusTitle(nodeSource.getTaskStatusTitle());
                node.setDriving_path_flag(nodeSource.getDriving_path_flag());
                node.setManager_guid(nodeSource.getManager_guid());
                node.setManager_name(nodeSource.getManager_name());
                node.setFeedback_pct_type(nodeSource.getFeedback_pct_type());
                node.setTarget_drtn_hr_cnt(nodeSource.getTarget_drtn_hr_cnt());
                node.setRemain_drtn_hr_cnt(nodeSource.getRemain_drtn_hr_cnt());
                node.setExpect_end_date(nodeSource.getExpect_end_date());
                node.setHasSubPlan(nodeSource.isHasSubPlan());
                node.setUnitName(nodeSource.getUnitName());
                node.setUnitPrice(nodeSource.getUnitPrice());
                node.setTarget_progress_rsrc_qty(nodeSource.getTarget_progress_rsrc_qty());
                node.setTarget_progress_rsrc_cost(nodeSource.getTarget_progress_rsrc_cost());
                node.setAct_progress_rsrc_cost(nodeSource.getAct_progress_rsrc_cost());
                node.setRemain_progress_rsrc_qty(nodeSource.getRemain_progress_rsrc_qty());
                node.setRemain_progress_rsrc_cost(nodeSource.getRemain_progress_rsrc_cost());
                node.setFeedback_data_date(nodeSource.getFeedback_data_date());
                mNodes.add(node);
            }
        }
        return mNodes;
    }

    /**
     * 初始化数据列表
     */
    private void initAdapter(ListView listView, List<Node> mNodes) {
        try {
            // A new adapter is built on each call from the given nodes and the current
            // defaultExpandLevel. Its constructor can throw IllegalAccessException, which is
            // caught below.
            mAdapter = new SimpleTreeAdapter(listView, PlanTreeActivity.this, mNodes, defaultExpandLevel);
            SimpleTreeAdapter<Node> mTreeAdapter = null;
            // Passes on the feedback-button flag read from the intent in iniView.
            if (mAdapter != null && mAdapter instanceof SimpleTreeAdapter) {
                mTreeAdapter = (SimpleTreeAdapter<Node>) mAdapter;
                mTreeAdapter.setShowFeedbackButton(isShowFeedbackButton);
            }
            //节点点击与填报按钮事件
            mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                @Override
                public void onClick(Node node, int position) {
                    // The tapped node goes through the NodeHelper singleton rather than the
                    // intent, so the detail page reads it from there.
                    NodeHelper nodeHelper = NodeHelper.INSTANCE;
                    nodeHelper.setNode(node);
                    Intent intent;
                    //跳转到页面
                    if (!node.isWBSTask()) {
                        intent = new Intent(PlanTreeActivity.this, SeeJobDetails.class);
                        intent.putExtra("projPlanGuid", projPlanGuid);
                        intent.putExtra("projGuid", projGuid);
                    } else {//这是wbs文件
                        intent = new Intent(PlanTreeActivity.this, SeeWbsDetails.class);
                    }
                    final Bundle bundle = new Bundle();// 通过Bundle来实现本Activity中跳转数据的传递
                    intent.putExtras(bundle);// 通过Intent对象将跳转的数据传递出去
                    startActivity(intent);
                }

                @Override
                public void onFeedBackClick(Node node, int position) {
                    L.e("尚需工期:","尚需工期:"+node.getRemain_drtn_hr_cnt()+"\n原定工期:"+node.getTarget_drtn_hr_cnt());
                    // Converts the node into the feedback bean that the whole feedback chain uses.
                    // Its calendar guid is kept in a field because the bean can be replaced by a
                    // server record later.
                    scheduleTaskFeedBackBean = NodeTransformationUtils.transTaskFeedBack(node);
                    clndr_guid=scheduleTaskFeedBackBean.clndr_guid;
                    L.e("尚需工期:","尚需工期:"+scheduleTaskFeedBackBean.getRemain_drtn_hr_cnt()+"\n原定工期:"+scheduleTaskFeedBackBean.getTarget_drtn_hr_cnt());
                    //开始进行任务填报
                    simpleFeedBackPresenter.QueryPlnTaskFeedBack(-1, node.getUID());
                    // These three values are saved so reOneItem can fetch the task again when the
                    // job page returns.
                    tempIndex = position;
                    tempPlanId = scheduleTaskFeedBackBean.getPlan_guid();
                    tempTaskId = scheduleTaskFeedBackBean.getTask_guid();
                }
            });
            listView.getTop();
            // Setting a new adapter replaces the whole list, which resets its scroll position.
            listView.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            showText("什么错");
            L.e(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 初始化页面
     */
    private void iniView() {
        // Starts as an empty list so the job page never receives a null calendar extra, even if
        // the calendar load fails.
        calendarList = new ArrayList<>();
        ivHeadRight=findViewById(R.id.head_img_right);
        ivHeadRight.setImageResource(R.drawable.common_meun_arrow_selector);
        stTitle = getIntent().getStringExtra("stTitle");
        tv_title.setText(stTitle + "");
        listView = findViewById(R.id.listView);
        // This presenter must exist before setListener registers its view listener on it.
        presenter = new ProgressViewPresenter(pd);
        // Without extras, pageType stays 0, the plan and project ids stay null, and the feedback
        // button stays off.
        if (getIntent().getExtras() != null) {
            pageType = getIntent().getIntExtra("pageType", 0);
            projPlanGuid = getIntent().getStringExtra("projPlanGuid");
            projGuid = getIntent().getStringExtra("projGuid");
            // A missing extra makes this null, and setTreeData, openTypeData and openHierarchy
            // treat null as the full tree.
            nodeDataCode=(NodeDataCode)getIntent().getSerializableExtra("DataCode");
            // False when the extra is missing, which hides the feedback button.
            isShowFeedbackButton=getIntent().getBooleanExtra("isShowFeedbackButton",false);
        }
        MyLog.d(TAG, "进度计划id==" + projPlanGuid);
        MyLog.d(TAG, "项目id==" + projGuid);
        // Both loads start here, and their results come back through the listener that setListener
        // registers.
        presenter.getPlanTree(projPlanGuid, pageType);
        presenter.getCalendarList(projPlanGuid);
        //初始化任务填报
        simpleFeedBackPresenter = new SimpleFeedBackPresenter();
        // Attached here and detached in onDestroy.
        simpleFeedBackPresenter.attach(this);
        simpleFeedBackPresenter.setPd(pd);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.head_img_right:
                //显示悬浮菜单
                popupwindowList.setAnimationStyle(R.style.ActionSheetDialogAnimation);
                // Drops the menu down directly under the header button, with no offset.
                popupwindowList.showAsDropDown(ivHeadRight, 0, 0);
                break;
        }
    }

    //--------------------------------------------------任务填报---------------------------------------------------------
    //=================================================================================================================
    private SimpleFeedBackPresenter simpleFeedBackPresenter;
    /**
     * The feedback record the chain works on. It is first built from the tapped node and then
     * either saved as new or replaced by the server's existing record.
     */
    private ScheduleTaskFeedBackBean scheduleTaskFeedBackBean;
    /**
     * Set from the intent and passed to each new SimpleTreeAdapter.
     */
    private boolean isShowFeedbackButton;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter attached in iniView when the activity is destroyed.
        simpleFeedBackPresenter.detach();
    }


    @Override
    public void setPlanTaskFeedBack(boolean isSuccess, List<ScheduleTaskFeedBackBean> scheduleTaskFeedBackBeanList, String bodyError) {
        // A failed query only shows the error text, and the chain stops.
        if (isSuccess) {
            // With no existing record, a new master record is created and the chain moves on to
            // steps and resources. Otherwise the job page opens at once.
            if (scheduleTaskFeedBackBeanList == null || scheduleTaskFeedBackBeanList.size() < 1) {
                L.d("没有数据走新增");
                scheduleTaskFeedBackBean.clndr_guid = clndr_guid;
                //新增
                scheduleTaskFeedBackBean.set_state("added");
                // The new UUID becomes the master id that the step and resource rows below point
                // to.
                scheduleTaskFeedBackBean.setId(PublicUtil.getUUid());
                // The answer arrives in saveTaskFeedBackRetule.
                simpleFeedBackPresenter.SavePlnTaskFeedBack(scheduleTaskFeedBackBean.get_state(), NewTaskFeedBackBean.encapsulation(scheduleTaskFeedBackBean));
            } else {
                L.d("有数据走跳转");
                // Only the first returned record is used, and it replaces the locally built bean.
                scheduleTaskFeedBackBean = scheduleTaskFeedBackBeanList.get(0);
                toFeedBackActivity();
            }

        } else {
            //失败
            showText(bodyError);
        }
    }
    @Override
    public void setPlanTaskFeedBack2(boolean isSuccess, ScheduleTaskFeedBackBean data, String msg) {
    }
    @Override
    public void submitRetule(boolean isSucces, String msg) {

    }
    @Override
    public void saveTaskFeedBackRetule(boolean isSucces, String workflow_instnc_guid, String msg) {
        // Only after the master record is saved are the task's steps queried; the steps arrive in
        // setProcList.
        if (isSucces) {
            L.d("主表新增成功--查询步骤数据");
            simpleFeedBackPresenter.QueryTaskProc(scheduleTaskFeedBackBean.getTask_guid());
        } else {
            L.d(msg);
            showText(msg);
        }
    }

    @Override
    public void setFeedBackProcList(boolean isSuccess, List<NewTaskFeedBackProcBean.ProcBean> procList, String bodyError) {

    }

    @Override
    public void setProcList(boolean isSuccess, List<StepBean> scheduleTaskFeedBackBeanList, String bodyError) {
        // Steps found are saved as new rows linked to the master id. With no steps, the chain goes
        // straight on to resources.
        if (scheduleTaskFeedBackBeanList != null && scheduleTaskFeedBackBeanList.size() > 0) {
            L.d("获取到步骤集合");
            List<NewTaskFeedBackProcBean.ProcBean> list = new ArrayList<>();
            //走新增
            for (int i = 0; i < scheduleTaskFeedBackBeanList.size(); i++) {
                // Each step is converted into a feedback step row keyed by
                // scheduleTaskFeedBackBean's id, which was set in setPlanTaskFeedBack.
                NewTaskFeedBackProcBean.ProcBean procBean = NodeTransformationUtils.transTaskFeedBackProc(scheduleTaskFeedBackBeanList.get(i), scheduleTaskFeedBackBean.getId());
                procBean.set_state("added");
                list.add(procBean);
            }
            // The result arrives in saveProcRetule.
            simpleFeedBackPresenter.SaveProcBean("added", NewTaskFeedBackProcBean.encapsulation(list));
        } else {
            simpleFeedBackPresenter.QueryTaskRsrc(scheduleTaskFeedBackBean.getTask_guid());
        }
    }

    @Override
    public void saveProcRetule(boolean isSucces, String workflow_instnc_guid, String msg) {
        // The chain moves on to resources without checking isSucces.
        L.d("步骤数据保存成功--查询资源数据");
        simpleFeedBackPresenter.QueryTaskRsrc(scheduleTaskFeedBackBean.getTask_guid());
    }

    /**
     * Resources from setRsrcList, kept for setPlnRsrcList, which must run after it.
     */
    private List<ResourcesBean> resBeans;

    @Override
    public void setRsrcList(boolean isSuccess, List<ResourcesBean> resBeans, String bodyError) {
        if (resBeans != null && resBeans.size() > 0) {
            // Builds a quoted, comma-separated guid list: resources with guids A and B give
            // 'A','B'.
            String tempRsrcGuids = "";
            for (int i = 0; i < resBeans.size(); i++) {
                // This local shadows the tempIndex field, which keeps its value here.
                String tempIndex = "'" + resBeans.get(i).getRsrc_guid() + "'";
                if (i == 0) {
                    tempRsrcGuids += tempIndex;
                } else {
                    tempRsrcGuids += ("," + tempIndex);
                }
            }
            // Stored before the name query so setPlnRsrcList can pair each resource with its name.
            this.resBeans = resBeans;
            simpleFeedBackPresenter.QueryPlanRsrc(tempRsrcGuids);//此资源名字请求接口需要一个集合对应字段resBean.res_guid集合的参数
        } else {
            L.d("没有资源数据");
            // A task without resources goes straight to the job page.
            toFeedBackActivity();
        }
    }

    @Override
    public void setPlnRsrcList(boolean isSuccess, List<PlnRsrcBean> resNameBeans, String bodyError) {
        //有名字的资源集合
        L.d("获取到包含名称的资源数据");
        List<NewTaskFeedBackRsrcBean.RsrcBean> list = new ArrayList<>();
        // Walks the resources saved in setRsrcList and passes the named list to the transform for
        // each one, with the master id.
        for (int i = 0; i < resBeans.size(); i++) {
            NewTaskFeedBackRsrcBean.RsrcBean rsrcBean = NodeTransformationUtils.transTaskFeedBackRsrc(resBeans.get(i), resNameBeans, scheduleTaskFeedBackBean.getId());
            rsrcBean.set_state("added");
            list.add(rsrcBean);
        }
        L.d("新增资源数据的mastId=" + scheduleTaskFeedBackBean.getId());
        // The result arrives in saveRsrcRetule, which opens the job page.
        simpleFeedBackPresenter.SaveRsrcBean("added", NewTaskFeedBackRsrcBean.encapsulation(list));
    }

    @Override
    public void setFeedBackRsrcList(boolean isSuccess, List<NewTaskFeedBackRsrcBean.RsrcBean> scheduleTaskFeedBackBeanList, String bodyError) {
    }

    @Override
    public void saveRsrcRetule(boolean isSucces, String workflow_instnc_guid, String msg) {
        L.d("资源数据新增完成跳转");
        // Ends the creation chain by opening the job page; isSucces is not checked.
        toFeedBackActivity();
    }

    //跳转到任务填报页面
    private void toFeedBackActivity() {
        if (scheduleTaskFeedBackBean != null) {
            // A null or empty feedback type only shows a message, and the job page does not open.
            if(scheduleTaskFeedBackBean.getFeedback_pct_type()==null||scheduleTaskFeedBackBean.getFeedback_pct_type().isEmpty()){
                showText("未配置作业检测方式");
            }else{
                Intent intent = new Intent(PlanTreeActivity.this, SimpleJobDeatils.class);
                Bundle bundle = new Bundle();
                // Puts the saved calendar guid back, since a server record from
                // setPlanTaskFeedBack may not have the node's value.
                scheduleTaskFeedBackBean.clndr_guid=clndr_guid;
                bundle.putSerializable("data", scheduleTaskFeedBackBean);
                // The calendar list is passed as Serializable, which assumes the list object can
                // be serialized.
                intent.putExtra("calenderList", (Serializable)calendarList);
                intent.putExtras(bundle);
                // The request code lets onActivityResult spot the return from this page.
                startActivityForResult(intent,JobDetailsCode);
            }
        }
    }
    /**
     * Request code for the job page; onActivityResult uses it to trigger the single-task refresh.
     */
    private final int JobDetailsCode=12819;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return triggers a refresh; cancelling leaves the lists as they are.
        if(resultCode != RESULT_OK){
            return;
        }
        switch (requestCode) {
            case JobDetailsCode:
               reOneItem();
                break;
        }
    }
    /**
     * Set by onFeedBackClick; reOneItem needs all three before it can fetch the task.
     */
    private String tempPlanId;
    private String tempTaskId;
    /**
     * -1 means no feedback click has happened yet, and reOneItem then does nothing.
     */
    private int tempIndex=-1;
    /**
     * Copied from the converted bean on each feedback click, and written back onto the bean before
     * saving or opening the job page.
     */
    private String clndr_guid = "";
    private void reOneItem(){
        // Runs only after a feedback click has filled the plan id, task id and position.
        if(tempPlanId!=null&&tempTaskId!=null&&tempIndex!=-1){
            RetroFactory.getInstance().GetOneTask(tempPlanId,tempTaskId)
                    .compose(composeFunction)
                    .subscribe(new BaseObserverResponseBodyNormalHttp(this,pd){
                        @Override
                        public void onHandleSuccess(ResponseBody responseBody) {
                            String Result;
                            try{
                                // ResponseBody.string() reads the body once and can throw
                                // IOException, which is caught below.
                                Result=responseBody.string();
                                L.d("更新："+Result);
                                ReOneTaskBean reOneTaskBean= JSON.parseObject(Result,ReOneTaskBean.class);
                                // Each level of the parsed response must be non-null before the
                                // task is applied.
                                if(reOneTaskBean!=null&&reOneTaskBean.getData()!=null&&reOneTaskBean.getData().getTASK()!=null){
                                    UpdataListOneData(reOneTaskBean.getData().getTASK());
                                }
                            }catch (IOException e){
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
    private void UpdataListOneData(Node nodeOne){
        // The fetched node replaces every entry with the same UID. If either UID is null, the
        // method returns at once, and the later lists and the adapter refresh are skipped.
        for (int i= 0; i<allNodeList.size(); i++) {
            if(allNodeList.get(i).getUID()==null||nodeOne.getUID()==null){
                return;
            }
            if (allNodeList.get(i).getUID().equals(nodeOne.getUID())) {
                // The same nodeOne object goes into each matching list, so the master and cached
                // lists share it.
                allNodeList.set(i,nodeOne);
            }
        }
        for (int i= 0; i<milepostListValue.size(); i++) {
            if(milepostListValue.get(i).getUID()==null||nodeOne.getUID()==null){
                return;
            }
            if (milepostListValue.get(i).getUID().equals(nodeOne.getUID())) {
                milepostListValue.set(i,nodeOne);
            }
        }
        for (int i= 0; i<criticalPathListValue.size(); i++) {
            if(criticalPathListValue.get(i).getUID()==null||nodeOne.getUID()==null){
                return;
            }
            if (criticalPathListValue.get(i).getUID().equals(nodeOne.getUID())) {
                criticalPathListValue.set(i,nodeOne);
            }
        }
        //更新正在展示的数据集合，保留原节点的树结构信息
        List<Node> nodes = mAdapter.getmNodes();
        // The adapter's displayed nodes hold the tree links, which the fetched node does not have,
        // so those are copied onto it before the swap.
        for(int i=0;i<nodes.size();i++){
            if(nodes.get(i).getUID()==null||nodeOne.getUID()==null){
                return;
            }
            if(nodes.get(i).getUID().equals(nodeOne.getUID())){
                Node node=nodes.get(i);
                // Keeps the parent, expand state, icon and children so the replaced row stays in
                // place in the tree.
                nodeOne.setpId(node.getpId());
                nodeOne.setParent(node.getParent());
                nodeOne.setExpand(node.isExpand());
                nodeOne.setIcon(node.getIcon());
                nodeOne.setNodeChildren(node.getNodeChildren());
                // mAdapter.getmNodes() is called again here, but it must return the same list as
                // nodes for the replacement to show.
                mAdapter.getmNodes().set(i,nodeOne);
            }
        }
        // Redraws the rows of the current adapter without rebuilding it, so the expand state and
        // scroll position stay.
        mAdapter.notifyDataSetChanged();
    }
    public int getScrollY() {
        // With no rows laid out, the offset is 0.
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();
        // Estimates the scroll offset by assuming every row has the height of the first visible
        // one. For position 3, height 100 and top -40, the result is 40 + 300 = 340.
        return Math.abs(top) + firstVisiblePosition * c.getHeight();
    }
}
