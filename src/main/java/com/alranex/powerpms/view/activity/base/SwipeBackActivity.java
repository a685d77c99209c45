package com.alranex.powerpms.view.activity.base;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alranex.powerpms.R;

/**
 * Base of the screens opened from others: the title bar, closing on tv_left, and the slide
 * animations in and out. A screen that sets isRefresh tells its opener to reload (RESULT_OK).
 */
public class SwipeBackActivity extends BaseActivity implements View.OnClickListener {
    public TextView tv_title;
    public TextView tv_right;
    public boolean isRefresh = false;

    /**
     * Whether the screen may be closed by swiping; WebActivity turns it off for its pages.
     */
    public boolean isSupportSwipeBack() {
        return true;
    }

    /**
     * 初始化标题栏: tv_left always closes the screen (its text replaced when one is given);
     * tv_right shows when it has a text.
     */
    public void initTitleBar(String leftText, String titleText, String rightText, View.OnClickListener onClickListener) {
        TextView tv_left = findViewById(R.id.tv_left);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        if (tv_left != null) {
            if (leftText != null && leftText.trim().length() > 0) tv_left.setText(leftText);
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setOnClickListener(onClickListener);
        }
        if (tv_title != null && !TextUtils.isEmpty(titleText)) tv_title.setText(titleText);
        if (tv_right != null && !TextUtils.isEmpty(rightText)) {
            tv_right.setText(rightText);
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_left) finish();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    @Override
    public void finish() {
        if (isRefresh) setResult(RESULT_OK);
        super.finish();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
