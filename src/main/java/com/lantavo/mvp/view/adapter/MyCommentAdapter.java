/*
 * Shows the user's own comments. Each row gets the commenter's name, time and avatar, the comment
 * text (prefixed with a coloured reply target when one exists) and an excerpt of the shared post
 * whose author prefix is drawn grey.
 */
package com.lantavo.mvp.view.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.mvp.model.result.CommentResult;

import java.util.List;

public class MyCommentAdapter extends BaseQuickAdapter<CommentResult.ListBean, BaseViewHolder> {

    public MyCommentAdapter(int layoutId, List<CommentResult.ListBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, CommentResult.ListBean item) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (item.getToUsername() != null && !item.getToUsername().equals("")) {
            sb.append(mContext.getResources().getString(R.string.share_reply_submit) + " ");
            sb.append(item.getToUsername() + ":");
            sb.append(item.getContent());
            // The coloured span starts at offset 3 and covers the target name plus the colon, so
            // it lines up with the name only when the reply label is two characters long, followed
            // by its space.
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#3F79C8")), 3, 3 + item.getToUsername().length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            sb.append(item.getContent());
        }

        SpannableStringBuilder sbshare = new SpannableStringBuilder();
        sbshare.append(item.getShareUsername() + ":" + item.getShareContent());
        // The grey span covers the share author's name and the colon after it; for "ab:hi" that is
        // offsets 0 to 3.
        sbshare.setSpan(new ForegroundColorSpan(Color.parseColor("#9B9B9B")), 0, item.getShareUsername().length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        holder.setText(R.id.tv_name, item.getUsername())
                .setText(R.id.tv_time, item.getTime())
                .setText(R.id.tv_content, sb)
                .setText(R.id.tv_share_content, sbshare);

        ImageLoader2
                .load(holder.getView(R.id.iv_head), item.getHead())
                .build()
                .show();
    }

}
