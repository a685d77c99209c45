/*
 * Shows a list of users in a RecyclerView, each row with the user's name and an avatar fetched
 * from the site's file endpoint. Glide loads each avatar with the current user's cookie attached
 * as a request header. Tapping a row sends its bound position to the listener.
 */
package com.alranex.powerpms.view.adapter.task;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.DBUserListBean;
import com.alranex.powerpms.tool.RoundCornerImageView;
import com.alranex.powerpms.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

public class TaskUserAdapter extends RecyclerView.Adapter{

    private static final String TAG = "TaskUserAdapter";
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Starts as an empty list so getItemCount reports zero before setListBeen is called.
     */
    private List<DBUserListBean> listBeen = new ArrayList<>();
    private OnRecyclerViewListener onRecyclerViewListener;
    public TaskUserAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public List<DBUserListBean> getListBeen() {
        return listBeen;
    }

    public void setListBeen(List<DBUserListBean> listBeen) {
        // Logs the size of the incoming list, so the argument must be non-null; like the other
        // setters, it does not notify the adapter.
        MyLog.d(TAG,"发布人:"+listBeen.size());
        this.listBeen = listBeen;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.task_user_list_item,parent,false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The site URL and cookie are read from AppCurrentUser on every bind, so a change of site
        // or login applies to rows bound afterwards; the file id comes from the user's
        // getHeadSmall value.
        if (holder instanceof UserViewHolder){

            ((UserViewHolder) holder).position = position ;
            /**
             * 头像
             */
            GlideUrl glideUrl = new GlideUrl(AppCurrentUser.getInstance().getSiteInfo().getSiteUrl() + "/PowerPlat/Control/File.ashx?action=browser&_type=ftp&_fileid="+
                    listBeen.get(position).getHeadSmall(), new LazyHeaders.Builder()
                    .addHeader("Cookie", AppCurrentUser.getInstance().getUserCookie())
                    .build());
            // The GlideUrl sends the session cookie as a Cookie header so the file endpoint serves
            // the image for the logged-in user; the user icon shows while loading and on any
            // failure.
            Glide.with(context)
                    .load(glideUrl)
                    .placeholder(R.mipmap.icon_user)
                    .error(R.mipmap.icon_user)
                    .into(((UserViewHolder) holder).imageView);
            /**
             * 名字
             */
            ((UserViewHolder) holder).tvRightText.setText(listBeen.get(position).getName());
        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size, or zero when no list is held.
        if (listBeen != null){

            return listBeen.size();
        }
        return 0 ;
    }


    public class UserViewHolder extends RecyclerView.ViewHolder{
        private RoundCornerImageView imageView;
        private TextView tvRightText;
        private ViewGroup.LayoutParams BelowLinelayoutParams;
        private  int position ;
        public UserViewHolder(View view) {
            super(view);
            // The listener and position are read at tap time, so a recycled holder reports the
            // position it was last bound to; without a listener the tap does nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerViewListener != null){
                        onRecyclerViewListener.onViewItemClick(position);
                    }
                }
            });
            imageView = (RoundCornerImageView) view.findViewById(R.id.tvLeftImage);
            tvRightText = (TextView) view.findViewById(R.id.tvRightText);

        }
    }


    public interface OnRecyclerViewListener{
        /**
         * Receives the position of the tapped user in getListBeen().
         */
        void onViewItemClick(int position);

    }

}
