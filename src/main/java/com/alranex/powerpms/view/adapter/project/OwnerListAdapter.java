/*
 * Shows owners in a RecyclerView, each row a name with a selection icon, and keeps a single-choice
 * selection as a set of row positions. onBindViewHolder draws every row from data, isEdit,
 * isSelected and existence, while the holder's click listeners only pass the tapped position to
 * OnRecyclerViewListener. Neither setSelect nor setEdit rebinds any row, so the caller has to
 * refresh the list after calling them. setData must be given a list before rows are bound;
 * getItemCount reports zero while it is null.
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
import com.alranex.powerpms.entity.OwnerBean;
import com.alranex.powerpms.utils.PublicUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class  OwnerListAdapter extends RecyclerView.Adapter{
    private static final String TAG="OwnerListAdapter";
    private Context context;
    private List<OwnerBean> data;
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

    public OwnerListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public List<OwnerBean> getData() {
        return data;
    }

    public void setData(List<OwnerBean> data) {
        this.data = data;
    }

    public Set<Integer> getIsSelected() {
        return isSelected;
    }

    /**
     * The set object itself is kept, so later setSelect calls change the caller's set too.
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
            // The listeners are created once in the holder's constructor and read this field at
            // click time; without this line every row would report 0.
            mHolder.position=position;
            mHolder.tvName.setText(data.get(position).getName()==null?"":data.get(position).getName());
            if(isEdit){
                mHolder.ivSelect.setVisibility(View.VISIBLE);
                // Restores the margins captured when the holder was created, undoing the 20dp
                // left-only margin a recycled row may still carry from view mode.
                mHolder.tvNameParams.setMargins(mHolder.tvNameMargins[0],mHolder.tvNameMargins[1],mHolder.tvNameMargins[2],mHolder.tvNameMargins[3]);
                mHolder.tvName.setLayoutParams(mHolder.tvNameParams);
                // Icon priority: a blocked position shows the prohibit icon even if it is also in
                // isSelected; otherwise select_on or select_no follows isSelected.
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
                // Outside edit mode the icon is hidden and the name gets a 20dp left margin; the
                // edit branch makes the icon visible again and restores the margins.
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
        private int[] tvNameMargins;
        private int position;
        private TextView tvName;
        private ImageView ivSelect;
        public ViewHolder(View view) {
            super(view);
            tvName=(TextView)view.findViewById(R.id.tvName);
            ivSelect=(ImageView)view.findViewById(R.id.ivSelect);
            tvNameParams=(RelativeLayout.LayoutParams)tvName.getLayoutParams();
            // Snapshot of the inflated layout's margins, taken before any bind edits tvNameParams;
            // because tvNameParams is the view's own LayoutParams object, this array is the only
            // record of the original values.
            tvNameMargins=new int[]{tvNameParams.leftMargin,tvNameParams.topMargin,tvNameParams.rightMargin,tvNameParams.bottomMargin};
            ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // The icon has its own listener, so taps on it go to onSelectItemClick, while
                   // taps elsewhere on the row go to onViewItemClick.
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
        // Single choice: with isSelected {2}, setSelect(5) leaves {5}, but if 5 is in existence
        // the set stays {2}.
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
