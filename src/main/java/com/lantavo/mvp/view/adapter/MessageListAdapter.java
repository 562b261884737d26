/*
 * Binds each latest-message summary to an item_message_list row: an icon loaded through
 * ImageLoader2, the title, HTML-rendered content and an unread badge. Taps on the row's delete
 * area go to an OnDeleteListener registered through setDeleteListener. The listener is read at
 * click time, so it can be set before or after the data is shown.
 */
package com.lantavo.mvp.view.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.mvp.model.result.LatestMsgsResult;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<LatestMsgsResult.ListBean, BaseViewHolder> {

    private OnDeleteListener deleteListener;

    public MessageListAdapter(List<LatestMsgsResult.ListBean> data) {
        super(R.layout.item_message_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LatestMsgsResult.ListBean item) {

        View layoutRead = helper.getView(R.id.ll_delete);
        // The row position is written to the tag on every bind. A recycled row keeps the click
        // listener from its first bind, and that listener reads the tag when clicked, so it
        // reports the row's current position.
        layoutRead.setTag(helper.getLayoutPosition());
        if (!layoutRead.hasOnClickListeners()) {
            layoutRead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        deleteListener.onDelete(v, (Integer) v.getTag());
                    }
                }
            });
        }

        ImageView imageView = helper.getView(R.id.iv_image);
        TextView textView = helper.getView(R.id.tv_message_num);

        ImageLoader2
                .load(imageView, item.getIconUrl())
                .build()
                .show();

        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, Html.fromHtml(item.getContent()));
        // A null, empty or "0" count hides the badge; any other string, such as "12", is shown as
        // given.
        if (item.getUnReadNum() == null || item.getUnReadNum().equals("") || item.getUnReadNum().equals("0")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(item.getUnReadNum());
            textView.setVisibility(View.VISIBLE);
        }
    }

    public void setDeleteListener(OnDeleteListener deleteListener){
        this.deleteListener = deleteListener;
    }

    public interface OnDeleteListener {
        void onDelete(View view, int position);
    }
}
