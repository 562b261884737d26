/*
 * Renders restaurant coupons in item_cash_coupon rows: a fixed title, the expiry text, the agent
 * name, an optional discount description and a status stamp. The coupon status picks the stamp
 * image and the text colours. Usable coupons get their own colours, and every other status is
 * drawn grey.
 */
package com.lantavo.mvp.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.RestaurantCouponBean;

import app.util.AmountFormatter;

/**
 * Restaurant Coupon List Adapter
 * <p>
 */

public class RestaurantCouponAdapter extends BaseQuickAdapter<RestaurantCouponBean, BaseViewHolder> {

    public RestaurantCouponAdapter() {
        super(R.layout.item_cash_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantCouponBean item) {
        TextView textTitle = helper.getView(R.id.tv_title);
        TextView textDate = helper.getView(R.id.tv_date);
        TextView textDes = helper.getView(R.id.tv_des);
        TextView textFavor = helper.getView(R.id.tv_favorDesc);
        ImageView ivStatus = helper.getView(R.id.iv_status);

        textTitle.setText(R.string.user_coupon_restaurant);
        textDate.setText(item.getExpiryDateDesc());
        textDes.setText(mContext.getString(R.string.restaurant_coupon_agent) + " " + item.getAgentName());

        String favorDesc = item.getTitle();
        // A null or empty title hides the description view; otherwise the text passes through
        // AmountFormatter.sizeNumbers with factor 2.5 before it is displayed.
        if (TextUtils.isEmpty(favorDesc)) {
            textFavor.setVisibility(View.GONE);
        } else {
            textFavor.setText(AmountFormatter.sizeNumbers(favorDesc, 2.5f));
            textFavor.setVisibility(View.VISIBLE);
        }
        // 券状态：0可使用,1已使用,2已过期
        switch (item.getStatus()) {
            // Each branch sets the stamp and all four text colours, because a reused row would
            // otherwise keep the previous coupon's look.
            case 0:
                // The transparent drawable clears any stamp a recycled row still shows from a used
                // or expired coupon.
                ivStatus.setImageResource(R.drawable.transparent);
                textTitle.setTextColor(0xFF202020);
                textDate.setTextColor(0xFF9B9B9B);
                textDes.setTextColor(0xFFAFAFAF);
                textFavor.setTextColor(0xFFF1162D);
                break;
            case 1:
                ivStatus.setImageResource(R.drawable.label_coupons_used);
                textTitle.setTextColor(0xFFC2C2C2);
                textDate.setTextColor(0xFFC2C2C2);
                textDes.setTextColor(0xFFC2C2C2);
                textFavor.setTextColor(0xFFC2C2C2);
                break;
            case 2:
                ivStatus.setImageResource(R.drawable.label_coupons_due);
                textTitle.setTextColor(0xFFC2C2C2);
                textDate.setTextColor(0xFFC2C2C2);
                textDes.setTextColor(0xFFC2C2C2);
                textFavor.setTextColor(0xFFC2C2C2);
                break;
            // Any status other than 0, 1 and 2 gets the cannot-use stamp with the same grey text.
            default:
                ivStatus.setImageResource(R.drawable.label_coupons_cannotuse);
                textTitle.setTextColor(0xFFC2C2C2);
                textDate.setTextColor(0xFFC2C2C2);
                textDes.setTextColor(0xFFC2C2C2);
                textFavor.setTextColor(0xFFC2C2C2);
                break;
        }
    }
}
