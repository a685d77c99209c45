/*
 * Shows the current project's plans as an expandable tree with their progress values, and lets the
 * user collapse the tree, expand it fully, or open it to a chosen level. On creation it builds the
 * views, the header popup menu and the listeners, then sends one Retrofit request whose filter and
 * sort order are Base64-encoded. The success callback parses the "data.value" array into beans,
 * stores copies in overViewBeans, records the deepest level, builds the level dialog and fills the
 * tree adapter. The menu actions later rebuild the adapter from fresh copies of overViewBeans with
 * a new default expand level. Tapping a node opens that plan's detail page in the web activity.
 */
package com.alranex.powerpms.view.activity.schedule.overview;

import Decoder.BASE64Encoder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.PictureText;
import com.alranex.powerpms.entity.schedule.overview.OverViewBean;
import com.alranex.powerpms.tool.PopupwindowList;
import com.alranex.powerpms.tool.rejava.BaseObserverResponseBodyNormalHttp;
import com.alranex.powerpms.tool.retrofithttp.RetroFactory;
import com.alranex.powerpms.utils.L;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.activity.currency.web.WebMainActivity;
import com.alranex.powerpms.view.adapter.ListPictureTextAdapter;
import com.alranex.powerpms.view.adapter.schedule.overview.OverViewTreeAdapter;
import com.alranex.powerpms.view.custom.PrioritySelectDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

public class PlanOverViewList extends SwipeBackActivity {
    private static final String TAG = "PlanOverViewList";
    private String stProjectGuid;
    private OverViewTreeAdapter overViewTreeAdapter;
    private XRefreshView custom_view;
    /**
     * Deepest level_id seen in the last response, never below 1; for levels 1, 2 and 3 it becomes
     * 3, which is the level "expand all" opens to and the number of entries the level dialog
     * offers.
     */
    private int maxHierarchy = 1;

    private PopupwindowList popupwindowList;
    private ListPictureTextAdapter popupWindowAdapter;
    private ListView popupwindowListView;//弹窗项

    /**
     * Built once, on the first successful load, with one entry per level from 1 to maxHierarchy.
     */
    private PrioritySelectDialog selectHierarchyDialog;
    /**
     * Holds the copies that reCreateList made from the last response; openHierarchy copies it
     * again, so the adapter is never handed this list itself.
     */
    private List<OverViewBean> overViewBeans = new ArrayList<>();

    private String stSiteUrl;

    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private ImageView ivHeadRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.overview_list);
        // iniView must run first because it creates ivHeadRight and overViewTreeAdapter, and
        // iniTextDialog creates popupwindowListView; setListener uses all three, so it has to come
        // last.
        iniView();
        iniTextDialog();
        setListener();
    }

    @Override
    public void iniTextDialog() {
        popupwindowList = new PopupwindowList(this, "折叠所有任务", null);
        popupwindowList.setBackgroundDrawable(null);
        popupwindowListView = popupwindowList.getList();
        popupWindowAdapter = new ListPictureTextAdapter(this);
        List<PictureText> pictureTextArrayList = new ArrayList<>();
        pictureTextArrayList.add(new PictureText(-1, null, "折叠所有任务"));
        pictureTextArrayList.add(new PictureText(-1, null, "展开所有任务"));
        pictureTextArrayList.add(new PictureText(-1, null, "打开到指定层"));

        popupWindowAdapter.setData(pictureTextArrayList);
        popupwindowListView.setAdapter(popupWindowAdapter);
    }

    private void setListener() {
        ivHeadRight.setOnClickListener(this);

        popupwindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupwindowList.dismiss();
                // Positions follow the order of the three items added in iniTextDialog: 0
                // collapses all, 1 expands to maxHierarchy, 2 opens the level dialog.
                switch (position) {
                    case 0://折叠所有任务
                        openHierarchy(0);
                        break;
                    case 1://展开所有任务
                        openHierarchy(maxHierarchy);
                        break;
                    case 2://打开到指定层
                        selectHierarchyDialog.show();
                        break;
                }
            }
        });

        overViewTreeAdapter.setOnTreeNodeClickListener(new OverViewTreeAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(OverViewBean node, int position) {
                Intent intent = new Intent(PlanOverViewList.this, WebMainActivity.class);
                // The detail page's relative address carries the node's plan guid and data date as
                // query parameters; the next line puts the site URL in front of it.
                String stWebUrl = "Form/OpenURL?url=/PowerPlat/FormXml/zh-CN/StdPlan/Win_PlanOverallProgress_Detail.htm?currentplan=" + node.getProj_plan_guid() + "&data_date=" + node.getData_date();
                String stUrl = AppCurrentUser.getInstance().getSiteInfo().getSiteUrl() + stWebUrl;
                Bundle bundle = new Bundle();
                bundle.putString("url", stUrl);
                // Appending "" turns a null plan name into the text "null" instead of passing null
                // as the title.
                bundle.putString("stTitle", node.getPlan_name() + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void iniView() {

        initTitleBar(" ", "进度概览", "", this);
        ivHeadRight = (ImageView) findViewById(R.id.head_img_right);
        ivHeadRight.setImageResource(R.drawable.common_meun_arrow_selector);

        stSiteUrl = AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();
        stProjectGuid = AppCurrentUser.getInstance().getProjectEpsId();

        recyclerView = (RecyclerView) findViewById(R.id.relativeLayout);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        overViewTreeAdapter = new OverViewTreeAdapter(this);
        recyclerView.setAdapter(overViewTreeAdapter);

        custom_view = (XRefreshView) findViewById(R.id.custom_view);
        // Both pull gestures are off, so the list is loaded only by the begin() call below, when
        // the activity is created.
        custom_view.setPullLoadEnable(false);
        custom_view.setPullRefreshEnable(false);
        try {
            begin();
        } catch (UnsupportedEncodingException e) {
            L.e(e.toString());
        }

    }

    private void begin() throws UnsupportedEncodingException {
        // Keeps projects whose proj_state is not 3 or 4 and that either match the current project
        // guid or have a LongCode starting with the given prefix.
        String swhere = "proj_state not in (4,3) and (proj_guid='" + stProjectGuid + "' or LongCode like '1.396.402.%')";
        BASE64Encoder base64Encoder = new BASE64Encoder();
        Map<String, String> queryMap = new HashMap<>();
        // The filter and the sort order are sent as Base64 of their UTF-8 bytes; the session id is
        // sent as it is. getBytes("UTF-8") is what can throw UnsupportedEncodingException.
        queryMap.put("swhere", base64Encoder.encode(swhere.getBytes("UTF-8")));
        queryMap.put("order", base64Encoder.encode("discolor ,plan_short_name".getBytes("UTF-8")));
        queryMap.put("sessionid", AppCurrentUser.getInstance().getUserDataBean().getSessionid());
        Set<Map.Entry<String, String>> entrySet = queryMap.entrySet();

        for (Map.Entry<String, String> entry : entrySet) {
            // the session id is a credential and is not written to the log
            MyLog.d(TAG, "key：" + entry.getKey() + "\tvalue：" + ("sessionid".equals(entry.getKey()) ? "***" : entry.getValue()));
        }
        // The observer is given this activity and pd; onHandleSuccess receives the raw body, and
        // failures go to the base observer through onError.
        RetroFactory.getInstance().GetPlanOverallProgress(queryMap).compose(composeFunction).subscribe(new BaseObserverResponseBodyNormalHttp(PlanOverViewList.this, pd) {
            @Override
            public void onHandleSuccess(ResponseBody responseBody) {
                try {
                    // string() reads the whole body; an IOException from it ends up in the catch
                    // at the bottom, and nothing on screen is updated.
                    String json = responseBody.string();
                    L.d(json);
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jobjo = jsonParser.parse(json).getAsJsonObject();
                    JsonObject data_jobjo = jobjo.getAsJsonObject("data");

                    // getAsJsonObject returns null when "data" is absent, and then the list, the
                    // adapter and the menu icon stay as they were.
                    if (data_jobjo != null) {
                        JsonArray jsonElements = data_jobjo.getAsJsonArray("value");
                        Gson gson = new Gson();
                        List<OverViewBean> ptBeans = gson.fromJson(jsonElements, new TypeToken<List<OverViewBean>>() {
                        }.getType());
                        overViewBeans.clear();
                        // The old list is cleared, then replaced by new bean copies of the parsed
                        // rows; a null parse result gives an empty list.
                        overViewBeans = reCreateList(ptBeans);
                        if (ptBeans != null) {
                            try {
                                // Reset before the scan, so a response whose levels are all 1 or
                                // lower leaves it at 1.
                                maxHierarchy = 1;
                                for (int i = 0; i < ptBeans.size(); i++) {
                                    if(ptBeans.get(i).getLevel_id()>maxHierarchy){
                                        maxHierarchy  = ptBeans.get(i).getLevel_id();
                                    }
                                }
                                // The dialog is only built when it is still null, so later loads
                                // keep the entries from the first one.
                                initSelectHierarchy();
                                ivHeadRight.setVisibility(View.VISIBLE);
                                // The first load gives the adapter the parsed beans themselves;
                                // only the menu actions give it copies. setmAllListNode declares
                                // IllegalAccessException, which is caught below.
                                overViewTreeAdapter.setmAllListNode(ptBeans);
                                overViewTreeAdapter.notifyDataSetChanged();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
    private void initSelectHierarchy(){
        if(selectHierarchyDialog==null) {
            List<String> stringList = new ArrayList<>();
            for (int i = 1; i <= maxHierarchy; i++) {
                // Labels read "expand to level i" for i from 1 up to maxHierarchy.
                stringList.add("展开到第" + i + "层");
            }

            selectHierarchyDialog = new PrioritySelectDialog(this, stringList);
            selectHierarchyDialog.setPrioritySelectDialogOnClickListener(new PrioritySelectDialog.PrioritySelectDialogOnClickListener(){
                @Override
                public void onViewItemClick(int position, String content) {
                    if(content!=null){
                        MyLog.d(TAG,"展开层级："+position);
                        // The dialog's position is passed straight to openHierarchy as the expand
                        // level.
                        openHierarchy(position);
                    }
                }
            });
        }
    }
    private void openHierarchy(int level){
        // The level is set before the node list is replaced, so the new list is laid out with it;
        // 0 is the value the collapse-all menu item sends.
        overViewTreeAdapter.setDefaultExpandLevel(level);
        initAdapter(reCreateList(overViewBeans));
        overViewTreeAdapter.notifyDataSetChanged();
    }
    /**
     * Copies each bean field by field into a new OverViewBean; only the properties set below carry
     * over. A null input gives an empty list, never null.
     */
    private List<OverViewBean> reCreateList(List<OverViewBean> ptBeans) {
        List<OverViewBean> list = new ArrayList<>();
        if (ptBeans != null) {
            for (OverViewBean bean : ptBeans) {
                OverViewBean overViewBean = new OverViewBean();
                overViewBean.setAct_complete_pct(bean.getAct_complete_pct());
                overViewBean.setBcws_cost(bean.getBcws_cost());
                overViewBean.setPlan_name(bean.getPlan_name());
                overViewBean.setBswp(bean.getBswp());
                overViewBean.setData_date(bean.getData_date());
                overViewBean.setParent_plan_guid(bean.getParent_plan_guid());
                overViewBean.setProj_guid(bean.getProj_guid());
                overViewBean.setProj_plan_guid(bean.getProj_plan_guid());
                overViewBean.setPlan_complete_pct(bean.getPlan_complete_pct());
                overViewBean.setPlan_start_date(bean.getPlan_start_date());
                overViewBean.setLastfeedbackdate(bean.getLastfeedbackdate());
                overViewBean.setReceive_user(bean.getReceive_user());
                overViewBean.setSv(bean.getSv());
                overViewBean.setBcws_cost(bean.getBcws_cost());
                overViewBean.setHaschild(bean.getHaschild());
                overViewBean.setPlan_short_name(bean.getPlan_short_name());
                list.add(overViewBean);
            }
        }
        return list;
    }

    /**
     * Wraps the adapter's checked IllegalAccessException; on failure the stack trace is printed
     * and the adapter keeps its previous nodes.
     */
    private void initAdapter(List<OverViewBean> beanList) {

        try {

            overViewTreeAdapter.setmAllListNode(beanList);
            overViewTreeAdapter.notifyDataSetChanged();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.head_img_right://点击任务操作菜单
                // The popup opens as a drop-down anchored under the header's right icon, with no
                // offset.
                popupwindowList.setAnimationStyle(R.style.ActionSheetDialogAnimation);
                popupwindowList.showAsDropDown(ivHeadRight, 0, 0);
                break;
        }
    }


}
