/*
 * Shows user activity messages in a RecyclerView, each row binding a map's "title", "content",
 * "createTime" and "iconUrl" values. The date line is hidden when "createTime" is empty so the row
 * collapses, and the icon is loaded by ImageLoader2 without any placeholder or error image set
 * here. A listener passed to setListener is attached to each row as it binds, so it should be set
 * before rows are shown.
 */
package com.lantavo.mvp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;

import app.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class UserMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener,View.OnLongClickListener {
    private Context context;
    private List<HashMap<String, String>> items;
    private UserMessageItemClickListener listener;

    public UserMessageAdapter(Context context,  List<HashMap<String, String>>items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_message_activity, parent, false);
        UserMessageViewHolder userMessageViewHolder = new UserMessageViewHolder(view);
        return userMessageViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates UserMessageViewHolder.
        UserMessageViewHolder userMessageViewHolder = (UserMessageViewHolder)holder;
        userMessageViewHolder.title.setText(items.get(position).get("title"));
        userMessageViewHolder.content.setText(items.get(position).get("content"));
        String date = items.get(position).get("createTime");
        // The emptiness check sets both visibility and text, so a rebound row does not keep a
        // stale date visible.
        if(!StringUtils.isEmpty(date)){
            userMessageViewHolder.date.setVisibility(View.VISIBLE);
            userMessageViewHolder.date.setText(items.get(position).get("createTime"));
        }else {
            userMessageViewHolder.date.setVisibility(View.GONE);
        }
        ImageLoader2.load(userMessageViewHolder.icon, items.get(position).get("iconUrl"))
                .build()
                .show();
        if(listener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read when the row is clicked, not when it is bound, so
                    // the reported position follows item moves.
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView, pos);
                }});
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Takes effect only for rows bound after this call.
     */
    public void setListener(UserMessageItemClickListener listener){
        this.listener = listener;
    }

    public interface UserMessageItemClickListener{
        public void onItemClick(View view, int position);
    }

    /**
     * Holds the row's four views, found once at creation.
     */
    public class UserMessageViewHolder extends RecyclerView.ViewHolder{
        private final TextView content;
        private final TextView date;
        private final TextView title;
        private final ImageView icon;

        public UserMessageViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.tv_user_activity_content);
            date = itemView.findViewById(R.id.tv_user_message_date);
            title = itemView.findViewById(R.id.tv_user_activity_title);
            icon = itemView.findViewById(R.id.iv_messagedetail_type);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so holders are pooled per
        // position.
        return position;
    }

}
