package com.alranex.powerpms.tool;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose own scrolling can be turned off, so a RecyclerView inside a
 * scrolling parent lays out all its items and leaves the scrolling to the parent.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Combined with super, so turning scrolling on never allows a direction that the
        // orientation rules out.
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
