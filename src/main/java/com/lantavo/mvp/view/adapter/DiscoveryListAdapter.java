/*
 * Binds each activity in the discovery activity list, using the caller's layout, with its titles,
 * picture and an optional tip image. Tapping a row dispatches the activity's action through
 * JsActionDispatcher.
 */
package com.lantavo.mvp.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.mvp.model.result.DiscoveryListResult;
import com.lantavo.webnative.JsActionDispatcher;

import java.util.List;

/**
 * 发现  活动列表
 */

public class DiscoveryListAdapter extends BaseQuickAdapter<DiscoveryListResult.ListBean, BaseViewHolder> {

    public DiscoveryListAdapter(int layoutResId, List<DiscoveryListResult.ListBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, DiscoveryListResult.ListBean item) {

        // A new lambda is set on every bind and holds the item now shown, so a recycled row never
        // dispatches an earlier item's action.
        holder.itemView.setOnClickListener(view -> {
            JsActionDispatcher.dispatchAction(mContext,item.getAction(),null);
        });

        holder.setText(R.id.tv_activityt_content, item.getSubTitle())
                .setText(R.id.tv_activity_name, item.getMainTitle());

        ImageLoader2
                .load(holder.getView(R.id.iv_activity_pic), item.getImageUrl())
                .build()
                .show();

        // The tip image is loaded only for a non-empty prop. A blank prop hides iv_tips so a
        // recycled row does not show the previous item's image.
        if (item.getProp() != null && !item.getProp().equals("")) {
            holder.setGone(R.id.iv_tips, true);
            ImageLoader2
                    .load(holder.getView(R.id.iv_tips), item.getProp())
                    .build()
                    .show();
        } else {
            holder.setGone(R.id.iv_tips, false);
        }
    }
}
