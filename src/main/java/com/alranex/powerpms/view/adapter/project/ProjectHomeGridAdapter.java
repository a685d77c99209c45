/*
 * Fills a grid of project-home modules, each cell an icon above the module name, from a list of
 * ModuleBean. getItemViewType classes each module as native (DevelopmentModule) or web page
 * (WebPageModule), and getView uses that class to pick the holder type and the way the icon is
 * obtained. Native modules get a logo looked up by module name, and web modules get an image
 * loaded from the site URL. The site URL is read once in the constructor from the current user's
 * site info, so that info must already be set when the adapter is built.
 */
package com.alranex.powerpms.view.adapter.project;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.ModuleBean;
import com.alranex.powerpms.entity.SiteUrlbean;
import com.alranex.powerpms.utils.ImageLoadUtlis;
import com.alranex.powerpms.utils.ModuleUtils;

import java.util.ArrayList;
import java.util.List;

public class ProjectHomeGridAdapter extends BaseAdapter {
    private static final int WebPageModule=0;//网页模块
    private static final int DevelopmentModule=1;//原生模块
    private SiteUrlbean siteUrlbean;
    private Context mContext;
    private List<ModuleBean> list= new ArrayList<>();
    private LayoutInflater inflater;
    private Typeface font;
    private int[] logos = {R.mipmap.icon_logo_task,R.mipmap.icon_logo_speed_of_progress,R.mipmap.icon_logo_file,
            R.mipmap.icon_logo_quality,R.mipmap.icon_logo_safe, R.mipmap.icon_logo_contact, R.mipmap.icon_logo_journal,
            R.mipmap.icon_logo_pat,R.mipmap.icon_logo_meeting,R.mipmap.icon_logo_dynamic,R.mipmap.icon_logo_more};
    private List<Integer> colors = new ArrayList<>();
    private String siteUrl;

    public ProjectHomeGridAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) mContext
                .getSystemService("layout_inflater");
        font = Typeface.createFromAsset(mContext.getAssets(),
                "fontawesome-webfont.ttf");

        colors.add(ContextCompat.getColor(mContext,R.color.blue));
        colors.add(ContextCompat.getColor(mContext,R.color.green));
        colors.add(ContextCompat.getColor(mContext,R.color.yellow));
        colors.add(ContextCompat.getColor(mContext,R.color.tab_text_on));
        colors.add(ContextCompat.getColor(mContext,R.color.is_ok));
        siteUrlbean = AppCurrentUser.getInstance().getSiteInfo();
        // Cached as the prefix for every web-module icon; a later change to the current site is
        // not seen by this adapter instance.
        siteUrl = siteUrlbean.getSiteUrl();
    }

    public List<ModuleBean> getList() {
        return list;
    }

    public void setList(List<ModuleBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position, not the ModuleBean; callers that need the bean must use
        // getList().
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * 返回item的类型
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // A module counts as a web page only when both linkWidget and urlId are non-null; a module
        // missing either one is drawn as native.
        if(list.get(position).getLinkWidget()==null||list.get(position).getUrlId()==null){
            return DevelopmentModule;
        }else{
            return WebPageModule;
        }
    }

    @Override
    public int getViewTypeCount() {
        // With two view types, the adapter view passes getView only convert views made for the
        // same type, so the tag casts below match the holder class stored on that view.
        return 2;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        GridTemp gridTemp;
        GridTempFont gridTempFont;
        if(getItemViewType(i) == DevelopmentModule){
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.img_text_item,null);
                gridTemp = new GridTemp();
                gridTemp.phone_function_pic = (ImageView) convertView
                        .findViewById(R.id.icon);
                gridTemp.tvText = (TextView) convertView.findViewById(R.id.tvText);
                convertView.setTag(gridTemp);
            } else {
                gridTemp = (GridTemp) convertView.getTag();
            }
            // Appending "" turns the name into a String; a null name becomes the text "null",
            // which is also the key handed to ModuleUtils.setLogo.
            ModuleUtils.setLogo(mContext, list.get(i).getModuleName() + "" , gridTemp.phone_function_pic);
            gridTemp.tvText.setText(list.get(i).getModuleName() + "" );
        }else{
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.img_text_item,null);
                gridTempFont = new GridTempFont();
                gridTempFont.phone_function_pic = (ImageView) convertView
                        .findViewById(R.id.icon);
                gridTempFont.tvText = (TextView) convertView
                        .findViewById(R.id.tvText);
                convertView.setTag(gridTempFont);
            } else {
                gridTempFont = (GridTempFont) convertView.getTag();
            }
            // The icon URL is siteUrl followed by the module's icon path, requested at 120 by 120
            // with icon_module2 passed in both resource slots.
            ImageLoadUtlis.ImageLoad(mContext, siteUrl + list.get(i).getModuleIcon(),
                    gridTempFont.phone_function_pic, 120, 120, R.mipmap.icon_module2,R.mipmap.icon_module2);
            gridTempFont.tvText.setText(list.get(i).getModuleName() + "" );
        }

        return convertView;
    }

    /**
     * Both holder classes have the same fields and differ only in type, so a view's tag shows
     * which branch of getView created it.
     */
    private class GridTempFont {
        ImageView phone_function_pic;
        TextView tvText;
    }

    private class GridTemp {
        ImageView phone_function_pic;
        TextView tvText;
    }
}
