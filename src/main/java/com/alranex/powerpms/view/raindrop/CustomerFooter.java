/*
 * Builds the footer in code, with no layout file: a centred horizontal row holding a square
 * progress spinner and then a grey label, with even padding on every side. The padding and the
 * spinner's size come from PublicUtil.dip2px applied to 10 and 20.
 */
package com.alranex.powerpms.view.raindrop;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.utils.PublicUtil;

/**
 * 上拉加载的底部视图: a small progress and "正在加载…", shown by XRefreshView while more loads.
 */
public class CustomerFooter extends LinearLayout {

    public CustomerFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = PublicUtil.dip2px(context, 10);
        setPadding(padding, padding, padding, padding);
        int size = PublicUtil.dip2px(context, 20);
        addView(new ProgressBar(context), new LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setText("正在加载…");
        text.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
        // Only the left side gets padding, which spaces the label from the spinner; the outer
        // padding already surrounds the row.
        text.setPadding(padding, 0, 0, 0);
        addView(text);
    }
}
