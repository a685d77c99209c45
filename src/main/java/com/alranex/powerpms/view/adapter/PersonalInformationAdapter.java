/*
 * Shows the signed-in user's profile as seven fixed rows whose labels are string resources added
 * in a set order: photo, name, sex, position, mobile, email and password. The user record and site
 * URL are read from the AppCurrentUser singleton when the adapter is built and again in ReData.
 * onBindViewHolder picks each row's content by its position, so the label order and the position
 * branches must stay in step. Row 0 loads the avatar over the network with Picasso, the other rows
 * show a text value, and taps are passed on as a position through OnItemClickListener.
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
import com.alranex.powerpms.entity.UserDataBean;
import com.alranex.powerpms.tool.RoundCornerImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * 个人信息的适配器
 */
public class PersonalInformationAdapter extends RecyclerView.Adapter<PersonalInformationAdapter.ViewHolder> {
    private static final String TAG = "PersonalInformationAdapter";
    /**
     * Row labels, where the index is the key onBindViewHolder uses; reordering or inserting
     * entries shifts which user field appears under which label.
     */
    private List<String> data = new ArrayList<>();
    private Context context;
    private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
    private OkHttpClient client;
    private OnItemClickListener onItemClickListener;
    /**
     * Snapshot of the current user taken from AppCurrentUser; it changes only when ReData runs.
     */
    private UserDataBean userBean;
    private String sessionid;
    private String codeSiteUrl;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public PersonalInformationAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // The order of these seven adds defines positions 0 to 6.
        data.add(context.getString(R.string.profile_photo));
        data.add(context.getString(R.string.name));
        data.add(context.getString(R.string.sex));
        data.add(context.getString(R.string.position));
        data.add(context.getString(R.string.mobile_photo));
        data.add(context.getString(R.string.email));
        data.add(context.getString(R.string.password));
        userBean = AppCurrentUser.getInstance().getUserDataBean();
        codeSiteUrl = AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();
        // The session id is copied only when a user record exists; otherwise sessionid stays null.
        if (userBean != null) {
            sessionid = userBean.getSessionid();
        }

    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * 自己定义的监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //数据重置
    public void ReData() {
        // Re-reads the user and site URL so later binds show fresh values; rows are not redrawn
        // until the caller notifies the adapter.
        userBean = AppCurrentUser.getInstance().getUserDataBean();
        codeSiteUrl = AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();
        if (userBean != null) {
            sessionid = userBean.getSessionid();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.personal_information_recycler_item, null);//引入布局
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.position = position;
        holder.tv_title.setText(data.get(position));
        // Each bind first resets both separators, because a recycled holder keeps the visibility
        // left by the row it showed before.
        holder.line_top.setVisibility(View.GONE);
        holder.line_bottom.setVisibility(View.VISIBLE);
        // Positions 1 to 6 are text rows: the avatar is hidden and the value text shown.
        if (position > 0) {
            holder.u_icon.setVisibility(View.GONE);
            holder.tv_text.setVisibility(View.VISIBLE);
            // INVISIBLE hides the arrow but keeps its space, so values stay aligned on rows with
            // and without an arrow.
            holder.to_right.setVisibility(View.INVISIBLE);
            if (position == 1) {
                // Concatenating with "" turns the value into a String, so a null name appears as
                // the text null.
                holder.tv_text.setText("" + userBean.getApp_humanname());
                holder.to_right.setVisibility(View.INVISIBLE);
                // Row 1 hides its bottom line and row 2 shows its top line, so that boundary is
                // drawn by row 2.
                holder.line_bottom.setVisibility(View.GONE);
            } else if (position == 2) {
                holder.line_top.setVisibility(View.VISIBLE);
                holder.to_right.setVisibility(View.INVISIBLE);
                // A null sex code becomes "" so the switch cannot throw; "1" maps to man, "0" to
                // woman, and anything else to no_data.
                String Tex = userBean.getApp_sex() == null ? "" : userBean.getApp_sex();
                switch (Tex) {
                    case "1":
                        holder.tv_text.setText(R.string.man);
                        break;
                    case "0":
                        holder.tv_text.setText(R.string.woman);
                        break;
                    default:
                        holder.tv_text.setText(R.string.no_data);
                        break;
                }
            } else if (position == 3) {
                holder.tv_text.setText("" + userBean.getApp_deptname());
                holder.to_right.setVisibility(View.INVISIBLE);
            } else if (position == 4) {
                holder.tv_text.setText("" + userBean.getApp_mobile());
                // Rows 4, 5 and 6 show the right arrow; rows 1 to 3 keep it invisible.
                holder.to_right.setVisibility(View.VISIBLE);
            } else if (position == 5) {
                holder.tv_text.setText("" + userBean.getApp_email());
                holder.to_right.setVisibility(View.VISIBLE);
            } else if (position == 6) {
                // The password row shows the edit string rather than a user field.
                holder.tv_text.setText(R.string.edit);
                holder.to_right.setVisibility(View.VISIBLE);
                holder.line_bottom.setVisibility(View.GONE);
            }
        } else {
            // Row 0 is the avatar row: the image shows, and the value text is removed from the
            // layout with GONE.
            holder.u_icon.setVisibility(View.VISIBLE);
            holder.to_right.setVisibility(View.INVISIBLE);
            holder.tv_text.setVisibility(View.GONE);
            // The image URL is the site URL, then a fixed file-handler path, with the user's
            // small-head id as the file id.
            String goImg = codeSiteUrl + "/PowerPlat/Control/File.ashx?action=browser&_type=ftp&_fileid=" + userBean.getApp_smallheadid();
            // Picasso shows icon_user while loading and again if the load fails.
            Picasso.with(context)
                    .load(goImg)
                    .placeholder(R.mipmap.icon_user)
                    .error(R.mipmap.icon_user)
                    .into(holder.u_icon);
        }
    }

    @Override
    public int getItemCount() {
        // Gives seven rows with the default list, or zero if setData stored null.
        return data != null ? data.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private RoundCornerImageView u_icon;
        private ImageView to_right;
        private TextView tv_text;
        private View line_top;
        private View line_bottom;
        /**
         * Position at the last bind, handed to onViewClick when the row is tapped.
         */
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            u_icon = (RoundCornerImageView) itemView.findViewById(R.id.u_icon);
            to_right = (ImageView) itemView.findViewById(R.id.to_right);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
            line_top = (View) itemView.findViewById(R.id.line_top);
            line_bottom = (View) itemView.findViewById(R.id.line_bottom);
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onViewClick(position);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onViewClick(int position);
    }
}
