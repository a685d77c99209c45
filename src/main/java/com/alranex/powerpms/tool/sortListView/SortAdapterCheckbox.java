package com.alranex.powerpms.tool.sortListView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.DBUserListBean;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 可多选的联系人列表: a SortAdapter whose rows can be ticked; the ticked positions are kept in the
 * order they were picked.
 */
public class SortAdapterCheckbox extends SortAdapter<DBUserListBean> {
    /**
     * Holds positions, not user ids, so the ticks stop matching their users when the list is
     * replaced or re-sorted.
     */
    private final Set<Integer> isSelected = new LinkedHashSet<>();

    public SortAdapterCheckbox(Context mContext, List<DBUserListBean> list) {
        super(mContext, list);
    }

    public Set<Integer> getIsSelected() {
        return isSelected;
    }

    /**
     * Ticks the rows of the given users (matched by id); null ticks none.
     */
    public void setExistenceUserListData(List<DBUserListBean> existenceUserListData) {
        if (existenceUserListData == null) {
            return;
        }
        for (DBUserListBean existence : existenceUserListData) {
            for (int i = 0; i < getCount(); i++) {
                // Users without an id are never ticked. A given user that matches several rows
                // ticks all of them.
                if (getList().get(i).getId() != null && getList().get(i).getId().equals(existence.getId())) {
                    isSelected.add(i);
                }
            }
        }
    }

    /**
     * Ticks the row, or unticks it when it was ticked.
     */
    public void SetSelect(int position) {
        // remove gives false when the row was not ticked, so one call toggles. A row ticked again
        // goes to the end of the picking order.
        if (!isSelected.remove(position)) {
            isSelected.add(position);
        }
    }

    /**
     * Redraws the one row, when it is on screen.
     */
    public void updateSingleRow(ListView listView, int position) {
        int first = listView.getFirstVisiblePosition();
        if (position >= first && position <= listView.getLastVisiblePosition()) {
            // Binds the on-screen child in place instead of redrawing the whole list. The child
            // index is the position less the first visible position.
            getView(position, listView.getChildAt(position - first), listView);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = super.getView(position, view, parent);
        ImageView check = (ImageView) view.findViewById(R.id.ivCheck);
        // The image is set on every bind because rows are recycled with their old state.
        check.setVisibility(View.VISIBLE);
        check.setImageResource(isSelected.contains(position) ? R.mipmap.select_on : R.mipmap.select_no);
        return view;
    }
}
