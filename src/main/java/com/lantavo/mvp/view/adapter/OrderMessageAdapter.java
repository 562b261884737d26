/*
 * Shows order messages in a RecyclerView, binding each map's "title", "createTime", "content" and
 * "iconUrl" values to a row and showing an unread marker when "readFlag" is "0". The icon loads
 * through ImageLoader2 with a default drawable on error. A listener set with setItemClickListener
 * is attached to rows as they bind, so it should be set before the list is shown; rows bound
 * earlier get it only when rebound.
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
import com.lantavo.arms.imageloader.baselibrary.ImageLoaderOptions;

import app.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class OrderMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener,View.OnLongClickListener{
    private Context context;
    private List<HashMap<String, String>> items;
    private OrderMessageItemClickListener listener;

    public OrderMessageAdapter(Context context, List<HashMap<String, String>> items, String title) {
        this.context = context;
        this.items = items;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_detail_order, parent, false);
        OrderMessageViewHolder orderMessageViewHolder = new OrderMessageViewHolder(view);
        return orderMessageViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HashMap<String, String> item = items.get(position);
        OrderMessageViewHolder orderMessageViewHolder = (OrderMessageViewHolder) holder;
        orderMessageViewHolder.title.setText(item.get("title"));
        orderMessageViewHolder.date.setText(item.get("createTime"));
        orderMessageViewHolder.content.setText(item.get("content"));
        // The marker shows only for the exact string "0"; a missing, empty or other value hides
        // it. The isEmpty check runs first, so equals is never called on null.
        if(!StringUtils.isEmpty(item.get("readFlag")) && item.get("readFlag").equals("0"))
            orderMessageViewHolder.readFlag.setVisibility(View.VISIBLE);
        else
            orderMessageViewHolder.readFlag.setVisibility(View.GONE);
        // A failed load falls back to the default shop-list drawable.
        ImageLoaderOptions.Builder builder = ImageLoader2.load(orderMessageViewHolder.icon, item.get("iconUrl"));
        builder.error(R.drawable.bg_default_shoplist);
        builder.build().show();

        if (listener != null) {
            // Reads the position at click time via getLayoutPosition, so it reflects moves made
            // after binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView, pos);
                }
            });
        }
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
     * Caches the row's five views at creation so binding does no lookups.
     */
    public class OrderMessageViewHolder extends RecyclerView.ViewHolder{

        private final TextView title;
        private final TextView date;
        private final TextView content;
        private final ImageView icon;
        private final ImageView readFlag;

        public OrderMessageViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_messagedetail_title);
            date = itemView.findViewById(R.id.tv_messagedetail_date);
            content = itemView.findViewById(R.id.tv_messagedetail_content);
            icon = itemView.findViewById(R.id.iv_messagedetail_type);
            readFlag = itemView.findViewById(R.id.iv_messagedetail_readflag);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so onCreateViewHolder runs for each new position and
        // holders are not shared between positions.
        return position;
    }

    /**
     * Takes effect only for rows bound after this call.
     */
    public void setItemClickListener(OrderMessageItemClickListener listener){
        this.listener = listener;
    }

    public interface OrderMessageItemClickListener{
        public void onItemClick(View view, int position);
    }
}
