/*
 * Single callback that hands a view a list of user entries.
 */
package com.alranex.powerpms.view;

import com.alranex.powerpms.DataAnalysis.UserListBean;

import java.util.List;

public interface IContactsView {
    void setListData(List<UserListBean> cardListData);
}
