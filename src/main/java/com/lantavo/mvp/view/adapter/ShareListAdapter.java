/*
 * Binds each ShareBean into a MyShareLayout row and registers its long press through
 * BaseQuickAdapter's child long-click support, so a long press reaches the adapter's child
 * long-click listener with the row position.
 */
package com.lantavo.mvp.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.ShareBean;
import com.lantavo.widget.MyShareLayout;

import java.util.List;

public class ShareListAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {

    public ShareListAdapter(int layoutResId, List<ShareBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareBean item) {
        ((MyShareLayout) helper.addOnLongClickListener(R.id.sl).getView(R.id.sl)).bindShare(item);
    }

}
