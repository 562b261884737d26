/*
 * Lists airports for the VIP car flow, each row showing the name, a "/"-prefixed country and, when
 * showInitials is set, a letter header on the first row of each initial group.
 */
package com.lantavo.mvp.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.AirportInfoBean;

public class VipcarAirportAdapter extends BaseQuickAdapter<AirportInfoBean, BaseViewHolder> {

    private boolean showInitials;

    public VipcarAirportAdapter(boolean showInitials) {
        super(R.layout.item_vipcar_airport);
        this.showInitials = showInitials;
    }

    @Override
    protected void convert(BaseViewHolder helper, AirportInfoBean item) {
        helper.setText(R.id.tv_name, item.getName());
        if (TextUtils.isEmpty(item.getCountryName())) {
            helper.setText(R.id.tv_country, "");
        } else {
            // An empty country clears the text so a recycled row does not keep an old one.
            helper.setText(R.id.tv_country, "/" + item.getCountryName());
        }

        TextView initialTextView = helper.getView(R.id.tv_initial);
        initialTextView.setText(item.getInitial());

        // Adapter positions run one ahead of data indices here: position 1 is data index 0, and
        // the item before position p is read at index p-2. E.g. data A, A, B at positions 1 to 3
        // shows headers on positions 1 and 3.
        int position = helper.getAdapterPosition();
        String initial = item.getInitial();

        if (showInitials) {

            if (position == 1 && !TextUtils.isEmpty(initial)) {
                initialTextView.setVisibility(View.VISIBLE);
            } else if (position > 1) {
                String lastCatalog = getData().get(position - 2).getInitial();
                // 如果当前位置的首字母和上一个item的首字母不同，则显示，否则隐藏
                if (initial != null && !initial.equals(lastCatalog)) {
                    initialTextView.setVisibility(View.VISIBLE);
                } else {
                    initialTextView.setVisibility(View.GONE);
                }
            } else {
                initialTextView.setVisibility(View.GONE);
            }

        } else {
            initialTextView.setVisibility(View.GONE);
        }
    }
}
