/*
 * Lists projects in a RecyclerView, each row showing a logo, the project name, the manager and the
 * planned start and finish. onBindViewHolder builds each row from the ProjectBean at that position
 * in data, which must be set before binding. The holder only passes the tapped row's position to
 * OnRecyclerViewListener. The site URL is read once in the constructor and prefixes every logo
 * request.
 */
package com.alranex.powerpms.view.adapter.project;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.ProjectBean;
import com.alranex.powerpms.tool.RoundCornerImageView;
import com.alranex.powerpms.utils.ImageLoadUtlis;
import com.alranex.powerpms.utils.TextViewUtil;

import java.util.List;

/**
 * 项目列表
 */
public class ProjectListAdapter extends RecyclerView.Adapter {
    private static final String TAG="ProjectListAdapter";
    private Context context;
    private List<ProjectBean> data;
    private LayoutInflater mInflater;
    private String siteUrl = "";
    public ProjectListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        siteUrl= AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();
    }

    public List<ProjectBean> getData() {
        return data;
    }

    public void setData(List<ProjectBean> data) {
        this.data = data;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    private OnRecyclerViewListener onRecyclerViewListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.project_list_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ViewHolder){
            // Null dates become "" so the length checks below cannot fail; a value longer than 10
            // characters, e.g. 19, is cut to its first 10, while 10 or fewer are shown whole.
            String startDate = data.get(position).getTarget_start_date()==null?"":data.get(position).getTarget_start_date();
            String stopDate = data.get(position).getTarget_end_date()==null?"":data.get(position).getTarget_end_date();
            final ViewHolder mHolder = (ViewHolder) holder;
            // The click listener built in the constructor reads this field when the row is tapped,
            // so it must be refreshed on every bind.
            mHolder.position=position;
            TextViewUtil.setTextEmpty(mHolder.tvName,data.get(position).getProject_name());
            // The manager name is concatenated without a null check, so a null name appears as the
            // text "null" after the label.
            mHolder.tvPersonLiable.setText(context.getString(R.string.project_manager)+"："+data.get(position).getPro_manager_name());
            mHolder.startDate.setText(startDate.length()>10 ? context.getString(R.string.planned_start)+"："+ startDate.substring(0, 10) : context.getString(R.string.planned_start)+"："+startDate);
            mHolder.stopDate.setText(stopDate.length()>10 ? context.getString(R.string.planned_finish)+"："+stopDate.substring(0, 10) : context.getString(R.string.planned_finish)+"："+stopDate);
            // The logo is fetched from the site's file handler by the project's icon id;
            // String.valueOf puts "null" into the URL when the id is null.
            ImageLoadUtlis.ImageLoad(context, siteUrl + "/PowerPlat/Control/File.ashx?action=browser&_type=ftp&_fileid="+String.valueOf(data.get(position).getEpsProjIcon()), mHolder.ivLogo, 120, 120, R.mipmap.img_load_in,R.mipmap.temporary1);
        }
    }

    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private int position;

        private RoundCornerImageView ivLogo;
        private TextView tvName;
        private TextView tvPersonLiable;
        private TextView startDate;
        private TextView stopDate;

        public ViewHolder(View view) {
            super(view);
            ivLogo = (RoundCornerImageView)view.findViewById(R.id.ivLogo);
            tvName=(TextView)view.findViewById(R.id.tvName);
            startDate = (TextView) view.findViewById(R.id.startDate);
            stopDate = (TextView) view.findViewById(R.id.stopDate);
            tvPersonLiable=(TextView)view.findViewById(R.id.tvPersonLiable);
            view.setOnClickListener(v -> {
                if(onRecyclerViewListener!=null){
                    onRecyclerViewListener.onViewItemClick(position);
                }
            });
        }
    }

    public interface OnRecyclerViewListener{
       void onViewItemClick(int position);
   }
}
