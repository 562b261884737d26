/*
 * Shows account messages in a RecyclerView, one text row per map in the list, with the map's
 * "content" value rendered as HTML. A row gets a click handler only if a listener is present when
 * it is bound, and that handler reports the row's position at the moment it is clicked.
 */
package com.lantavo.mvp.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.activity.R;

import java.util.HashMap;
import java.util.List;

public class MessageAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener{
    private Context context;
    private List<HashMap<String, String>> items;
    private AccountItemClickListener listener;

    public MessageAccountAdapter(Context context, List<HashMap<String, String>> items){
        this.context = context;
        this.items = items;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HashMap<String, String> item = items.get(position);
        AccountViewHolder accountViewHolder = (AccountViewHolder)holder;
        // Html.fromHtml turns the stored markup into styled text before it is set on the row.
        accountViewHolder.text.setText(Html.fromHtml(item.get("content")));
        if(listener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time with getLayoutPosition rather than
                    // captured from the bind argument, so it stays correct after items move.
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView, pos);
                }});
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the item layout's layout_
        // attributes while leaving RecyclerView to attach the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_detail_account, parent, false);
        AccountViewHolder accountViewHolder = new AccountViewHolder(view);
        return accountViewHolder;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    public class AccountViewHolder extends RecyclerView.ViewHolder{
        private final TextView text;

        public AccountViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_messagedetail_account_text);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so RecyclerView reuses a holder
        // only for the same position and creates one per new position.
        return position;
    }

    /**
     * Row-click callback, given the row view and its layout position.
     */
    public interface AccountItemClickListener{
        public void onItemClick(View view, int position);
    }

}
