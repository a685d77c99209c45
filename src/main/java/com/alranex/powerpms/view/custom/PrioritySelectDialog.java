/*
 * Shows a list of strings in a full-width window moved toward the bottom of the screen, and
 * reports the entry that was tapped. The constructor builds everything: a vertical RecyclerView
 * fed by PrioritySelectAdapter inside an XRefreshView with pull refresh and pull load turned off,
 * a height sized to the list, and window attributes for width, offset and animation. A tap hands
 * the position and its string to the registered listener and then dismisses the dialog. The
 * listener can be set after construction because the click lambda reads the field only when it
 * fires.
 */
package com.alranex.powerpms.view.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.adapter.PrioritySelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class PrioritySelectDialog extends Dialog implements View.OnClickListener{
    private PrioritySelectDialogOnClickListener prioritySelectDialogOnClickListener;
    private List<String> TitleList = new ArrayList<>();
    public PrioritySelectDialog(Context context, List<String> TitleList){
        //透明对话框
        super(context,R.style.transparentFrameWindowStyle);
        this.TitleList = TitleList;
        Activity activity = (Activity)context;
        // This must run before setContentView below, because requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.select_priority_dialog, null);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.relativeLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        PrioritySelectAdapter adapter = new PrioritySelectAdapter(context);
        adapter.setTitleList(TitleList);
        // The title is taken from the adapter's list at the tapped position, and the dialog closes
        // even when no listener is registered.
        adapter.setOnRecyclerViewListener(position -> {
            if (prioritySelectDialogOnClickListener != null) {
                prioritySelectDialogOnClickListener.onViewItemClick(position, adapter.getTitleList().get(position));
            }
           dismiss();
        });
        rv.setAdapter(adapter);
        XRefreshView xRefreshView = (XRefreshView) view.findViewById(R.id.custom_view);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(false);
        ViewGroup.LayoutParams layoutParams = xRefreshView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 少于10项时按项数定高，否则固定高度
        if (TitleList.size() < 10) {
            // Each row is budgeted 41. Four items pass 164 to dip2px, and an empty list passes 0,
            // which leaves no visible list. From ten items on, 360 is used and the remaining rows
            // scroll.
            layoutParams.height = PublicUtil.dip2px(context, TitleList.size() * 41);
        } else {
            layoutParams.height = PublicUtil.dip2px(context, 360.0F);
        }
        xRefreshView.setLayoutParams(layoutParams);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);  //设置窗口弹出动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;//新位置X坐标
        // This offsets the window downward by the full display height.
        lp.y =activity.getWindowManager().getDefaultDisplay().getHeight();//新位置Y坐标
        lp.width =ViewGroup.LayoutParams.MATCH_PARENT;//宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;//高度
        // Pushes lp back to the window so that the width, height, offset and animation take
        // effect.
        onWindowAttributesChanged(lp);
        // Unlike the other dialogs here, a touch outside closes this one.
        setCanceledOnTouchOutside(true);
    }

    public PrioritySelectDialogOnClickListener getPrioritySelectDialogOnClickListener() {
        return prioritySelectDialogOnClickListener;
    }

    public void setPrioritySelectDialogOnClickListener(PrioritySelectDialogOnClickListener prioritySelectDialogOnClickListener) {
        this.prioritySelectDialogOnClickListener = prioritySelectDialogOnClickListener;
    }

    @Override
    public void onClick(View view) {
    switch (view.getId()){
        case R.id.btn_no:
            dismiss();
            break;
        default:
            break;
    }
    }
    public interface PrioritySelectDialogOnClickListener{
        void onViewItemClick(int position, String title);
    }
}
