/*
 * Adapts HtmlModuleBean for a sectioned list, where the string constructor makes a header row and
 * the other wraps one item.
 */
package com.alranex.powerpms.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class SectionModuleBean extends SectionEntity<HtmlModuleBean> {
    public SectionModuleBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionModuleBean(HtmlModuleBean htmlModuleBean) {
        super(htmlModuleBean);
    }
}
