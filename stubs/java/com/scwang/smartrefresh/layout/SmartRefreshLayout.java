// Stand-in for SmartRefreshLayout 1.x: a pull-to-refresh layout around one child, handed on to the XRefreshView stand-in.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.andview.refreshview.XRefreshView;

public class SmartRefreshLayout extends XRefreshView {
    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
