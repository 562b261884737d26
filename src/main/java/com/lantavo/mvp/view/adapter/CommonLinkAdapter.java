/*
 * Shows each public phone entry as a button labelled with the entry's label. Button taps go to the
 * host's item-child click listener, which receives the row's position.
 */
package com.lantavo.mvp.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.result.CommonLinkResult;

import java.util.List;

/**
 *         公关电话adapter
 */

public class CommonLinkAdapter extends BaseQuickAdapter<CommonLinkResult.ListBean, BaseViewHolder> {

    public CommonLinkAdapter(int layoutResId, List<CommonLinkResult.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommonLinkResult.ListBean item) {
        holder.setText(R.id.btn_hotline_phone, item.getLabel());
        holder.addOnClickListener(R.id.btn_hotline_phone);
    }
}
