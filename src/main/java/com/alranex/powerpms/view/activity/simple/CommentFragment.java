/*
 * Shows the comments on one record and posts new ones. The record is identified by the Formid,
 * KeyValue and KeyWord fragment arguments. On lazy load the views are bound, the list is fetched,
 * and then the listeners are attached. The user can pick people to mention through a user
 * selection screen; its result fills atUserList and the mention label. Sending posts the text with
 * that list as JSON and, on success, reloads the list and clears both the input and the mentions.
 * The adapter's empty view switches between loading, no-data and error to report how a fetch went.
 */
package com.alranex.powerpms.view.activity.simple;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alranex.powerpms.DataAnalysis.AnalysisProjectList;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.CommentInfoBean;
import com.alranex.powerpms.presenter.BasePresenter;
import com.alranex.powerpms.tool.rejava.BaseObserverResponseBodyNormalHttp;
import com.alranex.powerpms.tool.retrofithttp.RetroFactory;
import com.alranex.powerpms.utils.L;
import com.alranex.powerpms.view.activity.currency.UserSelect;
import com.alranex.powerpms.view.adapter.CommentAdapter;
import com.alranex.powerpms.view.custom.SendMessageEditText;
import com.alranex.powerpms.view.fragment.currency.LazyLoadFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class CommentFragment extends LazyLoadFragment implements View.OnClickListener {
  /**
   * The inflated root is kept so that initView can find the child views later, when loadData runs.
   */
  private View view;
  //基本组件

  private SendMessageEditText editText;
  private RecyclerView recyclerView;
  private TextView tvAtUserList, btnAddUser;
  private TextView tv_send_msg;
  private CommentAdapter commentAdapter;
  private LinearLayoutManager linearLayoutManager;
  /**
   * These request parameters are read from the arguments; they stay null when no arguments were
   * given and are sent as they are.
   */
  private String stFormid;
  private String stKeyValue;
  private String stKeyWord;
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.comment_fragment, container, false);
    return view;
  }

  @Override
  public void loadData() {

    // initView must run first, because setListener uses the views it finds.
    initView();
    setListener();
  }

  private void setListener() {
    tv_send_msg.setOnClickListener(this);
    btnAddUser.setOnClickListener(this);
    editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        //判断是否是发送键
        if(actionId == EditorInfo.IME_ACTION_SEND){
          //隐藏软键盘
          InputMethodManager imm = (InputMethodManager) view.getContext()
                  .getSystemService(Context.INPUT_METHOD_SERVICE);
          if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
          }
          // Sending from the keyboard goes through the same click path, so the empty-text check
          // applies here too.
          onClick(tv_send_msg);
          return true;
        }
        return false;
      }
    });
    editText.addTextChangedListener(new TextWatcher() {


      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });


    editText.setOnSendMessageListener(new SendMessageEditText.OnSendMessageListener() {
      @Override
      public void onDelectUser(int i) {
        // Removes the mention entry at index i, but only when i is within the list.
        if(atUserList != null && atUserList.size()>i ){
          atUserList.remove(i);
        }
      }
    });
  }

  private void initView() {

    if (getArguments() != null) {
      stFormid = getArguments().getString("Formid");
      stKeyValue = getArguments().getString("KeyValue");
      stKeyWord = getArguments().getString("KeyWord");
    }
    editText = (SendMessageEditText) view.findViewById(R.id.editText);
    tvAtUserList = (TextView) view.findViewById(R.id.tvAtUserList);
    recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    btnAddUser = (TextView) view.findViewById(R.id.btnAddUser);
    tv_send_msg = (TextView) view.findViewById(R.id.tv_send_msg);

    linearLayoutManager = new LinearLayoutManager(getActivity());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManager);
    commentAdapter = new CommentAdapter(new ArrayList<CommentInfoBean>());
    recyclerView.setAdapter(commentAdapter);
    initEmptyView(recyclerView);

    // The first fetch happens here, after the adapter is in place to receive its empty view and
    // its data.
    getCommentList(stFormid, stKeyWord, stKeyValue);

  }

  @Override
  public BasePresenter createPresenter() {
    return null;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_send_msg:
        // Only an empty string is rejected; text made of spaces is sent.
        if (editText.getText().toString().length() == 0) {
          showText("评论不能为空");
        } else {

          // The mention list is sent as a JSON string, which is an empty array when no one is
          // selected.
          sendComment(stFormid, stKeyWord, stKeyValue, editText.getText().toString(), JSON.toJSONString(atUserList));
        }
        break;
      case R.id.btnAddUser:
        // The result comes back in onActivityResult under this request code.
        startActivityForResult(new Intent(getActivity(), UserSelect.class), UserSelectCode);
        break;


    }
  }

  /**
   * Request code that ties the UserSelect result back to this fragment.
   */
  private final int UserSelectCode = 0x152;



  private void cleanAtUser(){
    atUserList.clear();
    tvAtUserList.setText("");
  }
  /**
   * Mentioned users, one entry per selected id and name pair. The list is replaced on each
   * selection, trimmed by index from the edit text, and cleared after a successful send.
   */
  private List<CommentInfoBean.AtHumanListBean> atUserList = new ArrayList<>();

  private  int tempAtIndex = -1;
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // -1 is Activity.RESULT_OK, so a cancelled or failed selection keeps the current mentions.
    if (resultCode != -1) {
      return;//resultCode不为-1时直接返回
    }
    if (requestCode == UserSelectCode && data.getExtras() != null) {
      Bundle bData = data.getExtras();
      List<String> userids = bData.getStringArrayList("userIds");
      List<String> userNames = bData.getStringArrayList("userNames");
      L.d(userids.toString());
      L.d(userNames.toString());
      // Each new selection replaces the earlier mentions rather than adding to them.
      cleanAtUser();
      String temp = "";
      if (userNames != null && userNames != null && userNames.size() > 0) {
        for (int i = 0; i < userNames.size(); i++) {
          // For the names a and b the label becomes "@a @b ". Each id is paired with the name at
          // the same index, so userIds needs at least as many entries as userNames.
          String nametemp = "@" + userNames.get(i) + " ";
          temp = temp + nametemp;
          atUserList.add(new CommentInfoBean.AtHumanListBean(userids.get(i),userNames.get(i)));
        }
      }
      tvAtUserList.setText(temp);
    }

  }

  /**
   * 评论的列表
   */
  public void getCommentList( String formId, String KeyWord, String KeyValue) {
    // The loading view stays until the response replaces it with data, no-data or error.
    commentAdapter.setEmptyView(loadingView);

    Map<String, String> map = new HashMap<String, String>();
    Map<String, String> mapTotal = new HashMap<String, String>();

    map.put("FormId", formId);
    map.put("KeyWord", KeyWord);
    map.put("KeyValue", KeyValue);
    mapTotal.put("jsonData", JSON.toJSONString(map));
    L.d(JSON.toJSONString(mapTotal));
    // The request takes the flat map; mapTotal, the form wrapped under jsonData, is only logged
    // here.
    RetroFactory.getInstance().GetCommentList(map)
            .compose(composeFunction)
            .subscribe(new BaseObserverResponseBodyNormalHttp(MainApplication.getContext(), pd) {

              @Override
              public void onHandleSuccess(ResponseBody responseBody) {
                try {
                  String string = responseBody.string();
                  L.d(string);
                  AnalysisProjectList analysisBaseData = JSON.parseObject(string, AnalysisProjectList.class);
                  if (analysisBaseData.isSuccess()) {
                    // A null or empty value string means no comments and shows the no-data view
                    // without parsing.
                    if (analysisBaseData.getData().getValue() != null && analysisBaseData.getData().getValue().length() > 0) {
                      // The value is itself a JSON array string, so it is parsed a second time
                      // into comment beans.
                      List<CommentInfoBean> projectInfoBeensdata = new ArrayList<>(JSONArray.parseArray(analysisBaseData.getData().getValue(), CommentInfoBean.class));

                      if (projectInfoBeensdata.size() > 0) {
                        commentAdapter.openLoadAnimation();
                        commentAdapter.setNewData(projectInfoBeensdata);
                        commentAdapter.notifyDataSetChanged();

                      } else {

                        commentAdapter.setEmptyView(noDataView);
                      }
                    } else {
                      commentAdapter.setEmptyView(noDataView);
                    }
                  } else {
                    // A response flagged as unsuccessful and a body that cannot be read both show
                    // the error view.
                    commentAdapter.setEmptyView(errorView);
                  }
                } catch (IOException e) {
                  commentAdapter.setEmptyView(errorView);
                  e.printStackTrace();
                }
              }
            });
  }

  /**
   * 发送评论
   */
  public void sendComment( String FormId, String KeyWord, String KeyValue, String CommentText, String AtHumanList) {
    Map<String, String> map = new HashMap<String, String>();
    Map<String, String> mapTotal = new HashMap<String, String>();

    map.put("FormId", FormId);
    map.put("KeyWord", KeyWord);
    map.put("KeyValue", KeyValue);
    map.put("CommentText", CommentText);
    map.put("AtHumanList", AtHumanList);

    L.d(JSON.toJSONString(map));
    // Unlike the list request, the post wraps the parameters as a JSON string under jsonData.
    mapTotal.put("jsonData", JSON.toJSONString(map));
    L.d(JSON.toJSONString(mapTotal));
    RetroFactory.getInstance().PostComment(mapTotal)
            .compose(composeFunction)
            .subscribe(new BaseObserverResponseBodyNormalHttp(getActivity(), pd) {
              @Override
              public void onHandleSuccess(ResponseBody responseBody) {
                try {
                  String response = responseBody.string();
                  L.d(response);
                  BaseEntity baseEntity = JSON.parseObject(response, BaseEntity.class);
                  if (baseEntity.isSuccess()) {
                    showText("发送成功");
                    // After a successful post the list is fetched again and the input and mentions
                    // are cleared. The new comment then appears, and the next comment starts from
                    // an empty field.
                    getCommentList(stFormid, stKeyWord, stKeyValue);
                    editText.setText("");
                    cleanAtUser();
                    recyclerView.scrollToPosition(0);

                  } else {
                    // On failure the server's message is shown, and the text and mentions are kept
                    // so the user can try again.
                    showText(baseEntity.getMessage());
                  }
                } catch (IOException e) {
                  // A failure to read the body is only logged, and the input is kept.
                  e.printStackTrace();
                }
              }
            });
  }
}
