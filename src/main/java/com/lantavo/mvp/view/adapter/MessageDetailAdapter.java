/*
 * Shows a list of message entries, each a map of string fields, in a RecyclerView where every row
 * uses the same share-message layout. onCreateViewHolder always builds a ShareViewHolder, which
 * lets onBindViewHolder cast every holder to it. Binding reads the map's keys to set the unread
 * marker, avatar, name, date, a coloured reply line and an optional quoted share line. A click
 * listener registered through setOnItemClickListener is attached to rows bound after it is set.
 */
package com.lantavo.mvp.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.imageloader.baselibrary.ImageLoaderOptions;

import app.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class MessageDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener,
    View.OnLongClickListener {

    private Context context;
    /**
     * Each map is one message keyed by field name; the list is kept as passed, not copied.
     */
    private List<HashMap<String, String>> messages;
    private OnItemClickListener itemClickListener;

    public MessageDetailAdapter(Context context,
                                List<HashMap<String, String>> list) {
        this.context = context;
        this.messages = list;
        String commentReceive = context.getString(R.string.user_message_receive_comment);
        String commentReply = context.getString(R.string.user_message_reply_comment);

    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public class ShareViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView;
        private final TextView nameView;
        private final TextView dateView;
        private final TextView contentView;
        private final TextView shareView;
        private final ImageView readFlagView;

        public ShareViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.iv_messagedetail_useriv);
            nameView = view.findViewById(R.id.tv_messagedetail_share_name);
            dateView = view.findViewById(R.id.tv_messagedetail_share_date);
            contentView = view.findViewById(R.id.tv_messagedetail_share_text);
            shareView = view.findViewById(R.id.tv_messagedetail_share_text3);
            readFlagView = view.findViewById(R.id.iv_messagedetail_readflag);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> map = messages.get(position);
        //是否已读的标记
        if (!StringUtils.isEmpty(map.get("readFlag"))
            && map.get("readFlag").equals("0")) {
            ((ShareViewHolder)holder).readFlagView.setVisibility(View.VISIBLE);
        } else
            ((ShareViewHolder)holder).readFlagView.setVisibility(View.GONE);
        //头像
        ImageLoaderOptions.Builder options = ImageLoader2.load(((ShareViewHolder)holder).avatarView,map.get("head"));
        options.placeholder(R.drawable.bg_default_shoplist);
        options.build().show();
        //其他信息
        ((ShareViewHolder)holder).nameView.setText(map.get("username"));
        ((ShareViewHolder)holder).dateView.setText(map.get("createTime"));
        // When toUsername is empty, the content is shown plain; otherwise the text becomes the
        // reply prefix, a space, the name, a full-width colon and the content, with a colour span
        // from offset 3 to the name's length plus 4, e.g. the name "Ann" colours offsets 3 to 7.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (map.get("toUsername").equals("")) {
            builder.append(map.get("content"));
        } else {
            builder.append(context.getResources().getString(R.string.share_reply_submit) + " " + map.get("toUsername") + "：" + map.get("content"));
            //设置字体色值
            builder.setSpan(new ForegroundColorSpan(0xFFF1162D), 3, map.get("toUsername").length() + 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        ((ShareViewHolder)holder).contentView.setText(builder);
        if (map.get("shareUsername").equals("") || map.get("shareContent").equals("")) {
            ((ShareViewHolder)holder).shareView.setVisibility(View.GONE);
        } else {
            ((ShareViewHolder)holder).shareView.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder2 = new SpannableStringBuilder();
            // For share name "Bob" and content "hi" the text is "Bob:hi", and the grey span covers
            // offsets 0 to 4, that is the name and its colon.
            builder2.append(map.get("shareUsername") + ":" + map.get("shareContent"));
            //设置字体色值
            builder2.setSpan(new ForegroundColorSpan(Color.parseColor("#9B9B9B")), 0, map.get("shareUsername").length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ((ShareViewHolder)holder).shareView.setText(builder2);
        }
        // The listener is attached only if it was set before this row was bound; rows bound
        // earlier get no click handler from it.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder at click time, not taken from the bind
                    // argument, so rows that have moved since binding report where they are now.
                    int position = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                              int viewType) {
        // viewType is not used: every row inflates the same layout, with parent supplying only its
        // layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.item_message_detail_share, parent, false);
        ShareViewHolder vh = new ShareViewHolder(v);
        return vh;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives the clicked row view and its current layout position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemViewType(int position) {
        return position ;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
