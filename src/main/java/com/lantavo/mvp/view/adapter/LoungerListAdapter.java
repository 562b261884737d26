/*
 * Binds popular lounges for a share list: a ranking image, the lounge picture, the lounge name and
 * its city, with both images loaded through ImageLoader2.
 */
package com.lantavo.mvp.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.mvp.model.result.SharePopularListResult;

import java.util.List;

public class LoungerListAdapter extends BaseQuickAdapter<SharePopularListResult.ListBean, BaseViewHolder> {

    public LoungerListAdapter(int layoutResId, List<SharePopularListResult.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SharePopularListResult.ListBean item) {
        // The ranking image is loaded from a URL on each item, so every entry can show its own
        // image.
        ImageLoader2.load(helper.getView(R.id.iv_crown),item.getSortImgUrl()).build().show();
        ImageLoader2.load(helper.getView(R.id.iv_pic),item.getImgUrl()).build().show();
        helper.setText(R.id.tv_lounge_name, item.getName()).setText(R.id.tv_lounge_address, item.getCityName());

    }
}
