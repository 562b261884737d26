/*
 * Fills each consumption-record row, using the layout the caller passes in, with time, name, site
 * name, points and person count. It also loads the row image and sends taps on ll_item to the
 * host's item-child click listener.
 */
package com.lantavo.mvp.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.mvp.model.result.CardConsumerecordResult;

import java.util.List;

/**
 * 卡消费记录列表
 */

public class CardConsumerecordAdapter extends BaseQuickAdapter<CardConsumerecordResult.ListBean, BaseViewHolder> {

    public CardConsumerecordAdapter(int layoutResId, List<CardConsumerecordResult.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CardConsumerecordResult.ListBean item) {
        // Points and person count are turned into strings with + "", so setText shows them as text
        // instead of treating them as a string resource id.
        holder.setText(R.id.tv_time, item.getConsumetime())
                .setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_airport, item.getTrafficsiteName())
                .setText(R.id.tv_point, item.getPoint() + "")
                .setText(R.id.tv_personcount, item.getPersonCount() + "")
                .addOnClickListener(R.id.ll_item);

        ImageLoader2
                .load(holder.getView(R.id.img), item.getImgUrl())
                .build()
                .show();
    }
}
