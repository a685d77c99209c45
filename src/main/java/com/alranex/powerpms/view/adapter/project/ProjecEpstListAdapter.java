/*
 * Lists projects by name in a RecyclerView with a per-row selection icon and keeps at most one
 * selected row, recorded by position. onBindViewHolder chooses each row's look from isEdit,
 * existence and isSelected. The holder's two listeners only forward the tapped position to
 * OnRecyclerViewListener, and the caller decides whether to call setSelect. Neither setSelect nor
 * setEdit rebinds any row, so the caller must notify the adapter afterwards. Rows read from data,
 * which must be set before binding; a null list gives zero rows.
 */
package com.alranex.powerpms.view.adapter.project;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.ProjectBean;
import com.alranex.powerpms.utils.PublicUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class  ProjecEpstListAdapter extends RecyclerView.Adapter{
    private static final String TAG="ProjecEpstListAdapter";
    private Context context;
    private List<ProjectBean> data;
    private LayoutInflater mInflater;
    //记录选中的条目
    private Set<Integer> isSelected =new HashSet<>();
    //记录已存在ID
    private Set<Integer> existence =new HashSet<>();
    //是否是编辑状态
    private boolean isEdit;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public ProjecEpstListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public List<ProjectBean> getData() {
        return data;
    }

    public void setData(List<ProjectBean> data) {
        this.data = data;
    }

    public Set<Integer> getIsSelected() {
        return isSelected;
    }

    /**
     * Stores the given set object, not a copy of it, so the caller's set is the one setSelect
     * clears and fills.
     */
    public void setIsSelected(Set<Integer> isSelected) {
        this.isSelected = isSelected;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    private OnRecyclerViewListener onRecyclerViewListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.project_eps_list_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ViewHolder){
            final ViewHolder mHolder = (ViewHolder) holder;
            // Read by the listeners set up in the constructor when a tap happens; a holder bound
            // to a new row reports the new position only because of this assignment.
            mHolder.position=position;
            mHolder.tvName.setText(data.get(position).getProject_name()==null?"":data.get(position).getProject_name());
            if(isEdit){
                mHolder.ivSelect.setVisibility(View.VISIBLE);
                // Puts back the margins recorded in the constructor, replacing the 20dp left
                // margin a recycled holder may have received in view mode.
                mHolder.tvNameParams.setMargins(mHolder.marginLeft,mHolder.marginTop,mHolder.marginRight,mHolder.marginBottom);
                mHolder.tvName.setLayoutParams(mHolder.tvNameParams);
                // The prohibit check comes first, so a position in both existence and isSelected
                // is still shown as prohibited.
                if(existence.contains(position)){
                    mHolder.ivSelect.setImageResource(R.mipmap.select_prohibit);
                }else{
                    if(isExistence(position)){
                        mHolder.ivSelect.setImageResource(R.mipmap.select_on);
                    }else{
                        mHolder.ivSelect.setImageResource(R.mipmap.select_no);
                    }
                }
            }else{
                // In view mode the icon is hidden and the name is shifted 20dp from the left;
                // edit mode restores the icon and the original margins.
                mHolder.ivSelect.setVisibility(View.GONE);
                mHolder.tvNameParams.setMargins(PublicUtil.dip2px(context,20),0,0,0);
                mHolder.tvName.setLayoutParams(mHolder.tvNameParams);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout.LayoutParams tvNameParams;
        private int marginLeft,marginTop,marginRight,marginBottom;
        private int position;
        private TextView tvName;
        private ImageView ivSelect;
        public ViewHolder(View view) {
            super(view);
            tvName=(TextView)view.findViewById(R.id.tvName);
            ivSelect=(ImageView)view.findViewById(R.id.ivSelect);
            tvNameParams=(RelativeLayout.LayoutParams)tvName.getLayoutParams();
            marginLeft=tvNameParams.leftMargin;
            marginTop=tvNameParams.topMargin;
            marginRight=tvNameParams.rightMargin;
            // These four values are read before any bind touches tvNameParams, which is the same
            // object the TextView uses, so they are the only copy of the layout's own margins.
            marginBottom=tvNameParams.bottomMargin;
            ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Only the icon reports a selection tap; a tap anywhere else on the row reaches
                   // onViewItemClick instead.
                   if(onRecyclerViewListener!=null){
                       onRecyclerViewListener.onSelectItemClick(position);
                   }
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onRecyclerViewListener!=null){
                        onRecyclerViewListener.onViewItemClick(position);
                    }
                }
            });
        }
    }

    /**
     * 检查是否已经选中
     * @param position
     * @return
     */
    private boolean isExistence(int position){
        return isSelected.contains(position);
    }

    /**
     * 更改选择
     * @param position
     */
    public void setSelect(int position){
        // Replaces any previous choice: with isSelected {1}, setSelect(4) gives {4}, unless 4 is
        // in existence, when {1} is kept.
        if(!existence.contains(position)){
            isSelected.clear();
            isSelected.add(position);
        }
    }

    public interface OnRecyclerViewListener{
       void onViewItemClick(int position);
       void onSelectItemClick(int position);
   }
}
