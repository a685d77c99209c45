/*
 * Builds a user search screen with a text box, a query button, a list with an alphabet side bar,
 * and a progress dialog. The query button is visible only while the box has text, and both the
 * button and the keyboard's search action show the dialog jd. Touching a letter on the side bar
 * scrolls the list to the first entry for that letter. filledData gives each user a sort letter
 * taken from the pinyin of their name.
 */
package com.alranex.powerpms.view.activity.currency;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.DBUserListBean;
import com.alranex.powerpms.tool.Speed_of_progress;
import com.alranex.powerpms.tool.sortListView.CharacterParser;
import com.alranex.powerpms.tool.sortListView.PinyinComparator;
import com.alranex.powerpms.tool.sortListView.SideBar;
import com.alranex.powerpms.tool.sortListView.SortAdapter;
import com.alranex.powerpms.tool.sortListView.SortModel;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;

import java.util.List;

public class SearchUser extends SwipeBackActivity implements View.OnClickListener {
    private EditText editText;
    private XRefreshView outView;

    private TextView btn_ok;

    private ListView listView;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private CharacterParser characterParser;
    private List<SortModel> SourceDateList;
    private PinyinComparator pinyinComparator;

    private List<DBUserListBean> data;
    private Speed_of_progress jd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_user);

        // iniView must run first, because the listeners below attach to the views it looks up.
        iniView();
        btn_ok.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With text, the box is left-aligned and the button shown; an empty box is
                // centered and the button is taken out of the layout with GONE.
                if (s.length() > 0) {    //当不为空显示查询按钮
                    btn_ok.setVisibility(View.VISIBLE);
                    editText.setGravity(Gravity.LEFT);
                } else {
                    editText.setGravity(Gravity.CENTER);
                    btn_ok.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the keyboard's search action; other actions get the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    jd.show();
                    return true;
                }
                return false;
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (adapter != null) {
                    // The adapter reports the first position whose section matches the letter, and
                    // -1 means no user starts with it, so the list stays put. Nothing happens
                    // while no adapter is set.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        listView.setSelection(position);
                    }
                }

            }
        });
        //ListView点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

            }
        });

    }


    private void iniView() {
        initTitleBar("返回", "搜索用户", null, this);
        jd = new Speed_of_progress(this);
        editText = (EditText) findViewById(R.id.editText);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        outView = (XRefreshView) findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);
        listView = (ListView) findViewById(R.id.listView);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        // Created once here and kept in fields for sorting and for filledData.
        pinyinComparator = new PinyinComparator();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.btn_ok:
                // Shows the progress dialog for the query, the same as the keyboard's search
                // action.
                jd.show();
                break;
        }


    }

    /**
     * 按姓名拼音首字母为用户设置排序字母
     */
    private void filledData(List<DBUserListBean> users) {
        // A null list is ignored. Each user's name is converted to pinyin and its first character
        // upper-cased, so a name whose pinyin starts with "zhang" gets Z. A null name gives empty
        // pinyin, so the key is a space, which fails the [A-Z] test and becomes "#", as does any
        // other non-letter start.
        if (users != null) {
            for (int i = 0; i < users.size(); i++) {
                DBUserListBean dbUserListBean = users.get(i);
                //汉字转换成拼音
                String pinyin = "";
                if (users.get(i).getName() != null) {
                    pinyin = characterParser.getSelling(users.get(i).getName());
                }
                String sortString;
                if (pinyin.length() > 0) {
                    sortString = pinyin.substring(0, 1).toUpperCase();
                } else {
                    sortString = " ";
                }
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    dbUserListBean.setSortLetters(sortString.toUpperCase());
                } else {
                    dbUserListBean.setSortLetters("#");
                }
            }
        }
    }


}
