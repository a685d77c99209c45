/*
 * Binds QualityReplyBean replies to rows that show the person with the reply type, the date, the
 * content and a photo grid. Each holder owns a GridViewImageAdapter, which gets fresh image URLs
 * on every bind, built from the site URL and each file's id. A status line appears only on the
 * last row, and only when a non-empty check status was set. setData and setCheckStatus do not
 * refresh the list, so the caller must notify.
 */
package com.alranex.powerpms.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.EnclosureFileBean;
import com.alranex.powerpms.entity.QualityReplyBean;
import com.alranex.powerpms.tool.SodukuGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 整改回复记录的适配器: one row per reply (who, as what, when, what was said, its photos); the
 * last row also shows the sheet's check status.
 */
public class RedoAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<QualityReplyBean> data = new ArrayList<>();
    private String checkStatus;

    public RedoAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<QualityReplyBean> data) {
        this.data = data;
    }

    /**
     * The status text, e.g. "不合格".
     */
    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.redo_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        QualityReplyBean reply = data.get(position);
        // The reply type is appended in full-width brackets when present. Name A with type B shows
        // "A（B）", and a null type shows just the name.
        viewHolder.tvName.setText(reply.getReplyHuman() + (reply.getReplyType() == null ? "" : "（" + reply.getReplyType() + "）"));
        String date = reply.getReplyDate() == null ? "" : reply.getReplyDate();
        // Keeps only the first 10 characters, the date part of a longer timestamp. Null becomes
        // empty, and strings of 10 characters or fewer are shown as they are.
        viewHolder.tvDate.setText(date.length() > 10 ? date.substring(0, 10) : date);
        viewHolder.tvContent.setText(reply.getReplyContent());
        // Shown only at the final position and only for a non-empty status. The text is still set
        // on every row because holders are reused.
        boolean showState = position == data.size() - 1 && checkStatus != null && checkStatus.length() > 0;
        viewHolder.tvState.setVisibility(showState ? View.VISIBLE : View.GONE);
        viewHolder.tvState.setText("当前状态：" + checkStatus);
        // Rebuilt on each bind so a recycled holder never keeps the previous reply's photos. Files
        // without an id get no URL.
        List<String> urls = new ArrayList<>();
        if (reply.getReplyFile() != null) {
            // The site info is read only when the reply has files, and it must be set by then.
            String siteUrl = AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();
            for (EnclosureFileBean file : reply.getReplyFile()) {
                if (file.getId() != null) {
                    urls.add(siteUrl + "/PowerPlat/Control/File.ashx?action=browser&_type=ftp&_fileid=" + file.getId());
                }
            }
        }
        viewHolder.imageAdapter.setList(urls);
        viewHolder.imageAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvDate;
        private TextView tvContent;
        private TextView tvState;
        private GridViewImageAdapter imageAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            tvState = (TextView) itemView.findViewById(R.id.tvState);
            imageAdapter = new GridViewImageAdapter(context);
            ((SodukuGridView) itemView.findViewById(R.id.gridView)).setAdapter(imageAdapter);
        }
    }
}
