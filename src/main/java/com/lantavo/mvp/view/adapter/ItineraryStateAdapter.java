/*
 * Shows limousine itinerary details as key/value rows. Rows whose phone flag is the string "true"
 * get a phone icon, and taps on that icon reach the adapter's child-click listener.
 */
package com.lantavo.mvp.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.result.LimousineResult;

import java.util.List;

public class ItineraryStateAdapter extends BaseQuickAdapter<LimousineResult.InfoBean.ListBean, BaseViewHolder> {

    public ItineraryStateAdapter(int layoutResId, List<LimousineResult.InfoBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LimousineResult.InfoBean.ListBean item) {

        // A full-width colon is appended to the key, so "Driver" is shown as "Driver：".
        helper.setText(R.id.tv_key, item.getKey() + "：").setText(R.id.tv_value, item.getValue());
        // Any other flag value, including null, hides the icon, and no click listener is
        // registered for it.
        if ("true".equals(item.getPhoneFlag())) {
            helper.getView(R.id.iv_phone).setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.iv_phone);
        } else {

            helper.getView(R.id.iv_phone).setVisibility(View.GONE);
        }
    }
}
