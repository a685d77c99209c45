/*
 * Lets the user pick contacts from a list sorted by pinyin and returns their ids and names to the
 * caller. On start it reads the locally stored contacts on a background thread, then asks
 * ContactsPresenter for the server list. setListData replaces the local table with that result and
 * loads again. Each load posts message 1 to mHandler, which on the main thread assigns sort
 * letters, sorts, builds a new SortAdapterCheckbox and carries earlier selections over by id. Row
 * taps toggle selection within MaxSelectNumb, and the title bar's right button packs the selected
 * rows into the result intent and finishes.
 */
package com.alranex.powerpms.view.activity.currency;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.DataAnalysis.UserListBean;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.DBUserListBean;
import com.alranex.powerpms.presenter.ContactsPresenter;
import com.alranex.powerpms.tool.sortListView.CharacterParser;
import com.alranex.powerpms.tool.sortListView.PinyinComparator;
import com.alranex.powerpms.tool.sortListView.SideBar;
import com.alranex.powerpms.tool.sortListView.SortAdapterCheckbox;
import com.alranex.powerpms.view.IContactsView;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择联系人
 */

public class UserSelect extends SwipeBackActivity  implements View.OnClickListener, IContactsView {
    private static final String TAG = "UserSelect";

    private ListView listView;
    private SideBar sideBar;
    private TextView dialog;//textView
    private SortAdapterCheckbox adapter;//适配器
    private CharacterParser characterParser;//汉字转换成拼音的类
    private List<DBUserListBean> data;//数据集
    private PinyinComparator pinyinComparator;
    private XRefreshView outView;

    /**
     * Filled only when the confirm button is pressed, from the adapter's selected positions.
     */
    private ArrayList<String> userIds = new ArrayList<String>();//选中的联系人的id
    private ArrayList<String> userNames = new ArrayList<String>();//选中的联系人的name
    /**
     * Keeps the default of 500 unless the caller passes a non-zero "number" extra.
     */
    private int MaxSelectNumb = 500;//可以选择的联系人最大数量

    /**
     * Replaced by the caller's "existenceUserListData" extra when extras exist, and handed to
     * every adapter built in mHandler.
     */
    private List<DBUserListBean> existenceUserListData = new ArrayList<>();//已经存在的联系人数据，默认选中


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.user_select);
        initTitleBar("返回", "选择联系人", "确定", this);
        iniView();
        setListener();
    }

    private void setListener() {
        // Only the confirm button is wired here; list and side-bar listeners are set in iniView.
        tv_right.setOnClickListener(this);
    }

    private void iniView() {

        listView = (ListView) findViewById(R.id.listView);

        characterParser = CharacterParser.getInstance();
        //排序（实现了比较器接口）
        pinyinComparator = new PinyinComparator();

        outView= (XRefreshView) findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);

        //实例化右边的字母列表
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        // The side bar uses this TextView to show the letter currently touched.
        sideBar.setTextView(dialog);


        if(getIntent().getExtras()!=null){
            existenceUserListData= (List<DBUserListBean>) getIntent().getExtras().getSerializable("existenceUserListData");//已存在的数据
            // getInt returns 0 for a missing key, so an absent or zero "number" keeps the default
            // limit.
            if(getIntent().getExtras().getInt("number")!=0){
                MaxSelectNumb =getIntent().getExtras().getInt("number");// 最大限制值
            }

        }


        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (adapter == null) {
                    // The adapter is null until the first load reaches mHandler, so touching the
                    // side bar earlier does nothing.
                    return;
                }
                // -1 means no contact sorts under that letter, and the list is left where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }

            }
        });
        //给listview添加点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> view, View view1, int i, long l) {

                // SetSelect toggles the row, which is why calling it again below undoes the tap;
                // updateSingleRow redraws just that row.
                adapter.SetSelect(i);

                adapter.updateSingleRow(listView, i);


                if(adapter.getIsSelected().size()>0){

                    tv_right.setVisibility(View.VISIBLE);
                    // The limit is checked after the toggle. With a limit of 3 and 3 rows
                    // selected, a fourth tap makes the size 4, which is over 3, so that row is
                    // toggled back, a warning is shown, and the label stays "确定(3)".
                    if(adapter.getIsSelected().size()>MaxSelectNumb){
                        // 超出上限，撤销本次选择
                        adapter.SetSelect(i);
                        adapter.updateSingleRow(listView, i);
                        textDialog.showTitle_Text("警告","最多选择"+MaxSelectNumb+"人");
                    }else{
                        tv_right.setText("确定("+adapter.getIsSelected().size()+")");
                    }
                }else{

                    // With nothing selected, the confirm button is hidden and its label reset.
                    tv_right.setVisibility(View.GONE);
                    tv_right.setText("确定");
                }
            }
        });

        // The stored contacts are shown first, then the server list is requested with an empty
        // argument; its result reaches setListData and causes a second load.
        onReload();
        new ContactsPresenter(this).getUserList("");
    }

    /**
     * The contacts from the server replace the local contact table, and the list is read again.
     */
    @Override
    public void setListData(List<UserListBean> users) {
        // A null result leaves the local table and the shown list unchanged.
        if (users == null) {
            return;
        }
        daoInstant.getDBUserListBeanDao().deleteAll();
        for (UserListBean user : users) {
            // Only id, name, small head and email are kept from the server; the other stored
            // fields are null.
            dbHelper.insertData(daoInstant.getDBUserListBeanDao(), new DBUserListBean(user.getID(), user.getNAME(),
                    user.getHEADSMALL(), null, null, null, user.getEMAIL(), null, null));
        }
        onReload();
    }

    //加载数据
    private void onReload() {
        // The database query runs off the main thread; the result is left in data and message 1
        // tells mHandler to build the list on the main thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                data = dbHelper.queryAll(daoInstant.getDBUserListBeanDao());
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        });
        thread.start();
    }


    private void filledData(List<DBUserListBean> data) {

        if (data != null) {

            String sortString;
            for (int i = 0; i < data.size(); i++) {
                DBUserListBean dBUserListBean=data.get(i);
                 // getSelling turns the name into pinyin, and its first letter, upper-cased,
                 // becomes the section key.
                 String py = characterParser.getSelling(data.get(i).getName());


                int len = py.length();
                if (len > 0) {
                    String sub = py.substring(0, 1);
                    sortString = sub.toUpperCase();
                } else {
                    sortString = " ";
                }

                // A name whose pinyin starts with "zhang" gets "Z"; empty pinyin or pinyin
                // starting with a non-letter gets "#".
                if (sortString.matches("[A-Z]")) {
                    dBUserListBean.setSortLetters(sortString.toUpperCase());
                } else {
                    dBUserListBean.setSortLetters("#");
                }


            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.tv_right://选择完成 确定
                // Before the first load there is nothing to return, so the button does nothing.
                if (adapter == null) {
                    break;
                }
                // getIsSelected holds row positions in the adapter's current list, and each is
                // mapped back to its bean for id and name.
                for(Integer i:adapter.getIsSelected()){
                    userIds.add(((DBUserListBean) adapter.getList().get(i)).getId());
                    userNames.add(((DBUserListBean) adapter.getList().get(i)).getName());
                }
                // The launching intent is reused as the result, so the caller reads "userIds" and
                // "userNames" with RESULT_OK.
                Intent intent =getIntent();
                Bundle bundle=new Bundle();
                bundle.putStringArrayList("userIds",userIds);
                bundle.putStringArrayList("userNames",userNames);
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();

                break;
            default:
                break;
        }
    }

    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                filledData(data);
                // Sort letters are set by filledData before the list is sorted with the pinyin
                // comparator.
                Collections.sort(data, pinyinComparator);
                // A fresh adapter is built on each load; earlier selections are carried over by id.
                List<String> selectedIds = new ArrayList<String>();
                if (adapter != null) {
                    // Positions from the old adapter are turned into ids before it is replaced,
                    // because positions can shift after a reload and resort.
                    for (Integer i : adapter.getIsSelected()) {
                        selectedIds.add(((DBUserListBean) adapter.getList().get(i)).getId());
                    }
                }
                adapter = new SortAdapterCheckbox(UserSelect.this, data);
                adapter.setExistenceUserListData(existenceUserListData);
                for (int i = 0; i < data.size(); i++) {
                    if (selectedIds.contains(data.get(i).getId())) {
                        adapter.getIsSelected().add(i);
                    }
                }
                // The label changes only when there were earlier selections. If 2 ids were
                // selected and both are still present, the label becomes "确定(2)"; if none remain,
                // the button is hidden.
                if (!selectedIds.isEmpty()) {
                    if (adapter.getIsSelected().size() > 0) {
                        tv_right.setText("确定(" + adapter.getIsSelected().size() + ")");
                    } else {
                        tv_right.setVisibility(View.GONE);
                        tv_right.setText("确定");
                    }
                }
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Ends any refresh state on the outer view once the list is shown.
                outView.stopRefresh();
            }
            super.handleMessage(msg);
        }
    };

}
