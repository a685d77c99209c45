/*
 * Backs a RecyclerView of task attachments in which row 0 is a fixed "add attachment" entry and
 * each later row shows data item position−1 with a server thumbnail and its name plus extension.
 * Adapter positions, not data indices, are used throughout: the holder stores the bound position,
 * click callbacks report it, and the single-selection set keeps it. The existence set holds 0 so
 * that the add row can never be selected.
 */
package com.alranex.powerpms.view.adapter.task;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.EnclosureFileBean;
import com.alranex.powerpms.tool.RoundCornerImageView;
import com.alranex.powerpms.utils.ImageLoadUtlis;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TaskEnclosureAdapter extends RecyclerView.Adapter{

    private static final String TAG = "TaskEnclosureAdapter";
    private Context context;
    private LayoutInflater mInflater;
    private List<EnclosureFileBean> data;
    /**
     * Holds adapter positions (data index + 1) of selected rows. SetSelect keeps at most one entry
     * here, and onBindViewHolder shows topLine only for a row found in it.
     */
    private Set<Integer> isSelected = new HashSet<>();
    /**
     * Positions that SetSelect ignores; the constructor puts 0 here so the add row never becomes
     * selected.
     */
    private Set<Integer>existence = new HashSet<>();
    private OnRecyclerViewListener onRecyclerViewListener;
    private int[] Icons = {
                    R.mipmap.icon_file,
                    R.mipmap.icon_jpg,
                    R.mipmap.icon_ppt,
                    R.mipmap.icon_pdf,
                    R.mipmap.icon_unknown_file,
                    R.mipmap.icon_txt
            };
    private String SiteUrl = "";
    public TaskEnclosureAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        // The site URL is read once here, so every thumbnail URL built later uses the site that
        // was active when the adapter was created.
        this.SiteUrl = AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();
        existence.add(0);
    }

    public List<EnclosureFileBean> getData() {
        return data;
    }

    /**
     * Only replaces the reference and does not notify the RecyclerView, so the caller must refresh
     * it. A null list is allowed and leaves only the add row.
     */
    public void setData(List<EnclosureFileBean> data) {
        this.data = data;
    }

    public Set<Integer> getIsSelected() {
        return isSelected;
    }

    /**
     * Replaces the selection set as a whole; its entries are read as adapter positions, one higher
     * than data indices.
     */
    public void setIsSelected(Set<Integer> isSelected) {
        this.isSelected = isSelected;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.task_enclosure_list_item,parent,false);
        return new EnclosureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EnclosureViewHolder){

            ((EnclosureViewHolder) holder).position = position ;
            if (position == 0){
                // Row 0 never reads data, so it renders even when the list is null or empty.
                Glide.with(context).load(R.mipmap.icon_add_enclosure).centerCrop().into(((EnclosureViewHolder) holder).imageView);
                ((EnclosureViewHolder) holder).tvRightText.setText("添加附件");
                ((EnclosureViewHolder) holder).topLine.setVisibility(View.GONE);
            }else{
                // Converts to a data index; the selection check that follows adds the one back
                // because isSelected stores adapter positions.
                position = position - 1;
                /**
                 * 此处需要对多选按钮的显示进行处理
                 */
                if (isSelected.contains(position + 1)){
                    ((EnclosureViewHolder) holder).topLine.setVisibility(View.VISIBLE);
                }else{
                    ((EnclosureViewHolder) holder).topLine.setVisibility(View.GONE);
                }
                // The thumbnail is fetched from the site's file endpoint using the attachment id,
                // requested at 120 by 120, with two mipmap resources passed to ImageLoadUtlis.
                ImageLoadUtlis.ImageLoad(
                        context,
                        SiteUrl+ "/PowerPlat/Control/File.ashx?action=browser&_type=ftp&_fileid=" + data.get(position).getId(),
                        ((EnclosureViewHolder) holder).imageView,
                        120,
                        120,
                        R.mipmap.img_load_in,
                        R.mipmap.icon_file
                        );
                ((EnclosureViewHolder) holder).tvRightText.setText(data.get(position).getName()+data.get(position).getFileExt());
            }

        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the add entry: null data gives 1, and three attachments give 4.
        if (data == null){
            return 1 ;
        }
        return data.size() + 1;
    }


    /**
     * Caches a row's views once per inflated layout and sends its clicks, tagged with the last
     * bound position, to the listener.
     */
    public class EnclosureViewHolder extends RecyclerView.ViewHolder{
        private RoundCornerImageView imageView;
        private TextView tvRightText;
        private View belowLine;
        private LinearLayout topLine;
        private ViewGroup.LayoutParams BelowLinelayoutParams;
        private LinearLayout btnDowmLoad;
        private LinearLayout btnShare;
        private LinearLayout btnCollection;
        private  int position ;
        public EnclosureViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after the holders exist still
                    // receives events; with none set, clicks are dropped.
                    if (onRecyclerViewListener != null){
                        onRecyclerViewListener.onViewItemClick(position);
                    }
                }
            });
            imageView = (RoundCornerImageView) view.findViewById(R.id.tvLeftImage);
            tvRightText = (TextView) view.findViewById(R.id.tvRightText);
            belowLine = (View) view.findViewById(R.id.belowLine);
            topLine = (LinearLayout) view.findViewById(R.id.topLine);
            btnDowmLoad = (LinearLayout) view.findViewById(R.id.btnDowmLoad);
            btnShare = (LinearLayout) view.findViewById(R.id.btnShare);
            btnCollection = (LinearLayout) view.findViewById(R.id.btnCollection);
            BelowLinelayoutParams = belowLine.getLayoutParams();
            btnDowmLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerViewListener != null){
                        onRecyclerViewListener.onDownLoadItemClick(position);
                    }
                }
            });
            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerViewListener != null){
                        onRecyclerViewListener.onShareItemClick(position);
                    }
                }
            });
            btnCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerViewListener != null){
                        onRecyclerViewListener.onCollectionItemClick(position);
                    }
                }
            });
        }
    }
    /**
     * Toggles a single selection. Passing the selected position clears it, and any other position
     * replaces the selection with only that one: SetSelect(2) then SetSelect(2) leaves nothing
     * selected, while SetSelect(2) then SetSelect(4) leaves only 4. Positions in existence (0)
     * change nothing, and the caller must refresh the list to show the change.
     */
    public void SetSelect(int position){
        if (!existence.contains(position)){
            if (isSelected.contains(position)){
                isSelected.clear();
            }else{
                isSelected.clear();
                isSelected.add(position);

            }
        }
    }

    private boolean isExistence(int position){
        return isSelected.contains(position);
    }
    /**
     * Every callback receives an adapter position, so 0 is the add row and n maps to data index
     * n−1.
     */
    public interface OnRecyclerViewListener{
        void onViewItemClick(int position);
        void onShareItemClick(int position);
        void onDownLoadItemClick(int position);
        void onCollectionItemClick(int position);

    }

}
