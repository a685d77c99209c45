/*
 * Loads a module's icon into an ImageView by one of three lookups. setLogo maps Chinese display
 * names and setLogoIcon maps "app_" keys, each onto a fixed set of drawables through
 * ImageLoadUtlis.ImageLoad, and an unknown name falls back to icon_web_default. setIcon builds a
 * drawable name from the given name, resolves it with getResByName and loads it through Glide.
 * getBitmapByName uses the same name lookup and decodes the drawable into a Bitmap.
 */
package com.alranex.powerpms.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alranex.powerpms.R;

public class ModuleUtils {
    public static void setLogo(Context context, String name, ImageView view) {
        // A switch on a null String throws NullPointerException, so callers must pass a name.
        // Matching is exact and case-sensitive.
        switch (name) {
            case "任务":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_task, view);
                break;
            case "进度反馈":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_schedule, view);
                break;
            case "文档":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_document, view);
                break;
            case "质量":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_quality, view);
                break;
            case "安全":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_safety, view);
                break;
            case "收发文":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_acceptpost, view);
                break;
            case "施工日志":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_diary, view);
                break;
            case "项目相册":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_album, view);
                break;
            case "会议":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_meeting, view);
                break;
            case "公告":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_announcement, view);
                break;
            case "项目问题":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_issue, view);
                break;
            case "项目周报":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_weekly, view);
                break;
            case "进度查看":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_tosee, view);
                break;
            // This is the only name here that maps to a drawable outside the icon_new_ family, and
            // setLogoIcon has no key for it.
            case "作业反馈":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_030_blue, view);
                break;
            case "进度概览":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_overview, view);
                break;
            case "项目图片":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_picture, view);
                break;
            case "拜访":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_visit, view);
                break;
            case "工作汇报":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_report, view);
                break;
            case "出差":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_businesstrip, view);
                break;
            case "订单跟踪":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_order, view);
                break;
            case "供应商":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_supplier, view);
                break;
            case "考勤":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_clocking, view);
                break;
            case "客户":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_client, view);
                break;
            case "请假":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_leave, view);
                break;
            case "图纸跟踪":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_drawing, view);
                break;
            case "销售机会":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_sell, view);
                break;
            case "用车":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_usecar, view);
                break;
            case "用印":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_useseal, view);
                break;
            // Any name not listed, including an empty string, gets the generic icon rather than
            // leaving the view unchanged.
            default:
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_web_default, view);
                break;
        }
    }

    public static void setLogoIcon(Context context, String name, ImageView view) {
        // Same null and exact-match rules as setLogo. Each key here maps to the same drawable as
        // one display name in setLogo, for example app_loading and 进度反馈 both load
        // icon_new_schedule.
        switch (name) {
            case "app_task":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_task, view);
                break;
            case "app_loading":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_schedule, view);
                break;
            case "app_files":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_document, view);
                break;
            case "app_quality":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_quality, view);
                break;
            case "app_save":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_safety, view);
                break;
            case "app_floder":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_acceptpost, view);
                break;
            case "app_log":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_diary, view);
                break;
            case "app_pictures":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_album, view);
                break;
            case "app_users":
                // app_users gives the meeting icon, while app_users_o below gives the client icon.
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_meeting, view);
                break;
            case "app_notice":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_announcement, view);
                break;
            case "app_question":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_issue, view);
                break;
            case "app_weekly":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_weekly, view);
                break;
            case "app_search":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_tosee, view);
                break;
            case "app_chart_line":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_overview, view);
                break;
            case "app_picture":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_picture, view);
                break;
            case "app_hands":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_visit, view);
                break;
            case "app_edit":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_report, view);
                break;
            case "app_trip":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_businesstrip, view);
                break;
            case "app_order":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_order, view);
                break;
            case "app_business_card":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_supplier, view);
                break;
            // The key is matched exactly as spelled, so a differently spelled key falls through to
            // the default.
            case "app_fingerpritn":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_clocking, view);
                break;
            case "app_users_o":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_client, view);
                break;
            // app_report maps to the leave icon, not the report icon, which is the one app_edit
            // loads.
            case "app_report":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_leave, view);
                break;
            case "app_drawings":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_drawing, view);
                break;
            case "app_chart":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_sell, view);
                break;
            case "app_car":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_usecar, view);
                break;
            case "app_seal":
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_new_useseal, view);
                break;
            // Unknown keys get the same generic icon as in setLogo.
            default:
                ImageLoadUtlis.ImageLoad(context, R.drawable.icon_web_default, view);
                break;
        }
    }

    //根据名称加载图标
    public static void setIcon(Context context, String name, ImageView view) {
        // The name is lowercased and prefixed with "icon_", so "Task" looks for a drawable named
        // icon_task. Both the placeholder and the error image are icon_new_report, so that icon
        // also shows when loading fails.
        Glide.with(context)
                .load(Integer.valueOf(getResByName(context, "icon_" + name.toLowerCase())))
                .placeholder(R.drawable.icon_new_report)
                .error(R.drawable.icon_new_report)
                .into(view);
    }


    //根据文件名获取资源ID
    public static int getResByName(Context context, String name) {
        // getIdentifier returns 0 when no drawable has this name in the app's own package.
        ApplicationInfo appInfo = context.getApplicationInfo();
        return context.getResources().getIdentifier(name, "drawable", appInfo.packageName);
    }

    /**
     * An instance method, unlike the others, so callers need a ModuleUtils object. It does the
     * same name lookup as getResByName and decodes the result.
     */
    public Bitmap getBitmapByName(Context context, String name) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        int resID = context.getResources().getIdentifier(name, "drawable", appInfo.packageName);
        return BitmapFactory.decodeResource(context.getResources(), resID);
    }
}
