/*
 * Asks ContactsModel for user lists and turns the getUserList reply, a bare JSON array, into
 * UserListBean objects for the IContactsView passed to the constructor.
 */
package com.alranex.powerpms.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alranex.powerpms.DataAnalysis.UserListBean;
import com.alranex.powerpms.impl.ContactsModel;
import com.alranex.powerpms.model.IContactsModel;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.view.IContactsView;

import java.util.ArrayList;
import java.util.List;

public class ContactsPresenter extends BasePresenter implements OnRefreshData {
    private static final String TAG = "ContactsPresenter";
    private IContactsView view;
    private IContactsModel model;

    public ContactsPresenter(IContactsView view) {
        this.view = view;
        model = new ContactsModel();
        model.setOnRefreshData(this);
    }

    public void getUserList( String filter){
        model.getUserList("","");
    }
    public void getUserListById(String id){
        model.getUserListById("",id);
    }
    @Override
    public void onReData(Object object, Object object2, String flag) {
        // Only the getUserList flag is handled, and other flags fall to default and are ignored. A
        // null reply does nothing, while a parse failure sends null to setListData, so the view
        // must accept a null list.
        switch (flag) {
            case "getUserList":
                if (object == null) {
                    return;
                }
                try {
                    List<UserListBean> list = new ArrayList<>(JSONArray.parseArray(object.toString(), UserListBean.class));
                    view.setListData(list);
                } catch (Exception e) {
                    view.setListData(null);
                }
                break;
                default:
        }
    }
}
