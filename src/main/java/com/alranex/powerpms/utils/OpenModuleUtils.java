/*
 * Sends the user to a module screen or to a web page on the current site. The web address is the
 * site URL from AppCurrentUser followed by the given relative path. The page title travels to
 * WebMainActivity in the "stTitle" extra beside "url". The first method opens native list screens
 * for four module codes and a web page for any other code. The second opens either the web page or
 * SiteSign, depending on whether a relative address was given, and the third builds that same
 * Intent without starting it.
 */
package com.alranex.powerpms.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.view.activity.currency.SiteSign;
import com.alranex.powerpms.view.activity.quality.QualityList;
import com.alranex.powerpms.view.activity.schedule.ScheduleFeedbackList;
import com.alranex.powerpms.view.activity.schedule.overview.PlanOverViewList;
import com.alranex.powerpms.view.activity.task.TaskList;
import com.alranex.powerpms.view.activity.currency.web.WebMainActivity;

/**
 * 功能模块跳转
 */
public class OpenModuleUtils {

    /**
     * 跳转到站点地址拼接 url 后的网页
     * @param module_code
     *          模块Code
     * @param url
     *          相对地址
     */
    public static void otNexActivity(Context context, String module_code ,String module_name ,String url) {

        Intent intent;
        // Switching on a null module_code throws NullPointerException. The modules with screens of
        // their own (codes as in ModuleUtils.setLogoIcon) open them.
        switch (module_code) {
            case "app_task":
                context.startActivity(new Intent(context, TaskList.class));
                return;
            case "app_quality":
                context.startActivity(new Intent(context, QualityList.class));
                return;
            case "app_loading":
                context.startActivity(new Intent(context, ScheduleFeedbackList.class));
                return;
            case "app_chart_line":
                context.startActivity(new Intent(context, PlanOverViewList.class));
                return;
        }

        intent = new Intent(context, WebMainActivity.class);
        // This is plain concatenation: no separator is added between the site address and url.
        String spectUrl =  AppCurrentUser.getInstance().getSiteInfo().getSiteUrl() + url;
        Bundle bundle = new Bundle();
        bundle.putString("url", spectUrl);
        // Unlike the other overloads, this branch always uses the default title.
        bundle.putString("stTitle", "消息查看");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }



    /**
     * 跳转到站点地址拼接 item_url 后的网页
     * @param item_url
     *          相对地址
     * @param item_caption
     *          标题
     */
    public static void otNexActivity(Context context, String module_code ,String module_name,String item_url ,String item_caption) {
        Intent intent;
        switch (module_code) {
        }
        //地址为空时跳转到登录页面
        if(item_url!=null && item_url.length()>0){
            intent = new Intent(context, WebMainActivity.class);
            String strURL =  AppCurrentUser.getInstance().getSiteInfo().getSiteUrl() + item_url;
            Bundle bundle = new Bundle();
            bundle.putString("url", strURL);
            // A caption of at least one character becomes the title; a null or empty caption falls
            // back to the default.
            if (item_caption != null && item_caption.length() >= 1) {
                bundle.putString("stTitle", item_caption);
            }
            else {
                bundle.putString("stTitle", "消息查看");
            }
            intent.putExtras(bundle);
            context.startActivity(intent);
        }else {
            //跳转到登录页面
            intent = new Intent(context, SiteSign.class);
            context.startActivity(intent);
        }
    }

    /**
     * 生成跳转到站点地址拼接 item_url 后网页的 Intent
     * @param item_url
     *          相对地址
     * @param item_caption
     *          标题
     */
    public static Intent otNexActivityResult(Context context, String module_code ,String module_name ,String item_url,String item_caption) {

        // Returns the Intent without starting it, so the caller chooses how to launch it, for
        // example for a result. The branch rules match the overload above.
        Intent intent;
        switch (module_code) {
        }
        if(item_url!=null && item_url.length()>0){
            intent = new Intent(context, WebMainActivity.class);
            String spectUrl =  AppCurrentUser.getInstance().getSiteInfo().getSiteUrl() + item_url;
            Bundle bundle = new Bundle();
            bundle.putString("url", spectUrl);
            if (item_caption != null && item_caption.length() >= 1) {
                bundle.putString("stTitle", item_caption);
            }
            else {
                bundle.putString("stTitle", "消息查看");
            }
            intent.putExtras(bundle);
        }else{
            // No extras are set on the sign-in Intent.
            intent = new Intent(context, SiteSign.class);
        }
        return intent;
    }
}
