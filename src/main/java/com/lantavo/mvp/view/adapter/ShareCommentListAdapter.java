/*
 * Shows the comments on a share. Each row has the commenter's avatar, name, content and time, and
 * an official comment gets a different name colour plus an official tag. Each row also embeds a
 * nested list of at most three replies through ReplyDetailAdapter. Taps on the reply-more icon go
 * to the host's item-child-click listener. Taps on any nested reply go to the IndexCallback set
 * with setReplyListener, which receives the outer comment's position.
 */
package com.lantavo.mvp.view.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.imageloader.baselibrary.ImageLoaderOptions;
import com.lantavo.mvp.model.result.ShareReplyResult;

import app.ui.listener.IndexCallback;

import java.util.List;

public class ShareCommentListAdapter extends BaseQuickAdapter<ShareReplyResult.ListBeanX, BaseViewHolder> {

    /**
     * Must be set before a nested reply is tapped, since the click handler calls it without a null
     * check.
     */
    private IndexCallback replyListener;

    public void setReplyListener(IndexCallback replyListener) {
        this.replyListener = replyListener;
    }

    public ShareCommentListAdapter(int layoutId, List<ShareReplyResult.ListBeanX> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, ShareReplyResult.ListBeanX item) {
        holder.setText(R.id.tv_name, item.getUsername())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, item.getTime())
                .setTextColor(R.id.tv_name, item.getOfficialFlag() == 1 ? 0xFFF33B3B : 0xFF202020)
                .setGone(R.id.tv_replay_official_tag, item.getOfficialFlag() == 1)
                .addOnClickListener(R.id.iv_reply_more);

        final BaseQuickAdapter adapter;

        if (item.getReply() != null) {
            // A fresh nested adapter is built on each bind from this comment's reply list and the
            // reply total, which drives the view-all row.
            adapter = new ReplyDetailAdapter(R.layout.item_reply_detail, item.getReply().getList(), item.getReply().getTotal());
            RecyclerView replydetail = holder.getView(R.id.tl_comment_detail);
            replydetail.setVisibility(View.VISIBLE);
            replydetail.setAdapter(adapter);
            replydetail.setLayoutManager(new LinearLayoutManager(mContext));
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The outer holder's layout position is read at click time, so the callback
                    // gets the comment row, not the tapped reply's index.
                    replyListener.onIndex(holder.getLayoutPosition());
                }
            });
        } else {
            // Hidden when there are no replies, so a recycled row shows no other comment's
            // replies.
            holder.getView(R.id.tl_comment_detail).setVisibility(View.GONE);
        }

        ImageLoaderOptions.Builder builder = ImageLoader2
                .load(holder.getView(R.id.iv_head), item.getHead());

        builder.placeholder(R.drawable.user_head_default);
        builder.build().show();
    }


    private class ReplyDetailAdapter extends BaseQuickAdapter<ShareReplyResult.ListBeanX.ReplyBean.ListBean, BaseViewHolder> {

        private int replyCount;

        public ReplyDetailAdapter(int layoutId, List<ShareReplyResult.ListBeanX.ReplyBean.ListBean> data, int replyCount) {
            super(layoutId, data);
            this.replyCount = replyCount;
        }

        @Override
        protected void convert(BaseViewHolder holder, ShareReplyResult.ListBeanX.ReplyBean.ListBean item) {
            TextView textView = holder.getView(R.id.tv_comment);
            // With more than three replies, the third visible row (position 2) becomes the
            // formatted view-all text with the total, for example 5.
            if (replyCount > 3 && holder.getAdapterPosition() == 2) {
                textView.setText(String.format(mContext.getString(R.string.shareadd_check), replyCount + ""));
                textView.setTextColor(Color.parseColor("#3F79C8"));
            } else {
                SpannableStringBuilder sb = new SpannableStringBuilder();
                if (item.getToUsername() != null) {
                    sb.append(item.getUsername() + " " + mContext.getResources().getString(R.string.share_reply_submit) + " ");
                    sb.append(item.getToUsername() + "：");
                    sb.append(item.getContent());
                    sb.setSpan(new ForegroundColorSpan(Color.parseColor("#3F79C8")), 0, item.getUsername().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    // The second span starts at the replier's name length plus 4, which lands on
                    // the target name only when the reply label is two characters long. It covers
                    // the target name plus the full-width colon.
                    sb.setSpan(new ForegroundColorSpan(Color.parseColor("#3F79C8")), item.getUsername().length() + 4, item.getUsername().length() + 4 + item.getToUsername().length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    sb.append(item.getUsername() + "：");
                    sb.append(item.getContent());
                    // Covers the name and its colon, for example offsets 0 to 4 for "abc：".
                    sb.setSpan(new ForegroundColorSpan(Color.parseColor("#3F79C8")), 0, item.getUsername().length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                textView.setText(sb);
            }
        }

        @Override
        public int getItemCount() {
            // Caps the nested list at three rows; a shorter list is shown in full.
            if (getData().size() > 3) {
                return 3;
            }else {
              return   super.getItemCount();
            }
        }
    }
}
