/*
 * Shows attachment files in a RecyclerView with a name, a type icon or picture thumbnail, a
 * trimmed date and a readable size. A boolean mode switches between a plain row with one date and
 * an operation row with a selection marker, date and size. Selection is kept as a set of row
 * positions: SetSelect toggles a position and onBindViewHolder draws the marker from that set.
 * Positions in the existence set show a prohibited marker and cannot be toggled. Row taps and long
 * presses go to a listener with the position stored at bind time.
 */
package com.alranex.powerpms.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.EnclosureFileBean;
import com.alranex.powerpms.utils.ImageLoadUtlis;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.SuffixUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class FiletListAdapter extends RecyclerView.Adapter {
    private Context context;
    private static final String TAG = "FiletListAdapter";
    private boolean Operation = false;// true 时显示选择框、时间和大小
    /**
     * Selected row positions, kept in ascending order by the TreeSet. They are indices into data,
     * so they refer to whatever file sits at that index when the list is replaced or reordered.
     */
    private Set<Integer> isSelected = new TreeSet<>();
    /**
     * Locked positions: SetSelect leaves them unchanged and they draw the prohibited marker.
     */
    private Set<Integer> existence = new HashSet<Integer>();
    private List<EnclosureFileBean> data = new ArrayList<>();
    private LayoutInflater mInflater;
    private OnRecyclerViewListener onRecyclerViewListener;
    /**
     * Filled in onCreateViewHolder from the current user's site info and used as the prefix of
     * picture thumbnail addresses.
     */
    private String siteUrl="";

    public interface OnRecyclerViewListener {
        void onViewItemClick(int potion);

        void onViewLongItemClick(int potion);
    }

    public FiletListAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public List<EnclosureFileBean> getData() {
        return data;
    }

    public void setData(List<EnclosureFileBean> data) {
        // Replaces the list reference without notifying the RecyclerView, so callers refresh the
        // view themselves.
        this.data = data;
    }

    public boolean isOperation() {
        return Operation;
    }

    public void setOperation(boolean operation) {
        Operation = operation;
    }

    public Set<Integer> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Set<Integer> isSelected) {
        this.isSelected = isSelected;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * Toggles one position: a selected one is removed and an unselected one is added, so calling
     * twice with 2 leaves the set as it was. Locked positions are skipped. Only the set changes,
     * so the row redraws when the adapter is next notified.
     */
    public void SetSelect(int position) {
        if (!existence.contains(position)) {
            if (isExistence(position)) {
                //存在则移除
                isSelected.remove(position);
            } else {
                //不存在则添加
                isSelected.add(position);
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.file_list_item, parent, false);
        FiletListAdapter.ViewHolder holder = new FiletListAdapter.ViewHolder(view);
        // Read on every holder creation, so thumbnails bound afterwards use the current site URL.
        siteUrl = AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();
        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Stored so the holder's click listeners report the row this view currently shows.
            viewHolder.position = position;
            setData(position, viewHolder);

            if (isOperation()) {
                viewHolder.ivSelect.setVisibility(View.VISIBLE);
                viewHolder.tvTime.setVisibility(View.VISIBLE);
                viewHolder.tvSize.setVisibility(View.VISIBLE);

                viewHolder.tvTime2.setVisibility(View.GONE);

            } else {
                viewHolder.ivSelect.setVisibility(View.GONE);
                viewHolder.tvTime.setVisibility(View.GONE);
                viewHolder.tvSize.setVisibility(View.GONE);

                viewHolder.tvTime2.setVisibility(View.VISIBLE);
            }
            // Locked takes priority over selected: a position in both sets shows the prohibited
            // marker.
            if (existence.contains(position)) {
                viewHolder.ivSelect.setImageResource(R.mipmap.select_prohibit);
            } else if (isExistence(position)) {
                viewHolder.ivSelect.setImageResource(R.mipmap.select_on);
            } else {
                viewHolder.ivSelect.setImageResource(R.mipmap.select_no);
            }
        }
    }

    private int[] Icons = new int[]{R.mipmap.icon_jpg, R.mipmap.icon_ppt, R.mipmap.icon_pdf, R.mipmap.icon_unknown_file, R.mipmap.icon_txt};


    private void setData(int position, ViewHolder holder) {
        if (data.get(position) != null) {
            EnclosureFileBean bean = data.get(position);
            holder.tvTitle.setText(bean.getName() + "");
            String suffix = bean.getFileExt();
            // The default icon is set first so a recycled row does not keep the previous file's
            // icon when this file has no extension.
            holder.ivLeftImage.setImageResource(R.mipmap.icon_doc);
            if (bean.getFileExt() != null && suffix != null) {
                // SuffixToType maps the extension to a category. Pictures get a 120x120 thumbnail
                // from the server's file handler keyed by the file id, with the loading and JPG
                // icons passed to ImageLoad.
                switch (SuffixUtil.SuffixToType(suffix)) {
                    case WORD:
                        holder.ivLeftImage.setImageResource(R.mipmap.icon_doc);
                        break;
                    case PDF:
                        holder.ivLeftImage.setImageResource(R.mipmap.icon_pdf);
                        break;
                    case XLSX:
                        holder.ivLeftImage.setImageResource(R.mipmap.icon_xls);
                        break;
                    case PPT:
                        holder.ivLeftImage.setImageResource(R.mipmap.icon_ppt);
                        break;
                    case TXT:
                        holder.ivLeftImage.setImageResource(R.mipmap.icon_txt);
                        break;
                    case PICTURE:
                        String src = siteUrl + "/PowerPlat/Control/File.ashx?action=browser&_type=ftp&_fileid="
                                + data.get(position).getId();
                        ImageLoadUtlis.ImageLoad(context, src, holder.ivLeftImage, 120, 120, R.mipmap.img_load_in, R.mipmap.icon_jpg);
                        break;
                    default:
                        holder.ivLeftImage.setImageResource(R.mipmap.icon_unknown_file);
                        break;
                }
            }

            // A missing update date shows as "null". Longer values are cut to characters 0 to 9,
            // so a 19-character timestamp shows only its first 10.
            String time = data.get(position).getUpdDate() == null ? "null" : data.get(position).getUpdDate();

            holder.tvTime.setText(time.length() > 10 ? time.substring(0, 10) : time);
            holder.tvTime2.setText(time.length() > 10 ? time.substring(0, 10) : time);
            String tempStr = data.get(position).getFileSize();
            //"fileSize": "239343"计算出kb,M
            if (tempStr != null) {
                try {
                    // Sizes are whole bytes. Above 1048576 the result is megabytes with one
                    // truncated decimal: 1572864 gives 1 and 524288*10/1048576 = 5, so "1.5M".
                    // Otherwise it is whole kilobytes, truncated: 239343 gives "233K", and exactly
                    // 1048576 gives "1024K".
                    int k = Integer.parseInt(tempStr);
                    if (k > 1024 * 1024) {
                        tempStr = k / (1024 * 1024) + "." + (k % (1024 * 1024)) * 10 / (1024 * 1024) + "M";
                    } else {
                        tempStr = k / 1024 + "K";
                    }
                } catch (Exception e) {
                    // A value that does not parse as an int, including one above
                    // Integer.MAX_VALUE, is logged and shown as received.
                    MyLog.d(TAG, e.toString());
                }
            }
            // A null size is shown as the text "null".
            holder.tvSize.setText(tempStr + "");
        }
    }

    /**
     * Holds the row's views. Its listeners read position, which onBindViewHolder updates on each
     * bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private int position;

        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvTime2;
        private TextView tvSize;
        private ImageView ivSelect;
        private ImageView ivLeftImage;
        private ImageView to_right;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onRecyclerViewListener != null) {
                        onRecyclerViewListener.onViewItemClick(position);
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onRecyclerViewListener != null) {
                        onRecyclerViewListener.onViewLongItemClick(position);
                    }
                    // Returning false leaves the long press unconsumed, so the platform may also
                    // deliver a normal click when the finger lifts.
                    return false;
                }
            });

            tvTitle = (TextView) view.findViewById(R.id.tvRightText);
            tvTime2 = (TextView) view.findViewById(R.id.tvTime2);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvSize = (TextView) view.findViewById(R.id.tvSize);
            to_right = (ImageView) view.findViewById(R.id.to_right);
            ivSelect = (ImageView) view.findViewById(R.id.ivSelect);
            ivLeftImage = (ImageView) view.findViewById(R.id.ivLeftImage);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }


    private boolean isExistence(int position) {
        return isSelected.contains(position);
    }

}
