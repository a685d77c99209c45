/*
 * Binds a list of SortModel entries to sort_list_item rows, showing each entry's name and, on the
 * first row of a letter group, the group letter as a header. The header rule relies on the list
 * being grouped by letter, as sorting with PinyinComparator does, because getPositionForSection
 * scans for the first match.
 */
package com.alranex.powerpms.tool.sortListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alranex.powerpms.R;

import java.util.List;

/**
 * 按拼音首字母分组的列表适配器: the list must be sorted by PinyinComparator; the first row of
 * each letter shows the letter above the name.
 */
public class SortAdapter<T extends SortModel> extends BaseAdapter {
    protected Context mContext;
    private List<T> list;

    public SortAdapter(Context mContext, List<T> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.sort_list_item, parent, false);
        }
        TextView catalog = (TextView) view.findViewById(R.id.catalog);
        T model = list.get(position);
        String letters = model.getSortLetters();
        // The header shows only on the first holder of its letter, e.g. in A, A, B the header
        // appears at positions 0 and 2.
        if (position == getPositionForSection(letters.charAt(0))) {
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(letters);
        } else {
            catalog.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.title)).setText(model.getName());
        return view;
    }

    /**
     * The first position whose sort letter is the given one, or -1 when none has it.
     */
    public int getPositionForSection(int section) {
        // Linear scan from the top; a letter passes as its char code, e.g. 'B' is 66, and the
        // first match is the group's start.
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
