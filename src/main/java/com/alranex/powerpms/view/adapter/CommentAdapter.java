/*
 * Binds comment entries into a chat-style list, picking a left or right bubble layout by each
 * item's type, then filling avatar, text and date. Avatar addresses are the current site's URL
 * followed by the item's header path, loaded with Glide. Names from the item's at-list that appear
 * in the text with an "@" are colored red.
 */
package com.alranex.powerpms.view.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.CommentInfoBean;
import com.alranex.powerpms.tool.CircleImageView;
import com.alranex.powerpms.utils.DateUtil;

import java.util.List;

public class CommentAdapter extends BaseMultiItemQuickAdapter<CommentInfoBean, BaseViewHolder> {
    private SpannableStringBuilder spanableBuilder;


    public CommentAdapter(List<CommentInfoBean> data) {
        super(data);
        // Type 0 inflates the left-bubble layout and type 1 the right one; an item reporting any
        // other type has no layout registered here.
        addItemType(0, R.layout.chat_messat_left_item);
        addItemType(1, R.layout.chat_messat_right_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentInfoBean item) {
        CircleImageView logo = helper.getView(R.id.ivLogo);
        TextView tvText = helper.getView(R.id.tvText);
        TextView tvDate = helper.getView(R.id.tvDate);
        String commentText = item.getCommentText();
        // The empty-string prefix turns a null comment into the literal text "null". This plain
        // text stays only when the highlighting below does not run.
        tvText.setText("" + item.getCommentText());
        tvDate.setText("" + DateUtil.getStandardDate("" + item.getRegDate()));
        String siteUrl = AppCurrentUser.getInstance().getSiteInfo().getSiteUrl();
        String logoSrc = siteUrl + item.getRegHeader();
        Glide.with(mContext).load(logoSrc).into(logo);
        List<CommentInfoBean.AtHumanListBean> atHumanList = item.getAtHumanList();

        // highlight the first occurrence of each "@name" in red
        if (atHumanList != null && commentText != null && commentText.length() > 0) {
            // A fresh builder is made on every bind, since the field is shared by every row this
            // adapter binds.
            spanableBuilder = new SpannableStringBuilder(commentText);
            for (int i = 0; i < atHumanList.size(); i++) {
                CommentInfoBean.AtHumanListBean bean = atHumanList.get(i);
                if (bean == null || bean.getHumanName() == null) {
                    continue;
                }
                if (commentText == null) {
                    return;
                }
                String atUserName = "@" + bean.getHumanName();
                if (commentText.contains(atUserName)) {
                    // indexOf finds only the first match, so in "@Li ok @Li" only characters 0 to
                    // 3 turn red.
                    int index = commentText.indexOf(atUserName);
                    int atlength = atUserName.length();
                    int end = index + atlength;
                    ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.RED);
                    spanableBuilder.setSpan(blueSpan, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            tvText.setText(spanableBuilder);
        }
    }

}
