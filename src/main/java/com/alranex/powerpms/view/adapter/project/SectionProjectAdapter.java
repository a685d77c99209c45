/*
 * Binds a sectioned module list: header entries show their header text in tv_title, and content
 * entries show the wrapped HtmlModuleBean's name and an icon.
 */
package com.alranex.powerpms.view.adapter.project;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.HtmlModuleBean;
import com.alranex.powerpms.entity.SectionModuleBean;
import com.alranex.powerpms.utils.ModuleUtils;

import java.util.List;

public class SectionProjectAdapter extends BaseSectionQuickAdapter<SectionModuleBean, BaseViewHolder> {

    private String siteUrl="";

    public SectionProjectAdapter(int layoutResId, int sectionHeadResId, List<SectionModuleBean> data) {
        super(layoutResId, sectionHeadResId, data);
        siteUrl= AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();
    }

    //渲染Head
    @Override
    protected void convertHead(BaseViewHolder helper, SectionModuleBean item) {
        // The header text is read from the section bean's header field.
        helper.setText(R.id.tv_title, item.header);
    }

    //渲染标签内容
    @Override
    protected void convert(BaseViewHolder helper, SectionModuleBean item) {
        HtmlModuleBean htmlModuleBean = item.t;
        // Prefixing with an empty string makes a null name show as the text "null" instead of
        // failing.
        helper.setText(R.id.tvText, "" + htmlModuleBean.getName());
        //设置icon
        ImageView ivIcon = helper.getView(R.id.icon);
        // The literal is compared first, so a null tab flag takes the else branch; a "Single"
        // module's icon comes from its icon class, and any other module's icon comes from its
        // name.
        if ("Single".equals(htmlModuleBean.getTabFlag())) {
            ModuleUtils.setIcon(mContext, "" + htmlModuleBean.getIconClass16(), ivIcon);
        } else {
            ModuleUtils.setLogo(mContext, "" + htmlModuleBean.getName(), ivIcon);
        }
    }
}
