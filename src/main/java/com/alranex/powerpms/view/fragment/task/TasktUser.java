/*
 * Shows the people on one task in three non-scrolling lists: the publisher, the responsible
 * persons and the executors. It looks up the task's user ids in the local greenDAO user table on
 * an io thread, then hands the filled lists to three adapters on the main thread. The task arrives
 * either as the serialized "data" argument or through setData, and each arrival runs Begin, which
 * also reveals add buttons from the TaskDetails creator and responsible flags. The add buttons
 * open UserSelect for a result; onActivityResult copies the task through JSON, writes the chosen
 * ids and names, marks it "modified" and sends it to TaskPresenter. SaveTaskTask then adopts that
 * copy as data and runs Begin again to reload the lists.
 */
package com.alranex.powerpms.view.fragment.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.DataAnalysis.NewTaskParameterBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.DBUserListBean;
import com.alranex.powerpms.entity.TaskBean;
import com.alranex.powerpms.presenter.TaskPresenter;
import com.alranex.powerpms.sql.greendao.DBUserListBeanDao;
import com.alranex.powerpms.sql.greendao.DaoSession;
import com.alranex.powerpms.sql.greendao.DbHelper;
import com.alranex.powerpms.sql.greendao.GreenDaoManager;
import com.alranex.powerpms.tool.FullyLinearLayoutManager;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.ITaskView;
import com.alranex.powerpms.view.activity.currency.UserSelect;
import com.alranex.powerpms.view.activity.task.TaskDetails;
import com.alranex.powerpms.view.adapter.task.TaskUserAdapter;
import com.alranex.powerpms.view.fragment.currency.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TasktUser extends BaseFragment implements View.OnClickListener,
        TaskUserAdapter.OnRecyclerViewListener,ITaskView {
    private static final  String TAG="TasktUser";
    /**
     * Created in iniView with this fragment as its view, so the outcome of SaveTask comes back
     * through SaveTaskTask.
     */
    private  TaskPresenter presenter;

    /**
     * Both database handles are used inside the Observable's subscribe, which runs on an io
     * thread.
     */
    public DaoSession daoInstant;
    public DbHelper dbHelper;

    private View rootView;
    private TextView btnAddExecutor;//新增执行人
    private TextView btnAddResponsible;//新增负责人
    private  XRefreshView outView;

    private RecyclerView PublishRecycleView;//任务发布人列表
    private RecyclerView  ResponsibleRecycleView;//任务负责人列表
    private RecyclerView  ExecutorRecycleView;//任务执行人列表
    private  TaskUserAdapter Publishadapter;
    private  TaskUserAdapter Responsibleadapter;
    private  TaskUserAdapter Executoradapter;
    /**
     * Current task. It stays null until the "data" argument or setData supplies it, and onClick
     * and the background query both check for null.
     */
    private    TaskBean data;
    /**
     * Edited copy sent to the presenter; SaveTaskTask reads it again on success, so it must be set
     * before SaveTask is called.
     */
    private    TaskBean tempTaskData;//待保存的任务数据

    private  Speed_of_progress progressDialog;

    /**
     * The three list fields are replaced with fresh instances on every Begin, so these initial
     * lists are only placeholders.
     */
    private List<DBUserListBean> PublishListData=new ArrayList<DBUserListBean>();//发布人数据列表
    private List<DBUserListBean> ResponsibleListData=new ArrayList<DBUserListBean>();//负责人数据列表
    private List<DBUserListBean> ExecutorListData=new ArrayList<DBUserListBean>();//执行人数据列表


    private FullyLinearLayoutManager linearLayoutManager;//垂直加载视图
    /**
     * The two request codes tell onActivityResult which button opened UserSelect and therefore
     * whether ids replace or extend the task's lists.
     */
    private static final int  ResponsibleUserSelectCode=10001;//添加负责人请求码
    private static final int  ExecutorUserSelectCode=10002;//添加执行人请求码

    public  TaskBean getData() {
        return data;
    }

    /**
     * Calls Begin at once, which uses the buttons and adapters made in iniView, so this must only
     * be called after onCreateView.
     */
    public void setData(TaskBean data) {
        this.data = data;
        Begin();
    }

    public TasktUser() {
        super();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.task_item_user, container, false);
        // iniView runs first because iniListener attaches listeners to buttons that iniView looks
        // up.
        iniView();
        iniListener();
        return rootView;
    }
    /**
     * 初始化控件监听事件
     */
    private void iniListener() {
        btnAddResponsible.setOnClickListener(this);
        btnAddExecutor.setOnClickListener(this);
    }


    /**
     * 初始化控件
     */
    private void iniView() {
        presenter=new TaskPresenter(this,null);
        progressDialog=new Speed_of_progress(getActivity());
        daoInstant= GreenDaoManager.getDaoInstant();
        dbHelper=DbHelper.getInstance();
        btnAddExecutor=(TextView)rootView.findViewById(R.id.btnAddExecutor);
        btnAddResponsible=(TextView)rootView.findViewById(R.id.btnAddResponsible);
        // Each RecyclerView gets its own layout manager; this one serves only the publisher list.
        linearLayoutManager=new FullyLinearLayoutManager(getActivity());
        linearLayoutManager.setScrollEnabled(false);//禁止滚动
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);//列表视图显示
        PublishRecycleView=(RecyclerView)rootView.findViewById(R.id.PublishRecycleView);
        PublishRecycleView.setLayoutManager(linearLayoutManager);
        Publishadapter=new TaskUserAdapter(getActivity());
        PublishRecycleView.setAdapter(Publishadapter);


        //初始化负责人视图
        ResponsibleRecycleView=(RecyclerView)rootView.findViewById(R.id.ResponsibleRecycleView);
        FullyLinearLayoutManager ResponsibleDetailManager=new FullyLinearLayoutManager(getActivity());//使用重写高度滚动控件
        ResponsibleDetailManager.setScrollEnabled(false);//禁止滚动
        ResponsibleDetailManager.setOrientation(RecyclerView.VERTICAL);//列表视图显示
        ResponsibleRecycleView.setLayoutManager(ResponsibleDetailManager);
        Responsibleadapter=new TaskUserAdapter(getActivity());
        ResponsibleRecycleView.setAdapter(Responsibleadapter);


        ExecutorRecycleView=(RecyclerView)rootView.findViewById(R.id.ExecutorRecycleView);
        FullyLinearLayoutManager ExecutorDetailManager=new FullyLinearLayoutManager(getActivity());//使用重写高度滚动控件
        ExecutorDetailManager.setScrollEnabled(false);//禁止滚动
        ExecutorDetailManager.setOrientation(RecyclerView.VERTICAL);//列表视图显示
        ExecutorRecycleView.setLayoutManager(ExecutorDetailManager);
        Executoradapter=new TaskUserAdapter(getActivity());
        ExecutorRecycleView.setAdapter(Executoradapter);

        outView=(XRefreshView)rootView.findViewById(R.id.custom_view);
        // Both pull gestures are turned off, so the outer refresh view never triggers a refresh or
        // load-more here.
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);

        Bundle bundle= getArguments();//获取传递的参数
        // Without arguments, data stays null and the lists stay empty until setData is called.
        if (bundle != null) {
            data= (TaskBean) bundle.getSerializable("data");
            Begin();
        }

    }

    /**
     * Fills the three lists for the current data. Buttons are only ever made visible here: a
     * creator gets both add buttons, a responsible person only the executor button, and otherwise
     * they keep their layout visibility.
     */
    private  void  Begin(){
        if(TaskDetails.isCreatePeople()){
            btnAddResponsible.setVisibility(View.VISIBLE);
            btnAddExecutor.setVisibility(View.VISIBLE);
        }

        if(TaskDetails.isResponsiblePeople()){
            btnAddExecutor.setVisibility(View.VISIBLE);
        }


        // Fresh lists are made on the main thread for the background query to fill. The adapters
        // receive these same list instances in onNext.
        final List<DBUserListBean> publishList=new ArrayList<DBUserListBean>();
        final List<DBUserListBean> responsibleList=new ArrayList<DBUserListBean>();
        final List<DBUserListBean> executorList=new ArrayList<DBUserListBean>();
        // The fields must be replaced before getPublishObservable runs, because it captures
        // whatever lists the fields hold at that moment.
        PublishListData=publishList;
        ResponsibleListData=responsibleList;
        ExecutorListData=executorList;
        // subscribeOn(io) keeps the database lookups off the main thread; observeOn(mainThread)
        // makes onNext safe for touching the adapters.
        getPublishObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(Integer integer) {
                        MyLog.d(TAG, integer + "");
                        // 1 is emitted only when data was non-null; for a null task only
                        // onComplete arrives and the adapters keep their old lists.
                        if (integer==1) {
                            Publishadapter.setListBeen(publishList);
                            Responsibleadapter.setListBeen(responsibleList);
                            Executoradapter.setListBeen(executorList);
                            Publishadapter.notifyDataSetChanged();
                            Responsibleadapter.notifyDataSetChanged();
                            Executoradapter.notifyDataSetChanged();

                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A failed query is only logged, and the adapters keep showing their
                        // previous lists.
                        MyLog.d(TAG, "数据绑定订阅出错" + e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取数据绑定监听被观察者对象
     */
    private Observable<Integer> getPublishObservable() {
        // Copies the field references into finals so the anonymous subscriber fills exactly the
        // lists Begin just created.
        final List<DBUserListBean> publishList=PublishListData;
        final List<DBUserListBean> responsibleList=ResponsibleListData;
        final List<DBUserListBean> executorList=ExecutorListData;
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // 在后台线程查询本地数据库，完成后通知观察者
                if (data!=null) {
                    //通过对象 regHumId查询SQLite数据库数据
                    DBUserListBean regHum = dbHelper.queryUniqueByCondition(daoInstant.getDBUserListBeanDao(), DBUserListBeanDao.Properties.Id, data.getRegHumId());
                    if (regHum != null) {
                        publishList.clear();
                        publishList.add(regHum);

                    } else {
                        MyLog.d(TAG, "没找到发布人id为："+ data.getRegHumId());
                    }

                   if (data.getResponsibleId()!=null){
                       // The responsible ids are a comma-separated string: "7,9" becomes ["7","9"]
                       // and each is looked up separately. Ids not found in the table are skipped,
                       // so the list can be shorter than the id string.
                       String [] ResponsibleIds=data.getResponsibleId().split(",");
                       if (ResponsibleIds!=null){
                           for (int i = 0; i < ResponsibleIds.length; i++) {
                               DBUserListBean ResponsiblePerson = dbHelper.queryUniqueByCondition(daoInstant.getDBUserListBeanDao(), DBUserListBeanDao.Properties.Id,ResponsibleIds[i]);
                               if (ResponsiblePerson != null) {
                                   responsibleList.add(ResponsiblePerson);
                               }
                           }
                       }
                   }


                    if (data.getExecutorId()!=null){
                        // Executors are resolved the same way; a repeated id in the string yields
                        // a repeated row, since every element is queried.
                        String [] ExecutorIds=data.getExecutorId().split(",");
                        if (ExecutorIds!=null){
                            for (int i = 0; i < ExecutorIds.length; i++) {
                                DBUserListBean Executorson = dbHelper.queryUniqueByCondition(daoInstant.getDBUserListBeanDao(), DBUserListBeanDao.Properties.Id,ExecutorIds[i]);
                                if (Executorson != null) {
                                    executorList.add(Executorson);
                                }
                            }
                        }
                    }
                    // Signals that all three lists are filled; the observer then binds them to the
                    // adapters.
                    e. onNext(1);
                }
                e.onComplete();
            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Executor selections are appended to the existing executors in onActivityResult,
            // while responsible selections replace the existing ones.
            case R.id.btnAddExecutor:


                if(data!=null) {
                    Intent UserSelectIntent = new Intent (getActivity(), UserSelect.class);
                    startActivityForResult(UserSelectIntent, ExecutorUserSelectCode);
                }else {
                    showText("暂未获取到任务数据");
                }

                break;
            case R.id.btnAddResponsible:
                // Both buttons refuse to open the picker until a task is loaded, because the
                // result handler copies this.data.
                if(data!=null) {
                    Intent intentSingle = new Intent(getActivity(), UserSelect.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("number", 1);
                    intentSingle.putExtras(bundle);
                    startActivityForResult(intentSingle, ResponsibleUserSelectCode);
                }else {
                    showText("暂未获取到任务数据");
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onViewItemClick(int position) {
        // Item clicks only show the clicked position as a toast-style message.
        showText(position+"项");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the task untouched and sends nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        List<String> UserHumids;
        String HumIds="";
        List<String> UserNames;
        String HumNames="";
        switch (requestCode){
            case ResponsibleUserSelectCode://负责人列表项选择结果
                if (data.getExtras() !=null) {
                    Bundle bundle = data.getExtras();
                    UserHumids = bundle.getStringArrayList("userIds");
                    UserNames = bundle.getStringArrayList("userNames");
                    // Requires both lists and at least one id. Names are read with the same index
                    // as ids, so the names list must be at least as long as the ids list.
                    if ((UserHumids!= null&&UserNames!=null)&&(UserHumids.size()>0)){
                        tempTaskData=new  TaskBean();
                        // The copy is made by parsing this.data.toString() as JSON, so editing
                        // tempTaskData leaves data unchanged until the save succeeds.
                        tempTaskData =JSON.parseObject(this.data.toString(), TaskBean.class);
                        MyLog.d(TAG,"ResponsibleId"+tempTaskData.getResponsibleId());
                        // Joins the picked values with commas: ids ["7","9"] become "7,9", and
                        // names are joined in the same order.
                        for (int i = 0; i < UserHumids.size(); i++) {
                            if (i==0){
                                HumIds=UserHumids.get(0);
                                HumNames=UserNames.get(0);
                            }else {
                                HumIds+=","+UserHumids.get(i);
                                HumNames+=","+UserNames.get(i);
                            }
                        }

                        tempTaskData.setResponsibleName(HumNames);
                        // Responsible ids and names replace the task's previous ones entirely.
                        tempTaskData.setResponsibleId(HumIds);
                        MyLog.d(TAG,"ResponsibleIds："+"\n"+HumIds);
                        MyLog.d(TAG,"ResponsibleNames："+"\n"+HumNames);
                        // The "modified" state is carried into the parameters built by
                        // NewTaskParameterBean.encapsulation for the save request.
                        tempTaskData.set_state("modified");
                        presenter.SaveTask(NewTaskParameterBean.encapsulation(tempTaskData));
                        // The progress dialog is dismissed again in SaveTaskTask, whether the save
                        // succeeded or failed.
                        progressDialog.show();

                    }
                }

                break;
            case ExecutorUserSelectCode://执行人列表项选择结果
                Bundle bundle = data.getExtras();
                UserHumids = bundle.getStringArrayList("userIds");
                UserNames = bundle.getStringArrayList("userNames");
                if ((UserHumids!= null&&UserNames!=null)&&(UserHumids.size()>0)){
                    tempTaskData=new  TaskBean();
                    tempTaskData =JSON.parseObject(this.data.toString(), TaskBean.class);
                    MyLog.d(TAG,"ExecutorNames："+"\n"+tempTaskData.getExecutorId());
                    for (int i = 0; i < UserHumids.size(); i++) {
                        if (i==0){
                            HumIds=UserHumids.get(0);
                            HumNames=UserNames.get(0);
                        }else {
                            HumIds+=","+UserHumids.get(i);
                            HumNames+=","+UserNames.get(i);

                        }
                    }
                    // Existing executors are kept ahead of the new ones: stored "3" plus picked
                    // "7,9" gives "3,7,9". Names are extended the same way, and an empty or null
                    // stored id list means only the new picks are written.
                    if(tempTaskData.getExecutorId()!=null&&tempTaskData.getExecutorId().length()>=1){
                        HumNames=tempTaskData.getExecutorName()+","+HumNames;
                        HumIds=tempTaskData.getExecutorId()+","+HumIds;
                    }

                    tempTaskData.setExecutorName(HumNames);
                    tempTaskData.setExecutorId(HumIds);
                    MyLog.d(TAG,"ExecutorIds："+"\n"+HumIds);
                    MyLog.d(TAG,"ExecutorNames："+"\n"+HumNames);
                    tempTaskData.set_state("modified");
                    presenter.SaveTask(NewTaskParameterBean.encapsulation(tempTaskData));
                    progressDialog.show();
                }
              break;
            default:
                break;
        }
    }

    /**
     * Left empty because this fragment only saves tasks and never asks the presenter for lists or
     * details.
     */
    @Override
    public void setListData(List<TaskBean> backInfoBeen, String Msg) {

    }

    @Override
    public void setTaskDetails(TaskBean info, String Msg) {

    }

    @Override
    public void SaveTaskTask(BaseEntity entity, String Msg){
        // A null entity means the save failed, so only the message is shown and data keeps its
        // previous value.
        progressDialog.dismiss();
        if (entity!=null){
            // data becomes a fresh parse of the saved copy, and Begin then reloads all three lists
            // from its new ids.
            data=JSON.parseObject(this.tempTaskData.toString(), TaskBean.class);
            showText("保存任务成功");
            Begin();
        }else {
            showText(Msg);
        }
    }
}
