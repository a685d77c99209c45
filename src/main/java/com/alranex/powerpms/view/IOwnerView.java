/*
 * Callbacks that give an owner view its list, one owner's details and a save result, each with a
 * code string.
 */
package com.alranex.powerpms.view;

import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.OwnerBean;

import java.util.List;

public interface IOwnerView {
    void setListData(List<OwnerBean> cardListData, String code);

    void setOwnerDetails(OwnerBean ownerBean, String code);

    void SaveOwner(BaseEntity ownerBeanBaseEntity, String code);
}
