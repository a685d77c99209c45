/*
 * Adapts a list of strings for a dropdown list, one text row each, reusing row views and colouring
 * only the selected index. refreshData swaps the list and the selection together and redraws.
 */
package com.alranex.powerpms.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alranex.powerpms.R;

import java.util.List;

/**
 * 下拉选择的适配器: one 29dp row per text (SpinerPopWindow sizes its list by that); the selected
 * row is drawn in the highlight colour.
 */
public class SpinerAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mObjects;
    /**
     * Starts at 0, so the first row is highlighted until refreshData chooses another.
     */
    private int mSelectItem = 0;

    public SpinerAdapter(Context context, List<String> objects) {
        mContext = context;
        mObjects = objects;
    }

    public void refreshData(List<String> objects, int selIndex) {
        mObjects = objects;
        mSelectItem = selIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects == null ? 0 : mObjects.size();
    }

    @Override
    public Object getItem(int pos) {
        return mObjects.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spiner_item_layout, parent, false);
        }
        // The row layout's root must itself be a TextView, because the view is cast directly.
        TextView textView = (TextView) convertView;
        textView.setText(mObjects.get(position));
        // The colour is set for every row, selected or not, because a reused view keeps the colour
        // of the row it showed before.
        textView.setTextColor(ContextCompat.getColor(mContext, position == mSelectItem ? R.color.text_on : R.color.black_text));
        return convertView;
    }
}
