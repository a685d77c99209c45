/*
 * Callbacks for module screens: a module list, one module's details and a save result, each with a
 * code string, plus a list of HTML module entries that has no code.
 */
package com.alranex.powerpms.view;

import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.HtmlModuleBean;
import com.alranex.powerpms.entity.ModuleBean;

import java.util.List;

public interface IModuleView {
    void setListData(List<ModuleBean> cardListData, String code);

    void setModuleDetails(ModuleBean moduleBean, String code);

    void SaveModule(BaseEntity moduleBeanBaseEntity, String code);

    void getHtmlMenuIsOk(List<HtmlModuleBean> htmlModuleBeanList);
}
