/*
 * Runs feedback-related server calls for a view implementing SimpleContract.ISimpleFeedBackView
 * and hands each parsed result back to it. Query methods build a filter string with single quotes
 * doubled and pass it to the model. In the observer's success callback they read the body, parse
 * the AnalysisProjectList wrapper and then its data value into beans. Save methods parse a
 * BaseEntity instead. The view is held only through a weak reference set by attach, so callbacks
 * that arrive before attach, after detach or after the view is collected return without delivering
 * anything.
 */
package com.alranex.powerpms.presenter;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alranex.powerpms.DataAnalysis.AnalysisProjectList;
import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackBean;
import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackProcBean;
import com.alranex.powerpms.DataAnalysis.simple_feedback.NewTaskFeedBackRsrcBean;
import com.alranex.powerpms.contract.SimpleContract;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.schedule.PlnRsrcBean;
import com.alranex.powerpms.entity.schedule.ResourcesBean;
import com.alranex.powerpms.entity.schedule.ScheduleTaskFeedBackBean;
import com.alranex.powerpms.entity.schedule.StepBean;
import com.alranex.powerpms.impl.ISimpleFeedBackModelImpl;
import com.alranex.powerpms.tool.rejava.BaseObserverResponseBodyNormalHttp;
import com.alranex.powerpms.utils.L;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.ResponseBody;

public class SimpleFeedBackPresenter extends BasePresenter {
    /**
     * Null until attach is called and again after detach; obtainView reads it on every callback,
     * so a collected view is never called.
     */
    private WeakReference<SimpleContract.ISimpleFeedBackView> weakReference;

    /**
     * Created once in the constructor and shared by every request method below.
     */
    private SimpleContract.ISimpleFeedBackModel model;

    //不带加载对话框
    public SimpleFeedBackPresenter() {
        // Delegates with a null dialog so the model is still created; the null is stored in pd and
        // handed to each observer.
        this(null);
    }

    /**
     * Stores the dialog in the inherited pd field, which every observer created below receives
     * along with context.
     */
    public SimpleFeedBackPresenter(Dialog pd) {
        this.pd = pd;
        model = new ISimpleFeedBackModelImpl();
    }

    public void QueryPlnTaskFeedBack2(String taskGuid) {
        // Only onHandleSuccess is overridden here and in every other request, so failures before a
        // body arrives are handled by BaseObserverResponseBodyNormalHttp, not by this class.
        model.QueryPlnTaskFeedBack2(taskGuid)
                .compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(context, pd) {
                    @Override
                    public void onHandleSuccess(ResponseBody t) {

                        try {
                            // The body is read before the view check, so it is consumed even when
                            // the result is then dropped.
                            String result = t.string();
                            if (obtainView() == null) {
                                return;
                            }
                            L.d("查询详情：\n" + result);
                            AnalysisProjectList myTaskList = JSON.parseObject(result, AnalysisProjectList.class);
                            // getData() is used without a null check, so the response must carry a
                            // data object; unlike the list queries only a null value counts as
                            // empty here, and an empty string is not checked.
                            if (myTaskList.getData().getValue() != null) {
                                // The data value is itself a JSON string holding one record, so it
                                // is parsed a second time into a single ScheduleTaskFeedBackBean
                                // rather than a list.
                                ScheduleTaskFeedBackBean bean = JSON.parseObject(myTaskList.getData().getValue(), ScheduleTaskFeedBackBean.class);
                                obtainView().setPlanTaskFeedBack2(true, bean, result);
                            } else {
                                obtainView().setPlanTaskFeedBack2(true, null, "数据为空");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On a read failure the view gets success=false, a null bean and the
                            // exception text as the message.
                            obtainView().setPlanTaskFeedBack2(false, null, e.toString());
                        }
                    }
                });
    }

    /**
     * 查询进度反馈
     * swhere= (Status<> 50 and Status<> 35) and task_guid =016E8A89-FB95-EB11-85EA-14DDA9704EFD
     */

    public void QueryPlnTaskFeedBack(int status, String task_guid) {
        // The guid is wrapped in quotes with each ' doubled, e.g. O'Brien becomes 'O''Brien';
        // String.valueOf turns a null guid into the text null, giving task_guid = 'null'.
        String swhere = "task_guid = '" + String.valueOf(task_guid).replace("'", "''") + "' and (Status<> 50 and Status<> 35)";
        model.QueryPlnTaskFeedBack(swhere)
                .compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(context, pd) {
                    @Override
                    public void onHandleSuccess(ResponseBody t) {
                        try {
                            String result = t.string();
                            //activity被回收的时候view为空
                            if (obtainView() == null) {
                                return;
                            }
                            L.d("查询主表列表1：\n" + result);
                            AnalysisProjectList myTaskList = JSON.parseObject(result, AnalysisProjectList.class);
                            // A null value or an empty string means there are no rows, and the
                            // view then gets success=true with a null list and the message "0".
                            if (myTaskList.getData().getValue() != null && myTaskList.getData().getValue().length() > 0) {
                                // The value is a JSON array string, parsed into beans and copied
                                // into an ArrayList that goes to the view with the raw response
                                // text.
                                ArrayList<ScheduleTaskFeedBackBean> tasks = new ArrayList<>(JSONArray.parseArray(myTaskList.getData().getValue(), ScheduleTaskFeedBackBean.class));
                                obtainView().setPlanTaskFeedBack(true, tasks, result);
                            } else {
                                obtainView().setPlanTaskFeedBack(true, null, "0");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            obtainView().setPlanTaskFeedBack(false, null, e.toString());
                        }
                    }
                });
    }

    //提交计划反馈Bean
    public void SavePlnTaskFeedBack(String retType, NewTaskFeedBackBean planTaskFeedBack) {
        // The bean is passed to the model unchanged; retType is not passed to the model and is
        // only handed back in saveTaskFeedBackRetule.
        model.SavePlnTaskFeedBack(planTaskFeedBack)
                .compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(context, pd) {
                    @Override
                    public void onHandleSuccess(ResponseBody t) {
                        // Unlike the queries, the view is checked before the body is read, and a
                        // missing view is reported through showText rather than silently.
                        if (obtainView() == null) {
                            showText("view is null");
                            return;
                        }
                        try {
                            String result = t.string();
                            L.d(result);
                            BaseEntity bean = JSON.parseObject(result, BaseEntity.class);
                            if (bean.isSuccess()) {
                                // On success the fixed text 请求成功 replaces any server message; on
                                // failure the server's message is passed through.
                                obtainView().saveTaskFeedBackRetule(bean.isSuccess(), retType, "请求成功");
                            } else {
                                obtainView().saveTaskFeedBackRetule(bean.isSuccess(), retType, bean.getMessage());
                            }

                        } catch (IOException e) {
                            // A read failure is only printed; the view gets no
                            // saveTaskFeedBackRetule call in this case.
                            e.printStackTrace();
                        }

                    }
                });
    }

    //查询FeedBackProcBean
    public void QueryFeedBackProcList(String guid) {
        // Filters on MasterId with the same quote doubling as the task queries, so a null guid
        // becomes 'null'.
        String swhere = "MasterId  = '" + String.valueOf(guid).replace("'", "''") + "'";
        model.QueryFeedBackProcList(swhere)
                .compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(context, pd) {
                    @Override
                    public void onHandleSuccess(ResponseBody t) {
                        try {
                            String result = t.string();
                            //activity被回收的时候view为空
                            if (obtainView() == null) {
                                return;
                            }
                            L.d("查询app实际操作的步骤列表：\n" + result);
                            AnalysisProjectList myTaskList = JSON.parseObject(result, AnalysisProjectList.class);
                            // Unlike the task queries, this one checks that the wrapper parsed and
                            // reports success before reading its data.
                            if (myTaskList != null && myTaskList.isSuccess()) {
                                if (myTaskList.getData().getValue() != null && myTaskList.getData().getValue().length() > 0) {
                                    ArrayList<NewTaskFeedBackProcBean.ProcBean> procBeans = new ArrayList<>(JSONArray.parseArray(myTaskList.getData().getValue(), NewTaskFeedBackProcBean.ProcBean.class));
                                    obtainView().setFeedBackProcList(true, procBeans, result);
                                } else {
                                    obtainView().setFeedBackProcList(true, null, "0");
                                }
                            } else {
                                // A null or failed wrapper still reaches the view with
                                // success=true and a null list; the message is the server text, or
                                // the text null when the wrapper itself was null, since "" + null
                                // gives "null".
                                obtainView().setFeedBackProcList(true, null, "" + (myTaskList != null ? myTaskList.getMessage() : null));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            obtainView().setFeedBackProcList(false, null, e.toString());
                        }
                    }
                });
    }


    /**
     * swhere = "task_guid = '016E8A89-FB95-EB11-85EA-14DDA9704EFD'"
     *
     * @param task_guid 查询返回步骤列表
     */
    public void QueryTaskProc(String task_guid) {

        // Same filter form as QueryPlnTaskFeedBack but with no status condition, so rows of every
        // status are returned.
        String swhere = "task_guid = '" + String.valueOf(task_guid).replace("'", "''") + "'";
        L.d("QueryTaskProc swhere： \n" + swhere);
        model.QueryTaskProc(swhere)
                .compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(context, pd) {
                    @Override
                    public void onHandleSuccess(ResponseBody t) {

                        try {
                            String result = t.string();
                            //activity被回收的时候view为空
                            if (obtainView() == null) {
                                return;
                            }
                            L.d("查询步骤列表：\n" + result);
                            AnalysisProjectList myTaskList = JSON.parseObject(result, AnalysisProjectList.class);
                            if (myTaskList.getData().getValue() != null && myTaskList.getData().getValue().length() > 0) {
                                ArrayList<StepBean> tasks = new ArrayList<>(JSONArray.parseArray(myTaskList.getData().getValue(), StepBean.class));
                                obtainView().setProcList(true, tasks, result);
                            } else {
                                obtainView().setProcList(true, null, "0");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            obtainView().setProcList(false, null, e.toString());
                        }
                    }
                });
    }

    /**
     * Same flow as SavePlnTaskFeedBack: retType is echoed back in saveProcRetule, and a failure to
     * read the body is only printed.
     */
    public void SaveProcBean(String retType, NewTaskFeedBackProcBean planTaskProcList) {
        model.SaveProcBean(planTaskProcList)
                .compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(context, pd) {
                    @Override
                    public void onHandleSuccess(ResponseBody t) {
                        //防止activity被回收了
                        if (obtainView() == null) {
                            return;
                        }
                        try {
                            String result = t.string();
                            L.d("SaveProcBean\n" + result);
                            BaseEntity bean = JSON.parseObject(result, BaseEntity.class);
                            if (bean.isSuccess()) {
                                obtainView().saveProcRetule(bean.isSuccess(), retType, "请求成功");
                            } else {
                                obtainView().saveProcRetule(bean.isSuccess(), retType, bean.getMessage());
                            }


                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * 查询已经反馈的资源列表
     */
    public void QueryFeedBackRsrcList(String guid) {
        String swhere = "MasterId  = '" + String.valueOf(guid).replace("'", "''") + "'";
        model.QueryFeedBackRsrcList(swhere)
                .compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(context, pd) {
                    @Override
                    public void onHandleSuccess(ResponseBody t) {
                        try {
                            String result = t.string();
                            //activity被回收的时候view为空
                            if (obtainView() == null) {
                                return;
                            }
                            L.d("查询app实际操作的资源列表：\n" + result);
                            AnalysisProjectList myTaskList = JSON.parseObject(result, AnalysisProjectList.class);
                            // Checks the wrapper as QueryFeedBackProcList does, but here a null or
                            // failed wrapper is reported with success=false.
                            if (myTaskList != null && myTaskList.isSuccess()) {
                                if (myTaskList.getData().getValue() != null && myTaskList.getData().getValue().length() > 0) {
                                    ArrayList<NewTaskFeedBackRsrcBean.RsrcBean> rsrcBeans = new ArrayList<>(JSONArray.parseArray(myTaskList.getData().getValue(), NewTaskFeedBackRsrcBean.RsrcBean.class));
                                    obtainView().setFeedBackRsrcList(true, rsrcBeans, result);
                                } else {
                                    obtainView().setFeedBackRsrcList(true, null, "0");
                                }
                            } else {
                                obtainView().setFeedBackRsrcList(false, null, "" + (myTaskList != null ? myTaskList.getMessage() : null));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            obtainView().setFeedBackRsrcList(false, null, e.toString());
                        }
                    }
                });
    }

    /**
     * 查询当前计划对应的资源列表
     */

    public void QueryPlanRsrc(String task_guid) {

        // The argument may hold several comma-separated guids; quoteValueList turns a,b into
        // 'a','b' so the in clause matches any of them.
        String swhere = "guid in (" + quoteValueList(task_guid) + ")";
        L.d("QueryPlanRsrc swhere： \n" + swhere);
        model.QueryPlanRsrc(swhere)
                .compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(context, pd) {
                    @Override
                    public void onHandleSuccess(ResponseBody t) {
                        try {
                            String result = t.string();
                            //activity被回收的时候view为空
                            if (obtainView() == null) {
                                return;
                            }
                            L.d("查询进度资源（包含资源名称）列表：\n" + result);
                            AnalysisProjectList myTaskList = JSON.parseObject(result, AnalysisProjectList.class);
                            // This query also guards against a null value, as the other list
                            // queries do.
                            if (myTaskList.getData().getValue() != null && myTaskList.getData().getValue().length() > 0) {
                                ArrayList<PlnRsrcBean> tasks = new ArrayList<>(JSONArray.parseArray(myTaskList.getData().getValue(), PlnRsrcBean.class));
                                obtainView().setPlnRsrcList(true, tasks, result);
                            } else {
                                obtainView().setPlnRsrcList(true, null, "0");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            obtainView().setPlnRsrcList(false, null, e.toString());
                        }
                    }
                });
    }

    /**
     * 查询当前任务对应的资源列表
     */
    public void QueryTaskRsrc(String task_guid) {
        // Single-value counterpart of QueryPlanRsrc, filtering on task_guid rather than on guid.
        String swhere = "task_guid = '" + String.valueOf(task_guid).replace("'", "''") + "'";
        L.d("QueryTaskRsrc swhere： \n" + swhere);
        model.QueryTaskRsrc(swhere)
                .compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(context, pd) {
                    @Override
                    public void onHandleSuccess(ResponseBody t) {
                        try {
                            String result = t.string();
                            //activity被回收的时候view为空
                            if (obtainView() == null) {
                                return;
                            }
                            L.d("查询资源列表：\n" + result);
                            AnalysisProjectList myTaskList = JSON.parseObject(result, AnalysisProjectList.class);
                            if (myTaskList.getData().getValue() != null && myTaskList.getData().getValue().length() > 0) {
                                ArrayList<ResourcesBean> beans = new ArrayList<>(JSONArray.parseArray(myTaskList.getData().getValue(), ResourcesBean.class));
                                // Logs the parsed list at error level before it is delivered to
                                // the view.
                                L.e(beans.toString() + "看这里");
                                obtainView().setRsrcList(true, beans, result);
                            } else {
                                obtainView().setRsrcList(true, null, "0");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            obtainView().setRsrcList(false, null, e.toString());
                        }
                    }
                });
    }

    /**
     * 提交反馈
     *
     * @param retType 反馈操作类型
     * @param bean    资源Bean
     */
    public void SaveRsrcBean(String retType, NewTaskFeedBackRsrcBean bean) {
        // Same flow as the other saves; retType comes back unchanged in saveRsrcRetule and read
        // failures are only printed.
        model.SaveRsrcBean(bean)
                .compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(context, pd) {
                    @Override
                    public void onHandleSuccess(ResponseBody t) {
                        if (obtainView() == null) {
                            return;
                        }
                        try {
                            String result = t.string();
                            L.d("SaveRsrcBean\n" + result);
                            BaseEntity baseEntity = JSON.parseObject(result, BaseEntity.class);
                            if (baseEntity.isSuccess()) {
                                obtainView().saveRsrcRetule(baseEntity.isSuccess(), retType, "请求成功");
                            } else {
                                obtainView().saveRsrcRetule(baseEntity.isSuccess(), retType, baseEntity.getMessage());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 提交数据
     */
    public void submitSimpleFeedBack(String swhere) {
        // The caller's string is passed to the model as is, with no quoting or escaping applied
        // here.
        model.submitSimpleFeedBack(swhere)
                .compose(composeFunction)
                .subscribe(new BaseObserverResponseBodyNormalHttp(context, pd) {
                    @Override
                    public void onHandleSuccess(ResponseBody t) {
                        if (obtainView() == null) {
                            return;
                        }
                        try {
                            String result = t.string();
                            BaseEntity baseEntity = JSON.parseObject(result, BaseEntity.class);
                            if (baseEntity.isSuccess()) {
                                // The view gets 提交成功 on success or the server's message on
                                // failure; unlike the other saves no retType is involved.
                                obtainView().submitRetule(true, "提交成功");
                            } else {
                                obtainView().submitRetule(false, baseEntity.getMessage());
                            }

                        } catch (IOException e) {
                            // Read failures are printed only; submitRetule is not called.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Replaces any earlier reference, so only the most recently attached view receives results.
     */
    public void attach(SimpleContract.ISimpleFeedBackView view) {
        weakReference = new WeakReference<>(view);
    }

    public void detach() {
        // When the referent has already been collected isAttach is false, so the reference object
        // stays set, but obtainView still returns null for it.
        if (isAttach()) {
            weakReference.clear();
            weakReference = null;
        }
    }

    public SimpleContract.ISimpleFeedBackView obtainView() {
        // Returns null both before attach and once the view has been collected, which is the
        // condition every callback tests first.
        return isAttach() ? weakReference.get() : null;
    }

    private boolean isAttach() {
        return weakReference != null && weakReference.get() != null;
    }

    /**
     * Builds a quoted list for an SQL in clause: each item is trimmed, one pair of surrounding
     * quotes is removed with its doubled quotes undone, and the result is re-quoted with '
     * doubled. Example: a, 'b''c',d gives 'a','b''c','d', so an item that arrives already quoted
     * is not quoted twice.
     */
    private static String quoteValueList(String values) {
        StringBuilder sb = new StringBuilder();
        // String.valueOf maps null to the text null, and splitting an empty string yields one
        // empty item, so null gives 'null' and an empty string gives ''. Every comma splits,
        // including one inside quotes.
        for (String item : String.valueOf(values).split(",")) {
            String v = item.trim();
            // The length check keeps a lone ' from being treated as a quoted pair; it is left as
            // is and becomes '''' after escaping and wrapping.
            if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
                v = v.substring(1, v.length() - 1).replace("''", "'");
            }
            // A comma goes before every item except the first, so the result has no leading or
            // trailing separator.
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append('\'').append(v.replace("'", "''")).append('\'');
        }
        return sb.toString();
    }
}
