/*
 * Adapts a list of FormItem rows for a RecyclerView, where each row can be a divider, a
 * label/value pair, an editable label/value pair, a stacked top/below pair, a user avatar row or a
 * custom user card. getItemViewType turns the item's FormAdapterType into an int code,
 * onCreateViewHolder inflates the matching layout and holder for that code, and onBindViewHolder
 * picks its branch by holder class to fill the row from the item. The list is shared with the
 * caller through getList/setList, and the edit row writes typed text back into its FormItem, so
 * getList also returns what the user entered. Left-right, user-list and custom rows report clicks
 * to the listener with the position recorded at their last bind.
 */
package com.alranex.powerpms.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alranex.powerpms.R;
import com.alranex.powerpms.entity.FormItem;
import com.alranex.powerpms.entity.User;
import com.alranex.powerpms.tool.CircleImageView;
import com.alranex.powerpms.tool.RoundCornerImageView;
import com.alranex.powerpms.utils.ImageLoadUtlis;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ListFormAdapter extends RecyclerView.Adapter {

    private static final String TAG = "ListFormAdapter";
    private Context context;
    /**
     * Starts empty, so getItemCount reports 0 until setList supplies data; setList can also store
     * null, which getItemCount checks for.
     */
    private List<FormItem> list =new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * May be null; every click handler checks for that before calling it.
     */
    private OnRecyclerViewListener onRecyclerViewListener;

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; they only
     * need to be distinct from each other.
     */
    private static final int LINE_TYPE = 0;
    private static final int LEFTRIGHT_TYPE = 1;
    private static final int TOPBELOW_TYPE = 2;
    private static final int USERLIST_TYPE = 3;
    private static final int COSTOM_TYPE = 4;
    private static final int LEFTRIGHTEDIT_TYPE = 5;

    /**
     * Returns the same list object the adapter binds from, so edits typed into edit rows are
     * visible through it.
     */
    public List<FormItem> getList() {
        return list;
    }

    /**
     * Only swaps the reference; no notify call is made here, so the RecyclerView refreshes only
     * when the caller triggers one.
     */
    public void setList(List<FormItem> list) {
        this.list = list;
    }

    /**
     * The inflater is built once here and reused for every row created in onCreateViewHolder.
     */
    public ListFormAdapter(Context context, OnRecyclerViewListener onRecyclerViewListener) {
        this.context = context;
        this.onRecyclerViewListener = onRecyclerViewListener;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stored on each FormItem and read by getItemViewType to choose the row layout.
     */
    public enum FormAdapterType {
        LINE,//分割线
        LEFTRIGHT,//左右分布式
        LEFTRIGHTEdit,//左右分布式(可输入文本)
        TOPBELOW,//上下分布式
        USERLIST,//人物形象
        COSTOM;//自定义控件
    }

    /**
     * Maps the item's enum to a code; COSTOM and any value not tested above fall to the final
     * else. For example, an item of type LEFTRIGHTEdit yields 5, which later inflates
     * form_item_left_right_edit.
     */
    @Override
    public int getItemViewType(int position) {
        if(list.get(position).getType().equals(FormAdapterType.LINE)){
            return LINE_TYPE;
        }else if(list.get(position).getType().equals(FormAdapterType.LEFTRIGHT)){
            return LEFTRIGHT_TYPE;
        }else if(list.get(position).getType().equals(FormAdapterType.TOPBELOW)){
            return TOPBELOW_TYPE;
        }else if(list.get(position).getType().equals(FormAdapterType.USERLIST)){
            return USERLIST_TYPE;
        }else if(list.get(position).getType().equals(FormAdapterType.LEFTRIGHTEdit)) {
            return LEFTRIGHTEDIT_TYPE;
        }else{
            return COSTOM_TYPE;
        }
    }

    /**
     * Inflates with attachToRoot false so the RecyclerView attaches the row itself; the final else
     * covers COSTOM_TYPE and any code not listed.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == LINE_TYPE){
            View view = mInflater.inflate(R.layout.form_item_line, parent, false);
            LineViewHolder lineViewHolder = new LineViewHolder(view);
            return lineViewHolder;
        }else if(viewType == LEFTRIGHT_TYPE){
            View view = mInflater.inflate(R.layout.form_item_left_right, parent, false);
            LeftRightTextViewHolder leftRightTextViewHolder = new LeftRightTextViewHolder(view);
            return leftRightTextViewHolder;
        }else if(viewType == TOPBELOW_TYPE){
            View view = mInflater.inflate(R.layout.form_item_top_below, parent, false);
            TopBelowTextViewHolder topBelowTextViewHolder = new TopBelowTextViewHolder(view);
            return topBelowTextViewHolder;
        }else if(viewType == USERLIST_TYPE){
            View view = mInflater.inflate(R.layout.form_item_user_list, parent, false);
            UserListViewHolder userListViewHolder = new UserListViewHolder(view);
            return userListViewHolder;
        }else if(viewType == LEFTRIGHTEDIT_TYPE) {
            View view = mInflater.inflate(R.layout.form_item_left_right_edit, parent, false);
            LeftRightEditViewHolder LeftRightEditViewHolder = new LeftRightEditViewHolder(view);
            return LeftRightEditViewHolder;
        }else{
            View view = mInflater.inflate(R.layout.form_item_costom, parent, false);
            CostomViewHolder costomViewHolder = new CostomViewHolder(view);
            return costomViewHolder;
        }
    }

    /**
     * Holders are reused across positions, so each branch resets what it changes (line visibility,
     * compound drawables) on both paths. Text and hint are only set when non-null, so a reused row
     * keeps the previous item's text when the new item has none; the edit row's field is cleared
     * instead.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof LineViewHolder){
            LineViewHolder lineViewHolder =(LineViewHolder)holder;
            // Divider rows carry no item data; only the position is recorded.
            lineViewHolder.position = position;
        }else if(holder instanceof LeftRightTextViewHolder){
            LeftRightTextViewHolder leftRightTextViewHolder =(LeftRightTextViewHolder)holder;
            leftRightTextViewHolder.position = position;
            // A null left text leaves whatever a recycled row showed before.
            if(list.get(position).getLeftText()!=null){
                leftRightTextViewHolder.tvLeftText.setText(list.get(position).getLeftText());
            }
            if(list.get(position).getRgihtText()!=null){
                leftRightTextViewHolder.tvRightText.setText(list.get(position).getRgihtText());
            }
            if(list.get(position).getHintText()!=null){
                leftRightTextViewHolder.tvRightText.setHint(list.get(position).getHintText());
            }
            if(list.get(position).isShowTopLine()){
                leftRightTextViewHolder.topLine.setVisibility(View.VISIBLE);
                // The item's margin values go through PublicUtil.dip2px, and the results become
                // the line's left and right margins, with top and bottom set to 0.
                int leftPx = PublicUtil.dip2px(context, list.get(position).getTopLineLeftMargin());
                int roghtPx = PublicUtil.dip2px(context, list.get(position).getTopLineRightMargin());
                // The LayoutParams object was captured in the holder constructor; it is changed in
                // place and then set again so the view picks up the new margins.
                leftRightTextViewHolder.TopLinelayoutParams.setMargins(leftPx,0,roghtPx,0);
                leftRightTextViewHolder.topLine.setLayoutParams(leftRightTextViewHolder.TopLinelayoutParams);
            }else{
                leftRightTextViewHolder.topLine.setVisibility(View.GONE);
            }
            if(list.get(position).isShowBelowLine()){
                leftRightTextViewHolder.belowLine.setVisibility(View.VISIBLE);
                MyLog.d(TAG, "getBelowLineLeftMargin=="+ list.get(position).getBelowLineLeftMargin());
                int leftPx = PublicUtil.dip2px(context, list.get(position).getBelowLineLeftMargin());
                int roghtPx = PublicUtil.dip2px(context, list.get(position).getBelowLineRightMargin());
                MyLog.d(TAG, "leftToPd=="+ leftPx);
                MyLog.d(TAG, "roghtToPd=="+ roghtPx);
                leftRightTextViewHolder.BelowLinelayoutParams.setMargins(leftPx,0,roghtPx,0);
                leftRightTextViewHolder.belowLine.setLayoutParams(leftRightTextViewHolder.BelowLinelayoutParams);
            }else{
                leftRightTextViewHolder.belowLine.setVisibility(View.GONE);
            }
            // setCompoundDrawables draws a drawable only within the bounds it already has, so
            // bounds are first set to the icon's intrinsic size, with 10 dp of padding between
            // text and icon.
            if(list.get(position).getRightIcon()!=null){
                Drawable drawable = list.get(position).getRightIcon();
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                leftRightTextViewHolder.tvRightText.setCompoundDrawablePadding(PublicUtil.dip2px(context, 10));
                leftRightTextViewHolder.tvRightText.setCompoundDrawables(null, null, drawable, null);
            }else{
                // Clearing on this path keeps a recycled row from showing the icon of the item it
                // last displayed.
                leftRightTextViewHolder.tvRightText.setCompoundDrawables(null, null, null, null);
            }

        }else if(holder instanceof LeftRightEditViewHolder){
            LeftRightEditViewHolder LeftRightEditViewHolder =(LeftRightEditViewHolder)holder;
            LeftRightEditViewHolder.position = position;
            // Drop the watcher of an earlier binding so it does not write into another item
            if(LeftRightEditViewHolder.textWatcher!=null){
                LeftRightEditViewHolder.tvRightEdit.removeTextChangedListener(LeftRightEditViewHolder.textWatcher);
            }
            // The edit row follows the same text, line and icon steps as the plain left-right row,
            // but binds into the EditText.
            if(list.get(position).getLeftText()!=null){
                LeftRightEditViewHolder.tvLeftText.setText(list.get(position).getLeftText());
            }
            if(list.get(position).getRgihtText()!=null){
                // setText runs while no watcher is attached (removed just above, added at the
                // end), so loading the item's text does not fire onTextChanged and write back into
                // the list.
                LeftRightEditViewHolder.tvRightEdit.setText(list.get(position).getRgihtText());
            }else{
                LeftRightEditViewHolder.tvRightEdit.setText("");
            }
            if(list.get(position).getHintText()!=null){
                LeftRightEditViewHolder.tvRightEdit.setHint(list.get(position).getHintText());
            }
            if(list.get(position).isShowTopLine()){
                LeftRightEditViewHolder.topLine.setVisibility(View.VISIBLE);
                int leftPx = PublicUtil.dip2px(context, list.get(position).getTopLineLeftMargin());
                int roghtPx = PublicUtil.dip2px(context, list.get(position).getTopLineRightMargin());
                LeftRightEditViewHolder.TopLinelayoutParams.setMargins(leftPx,0,roghtPx,0);
                LeftRightEditViewHolder.topLine.setLayoutParams(LeftRightEditViewHolder.TopLinelayoutParams);
            }else{
                LeftRightEditViewHolder.topLine.setVisibility(View.GONE);
            }
            if(list.get(position).isShowBelowLine()){
                LeftRightEditViewHolder.belowLine.setVisibility(View.VISIBLE);
                MyLog.d(TAG, "getBelowLineLeftMargin=="+ list.get(position).getBelowLineLeftMargin());
                int leftPx = PublicUtil.dip2px(context, list.get(position).getBelowLineLeftMargin());
                int roghtPx = PublicUtil.dip2px(context, list.get(position).getBelowLineRightMargin());
                MyLog.d(TAG, "leftToPd=="+ leftPx);
                MyLog.d(TAG, "roghtToPd=="+ roghtPx);
                LeftRightEditViewHolder.BelowLinelayoutParams.setMargins(leftPx,0,roghtPx,0);
                LeftRightEditViewHolder.belowLine.setLayoutParams(LeftRightEditViewHolder.BelowLinelayoutParams);
            }else{
                LeftRightEditViewHolder.belowLine.setVisibility(View.GONE);
            }
            if(list.get(position).getRightIcon()!=null){
                Drawable drawable = list.get(position).getRightIcon();
                // Unlike the plain row, the icon is forced to a 20 by 20 dp square whatever its
                // intrinsic size, with 20 dp padding.
                drawable.setBounds(0, 0, PublicUtil.dip2px(context, 20), PublicUtil.dip2px(context, 20));
                LeftRightEditViewHolder.tvRightEdit.setCompoundDrawablePadding(PublicUtil.dip2px(context, 20));
                LeftRightEditViewHolder.tvRightEdit.setCompoundDrawables(null, null, drawable, null);
            }else{
                LeftRightEditViewHolder.tvRightEdit.setCompoundDrawables(null, null, null, null);
            }
            // Kept on the holder so the next bind of this holder can remove it; it captures the
            // position this bind received.
            LeftRightEditViewHolder.textWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    MyLog.e("输入过程中执行该方法", "文字变化");
                    // Each change replaces the item's right text with the field's full current
                    // content, which is how typed input reaches getList.
                    list.get(position).setRgihtText(s.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    MyLog.e("输入前确认执行该方法", "开始输入");
                }

                @Override
                public void afterTextChanged(Editable s) {
                    MyLog.e("输入结束执行该方法", "输入结束");
                }
            };
            // Attached last so only user edits from now on, not the setText above, reach the item.
            LeftRightEditViewHolder.tvRightEdit.addTextChangedListener(LeftRightEditViewHolder.textWatcher);

        }else if(holder instanceof TopBelowTextViewHolder){
            TopBelowTextViewHolder topBelowTextViewHolder =(TopBelowTextViewHolder)holder;
            topBelowTextViewHolder.position = position;
            // Null texts and hints leave the recycled row's earlier values in place, as in the
            // left-right row.
            if(list.get(position).getTopText()!=null){
                topBelowTextViewHolder.tvTopText.setText(list.get(position).getTopText());
            }
            if(list.get(position).getBelowText()!=null){
                topBelowTextViewHolder.tvBelowText.setText(list.get(position).getBelowText());
            }
            if(list.get(position).getHintText()!=null){
                topBelowTextViewHolder.tvBelowText.setHint(list.get(position).getHintText());
            }
            // The separate line gets the same margin handling as the top and below lines of the
            // other row types.
            if(list.get(position).isShowSeparateLine()){
                topBelowTextViewHolder.SeparateLine.setVisibility(View.VISIBLE);
                int leftPx = PublicUtil.dip2px(context, list.get(position).getSeparateLineLeftMargin());
                int roghtPx = PublicUtil.dip2px(context, list.get(position).getSeparateLineRightMargin());
                topBelowTextViewHolder.SeparateLinelayoutParams.setMargins(leftPx,0,roghtPx,0);
                topBelowTextViewHolder.SeparateLine.setLayoutParams(topBelowTextViewHolder.SeparateLinelayoutParams);
            }else{
                topBelowTextViewHolder.SeparateLine.setVisibility(View.GONE);
            }
        }else if(holder instanceof UserListViewHolder){
            UserListViewHolder userListViewHolder =(UserListViewHolder)holder;
            userListViewHolder.position = position;
            // The user row shows only right text on the text side; its left text is used as an
            // image source below.
            if(list.get(position).getRgihtText()!=null){
                userListViewHolder.tvRightText.setText(list.get(position).getRgihtText());
            }
            if(list.get(position).getHintText()!=null){
                userListViewHolder.tvRightText.setHint(list.get(position).getHintText());
            }
            // A non-null left text is handed to ImageLoadUtlis.ImageLoad along with 40, 40 and the
            // header mipmap in both remaining resource slots; with no left text the add-user icon
            // is loaded through Picasso instead.
            if(list.get(position).getLeftText()!=null){
                ImageLoadUtlis.ImageLoad(context,list.get(position).getLeftText(),userListViewHolder.tvLeftImage,40,40,
                        R.mipmap.header,R.mipmap.header);
            }else{
                Picasso.with(context).load(R.mipmap.icon_add_user)
                        .into(userListViewHolder.tvLeftImage);
            }
            // Top and below lines are handled here exactly as in the left-right row.
            if(list.get(position).isShowTopLine()){
                userListViewHolder.topLine.setVisibility(View.VISIBLE);
                int leftPx = PublicUtil.dip2px(context, list.get(position).getTopLineLeftMargin());
                int roghtPx = PublicUtil.dip2px(context, list.get(position).getTopLineRightMargin());
                userListViewHolder.TopLinelayoutParams.setMargins(leftPx,0,roghtPx,0);
                userListViewHolder.topLine.setLayoutParams(userListViewHolder.TopLinelayoutParams);
            }else{
                userListViewHolder.topLine.setVisibility(View.GONE);
            }
            if(list.get(position).isShowBelowLine()){
                userListViewHolder.belowLine.setVisibility(View.VISIBLE);
                MyLog.d(TAG, "getBelowLineLeftMargin=="+ list.get(position).getBelowLineLeftMargin());
                int leftPx = PublicUtil.dip2px(context, list.get(position).getBelowLineLeftMargin());
                int roghtPx = PublicUtil.dip2px(context, list.get(position).getBelowLineRightMargin());
                MyLog.d(TAG, "leftToPd=="+ leftPx);
                MyLog.d(TAG, "roghtToPd=="+ roghtPx);
                userListViewHolder.BelowLinelayoutParams.setMargins(leftPx,0,roghtPx,0);
                userListViewHolder.belowLine.setLayoutParams(userListViewHolder.BelowLinelayoutParams);
            }else{
                userListViewHolder.belowLine.setVisibility(View.GONE);
            }
        }else if(holder instanceof CostomViewHolder){
            CostomViewHolder costomViewHolder =(CostomViewHolder)holder;
            costomViewHolder.position = position;
            // The custom row is driven only by costomJson; when it is null nothing is bound, so a
            // recycled holder keeps the previous item's content.
            if(list.get(position).getCostomJson()!=null){
                try {
                    // Parsed with fastjson into a User; any exception thrown in this block,
                    // whether from parsing or from using the result, is caught and logged, and the
                    // fields not yet set keep their earlier content.
                    User user = JSON.parseObject(list.get(position).getCostomJson(), User.class);
                    ImageLoadUtlis.ImageLoad(context, user.getIcon(), costomViewHolder.user_icon, 0, 0, R.mipmap.header, R.mipmap.header);
                    costomViewHolder.tv_Name.setText("姓名："+user.getName());
                    costomViewHolder.tv_Gender.setText("性别："+user.getGender());
                }catch (Exception e){
                    MyLog.d(TAG,"json解析错误========"+e);
                }
            }

        }
    }

    /**
     * Returns 0 for a null list so the RecyclerView shows no rows rather than calling size on
     * null.
     */
    @Override
    public int getItemCount() {
        if(list!=null){
            return list.size();
        }
        return 0;
    }


    /**
     * Has no click listener, so divider rows never reach the listener.
     */
    public class LineViewHolder extends RecyclerView.ViewHolder {
        private int position;
        public LineViewHolder(View view) {
            super(view);
        }
    }

    public interface OnRecyclerViewListener {
        void onViewItemClick(int position);
    }

    /**
     * Caches its child views once; clicks anywhere on the row report the position field, which
     * onBindViewHolder updates on each bind, so the value is the position from the latest bind.
     */
    public class LeftRightTextViewHolder extends RecyclerView.ViewHolder {
        private int position;
        private View topLine,belowLine;
        private TextView tvLeftText,tvRightText;
        private LinearLayout.LayoutParams TopLinelayoutParams;
        private LinearLayout.LayoutParams BelowLinelayoutParams;

        public LeftRightTextViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onRecyclerViewListener != null){
                        onRecyclerViewListener.onViewItemClick(position);
                    }
                }
            });
            topLine = (View) view.findViewById(R.id.topLine);
            belowLine = (View) view.findViewById(R.id.belowLine);
            tvLeftText = (TextView) view.findViewById(R.id.tvLeftText);
            tvRightText = (TextView) view.findViewById(R.id.tvRightText);
            // The casts require topLine and belowLine to sit inside a LinearLayout in
            // form_item_left_right; any other parent type throws ClassCastException here.
            TopLinelayoutParams = (LinearLayout.LayoutParams) topLine.getLayoutParams();
            BelowLinelayoutParams = (LinearLayout.LayoutParams) belowLine.getLayoutParams();
        }
    }

    /**
     * Registers no click listener, so taps on edit rows go only to the EditText; textWatcher holds
     * the watcher from the latest bind so the next bind can detach it.
     */
    public class LeftRightEditViewHolder extends RecyclerView.ViewHolder {
        private int position;
        private View topLine,belowLine;
        private TextView tvLeftText;
        private EditText tvRightEdit;
        private TextWatcher textWatcher;
        private LinearLayout.LayoutParams TopLinelayoutParams;
        private LinearLayout.LayoutParams BelowLinelayoutParams;

        public LeftRightEditViewHolder(View view) {
            super(view);
            topLine = (View) view.findViewById(R.id.topLine);
            belowLine = (View) view.findViewById(R.id.belowLine);
            tvLeftText = (TextView) view.findViewById(R.id.tvLeftText);
            tvRightEdit = (EditText) view.findViewById(R.id.tvRightEdit);
            TopLinelayoutParams = (LinearLayout.LayoutParams) topLine.getLayoutParams();
            BelowLinelayoutParams = (LinearLayout.LayoutParams) belowLine.getLayoutParams();
        }
    }

    /**
     * Registers no click listener; SeparateLinelayoutParams is cached for margin changes in
     * onBindViewHolder and needs a LinearLayout parent for its cast.
     */
    public class TopBelowTextViewHolder extends RecyclerView.ViewHolder {
        private int position;
        private View SeparateLine;
        private TextView tvTopText,tvBelowText;
        private LinearLayout.LayoutParams SeparateLinelayoutParams;
        public TopBelowTextViewHolder(View view) {
            super(view);
            SeparateLine = (View) view.findViewById(R.id.SeparateLine);
            tvTopText = (TextView) view.findViewById(R.id.tvTopText);
            tvBelowText = (TextView) view.findViewById(R.id.tvBelowText);
            SeparateLinelayoutParams = (LinearLayout.LayoutParams) SeparateLine.getLayoutParams();
        }
    }

    /**
     * Row click reports the bound position; the line LayoutParams casts need a LinearLayout parent
     * in form_item_user_list.
     */
    public class UserListViewHolder extends RecyclerView.ViewHolder {
        private int position;
        private View topLine,belowLine;
        private TextView tvRightText;
        private RoundCornerImageView tvLeftImage;
        private LinearLayout.LayoutParams TopLinelayoutParams;
        private LinearLayout.LayoutParams BelowLinelayoutParams;

        public UserListViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onRecyclerViewListener != null){
                        onRecyclerViewListener.onViewItemClick(position);
                    }
                }
            });
            tvLeftImage = (RoundCornerImageView) view.findViewById(R.id.tvLeftImage);
            tvRightText = (TextView) view.findViewById(R.id.tvRightText);
            topLine = (View) view.findViewById(R.id.topLine);
            belowLine = (View) view.findViewById(R.id.belowLine);
            TopLinelayoutParams = (LinearLayout.LayoutParams) topLine.getLayoutParams();
            BelowLinelayoutParams = (LinearLayout.LayoutParams) belowLine.getLayoutParams();
        }
    }

    /**
     * Holds the avatar and the two text fields that onBindViewHolder fills from the parsed User;
     * row clicks report the bound position.
     */
    public class CostomViewHolder extends RecyclerView.ViewHolder {
        private int position;
        private CircleImageView user_icon;
        private TextView tv_Name,tv_Gender;

        public CostomViewHolder(View view) {
            super(view);
            user_icon = (CircleImageView) view.findViewById(R.id.user_icon);
            tv_Name = (TextView) view.findViewById(R.id.tv_Name);
            tv_Gender = (TextView) view.findViewById(R.id.tv_Gender);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onRecyclerViewListener != null){
                        onRecyclerViewListener.onViewItemClick(position);
                    }
                }
            });
        }
    }
}
