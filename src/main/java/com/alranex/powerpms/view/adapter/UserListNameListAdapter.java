/*
 * Shows a list of names, one centred text row per string, with zero rows while the list is empty
 * or null.
 */
package com.alranex.powerpms.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alranex.powerpms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员姓名列表的适配器: one row per chosen person's name.
 */
public class UserListNameListAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    private List<String> userNameList = new ArrayList<>();

    public UserListNameListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setUserNameList(List<String> userNameList) {
        // Replaces the list without notifying, so the caller refreshes the view. A null list shows
        // no rows.
        this.userNameList = userNameList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is the inflated center_text_item layout, and the holder looks up its tvText
        // once so binding only sets the text.
        return new ViewHolder(mInflater.inflate(R.layout.center_text_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).tvText.setText(userNameList.get(position));
    }

    @Override
    public int getItemCount() {
        return userNameList == null ? 0 : userNameList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvText;

        public ViewHolder(View itemView) {
            super(itemView);
            tvText = (TextView) itemView.findViewById(R.id.tvText);
        }
    }
}
