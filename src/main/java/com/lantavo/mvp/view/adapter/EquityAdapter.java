/*
 * Binds each EquityBean to an item_equity row, filling in the title, organization, date and value
 * text, then styles the row by the item's status. A status other than "0" or null greys out all
 * four texts, gives the left strip a grey background and may show a status label. Otherwise the
 * left strip color comes from the cardType passed at construction. The mode field only decides
 * whether the detail link is shown, and taps on that link go to the adapter's child-click
 * listener.
 */
package com.lantavo.mvp.view.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.EquityBean;

public class EquityAdapter extends BaseQuickAdapter<EquityBean, BaseViewHolder> {

    /**
     * Fixed for the adapter and applied to every active row: "6", "cip" and "12" each pick a strip
     * background, and any other value falls back to the same one as "6".
     */
    String cardType;
    /**
     * A value of 1 shows tv_detail on every row. The default of 0 from the one-argument
     * constructor, or any other value, hides it.
     */
    int mode = 0;
    public EquityAdapter(String cardType) {
        super(R.layout.item_equity);
        this.cardType = cardType;
    }

    public EquityAdapter(String cardType, int mode) {
        super(R.layout.item_equity);
        this.cardType = cardType;
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder holder, EquityBean item) {
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_agentName = holder.getView(R.id.tv_agentName);
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tv_count = holder.getView(R.id.tv_count);
        ImageView iv_left = holder.getView(R.id.iv_left);
        ImageView iv_status = holder.getView(R.id.iv_status);

        tv_title.setText(item.getName());
        tv_agentName.setText(mContext.getString(R.string.organization)+" "+item.getAgentName());
        tv_date.setText(item.getDateDesc());
        tv_count.setText(item.getValue());

        // Colors are set again on every bind because holders are recycled. Without this, a holder
        // greyed out for a used item would stay grey when it is reused for an active one.
        int mToolbarFontColorNormal = Color.parseColor("#202020");
        int mToolbarFontColorSecondary = Color.parseColor("#9C9C9C");
        int mTitleFontColor = Color.parseColor("#F1162D");
        int mTitleSecondaryFontColor = Color.parseColor("#C2C2C2");

        tv_title.setTextColor(mToolbarFontColorNormal);
        tv_agentName.setTextColor(mToolbarFontColorSecondary);
        tv_date.setTextColor(mToolbarFontColorSecondary);
        tv_count.setTextColor(mTitleFontColor);

        // Hidden by default, so only the status branch below can show it.
        iv_status.setVisibility(View.GONE);

        TextView tv_detail = holder.getView(R.id.tv_detail);
        if(mode==1) {
            tv_detail.setVisibility(View.VISIBLE);
        }else {
            tv_detail.setVisibility(View.GONE);
        }
        // Registered on every row. When mode is not 1 the link is GONE, so it cannot be tapped.
        holder.addOnClickListener(R.id.tv_detail);

        // "0" and null both take the active branch. Example: status "2" greys the texts and the
        // strip and shows the due label. A non-zero status other than "1" to "4" still greys the
        // row, but the default case hides the label again.
        if(!"0".equals(item.getStatus()) && item.getStatus()!=null) {
            iv_left.setBackgroundResource(R.drawable.bg_left_c2c2c2);
            tv_title.setTextColor(mTitleSecondaryFontColor);
            tv_agentName.setTextColor(mTitleSecondaryFontColor);
            tv_date.setTextColor(mTitleSecondaryFontColor);
            tv_count.setTextColor(mTitleSecondaryFontColor);
            iv_status.setVisibility(View.VISIBLE);

            switch (item.getStatus()) {
                case "1":
                    iv_status.setImageResource(R.drawable.label_coupons_used);
                    break;
                case "2":
                    iv_status.setImageResource(R.drawable.label_coupons_due);
                    break;
                case "3":
                    iv_status.setImageResource(R.drawable.label_coupons_obsolete);
                    break;
                case "4":
                    iv_status.setImageResource(R.drawable.label_coupons_frozen);
                    break;
                default:
                    iv_status.setVisibility(View.GONE);
                    break;
            }

        }else {
            // Active items keep the default text colors set above and only pick a strip color by
            // card type.
            switch (cardType) {
                case "6":
                    iv_left.setBackgroundResource(R.drawable.bg_left_913faa);
                    break;
                case "cip":
                    iv_left.setBackgroundResource(R.drawable.bg_left_006eb7);
                    break;
                case "12":
                    iv_left.setBackgroundResource(R.drawable.bg_left_1e9781);
                    break;
                default:
                    iv_left.setBackgroundResource(R.drawable.bg_left_913faa);
                    break;
            }
        }

    }
}
