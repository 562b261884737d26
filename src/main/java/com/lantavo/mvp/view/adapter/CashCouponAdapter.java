/*
 * Binds each cash coupon to item_cash_coupon: name, expiry date and description, plus two optional
 * discount lines that are hidden when empty. The coupon's status picks a corner label and the text
 * colours. Status 0 is usable, 1 is used, 2 is expired, and any other value is shown as not
 * usable.
 */
package com.lantavo.mvp.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.bean.CashCouponBean;

import app.util.AmountFormatter;

/**
 * 现金券适配器
 */

public class CashCouponAdapter extends BaseQuickAdapter<CashCouponBean, BaseViewHolder> {

    public CashCouponAdapter() {
        super(R.layout.item_cash_coupon);
    }

    @Override
    protected void convert(BaseViewHolder item, CashCouponBean bean) {
        TextView tvTitle = item.getView(R.id.tv_title);
        TextView tvDate = item.getView(R.id.tv_date);
        TextView tvDes = item.getView(R.id.tv_des);
        TextView tvFavorDesc = item.getView(R.id.tv_favorDesc);
        TextView tvFavorDescMore = item.getView(R.id.tv_favorDescMore);
        ImageView ivStatus = item.getView(R.id.iv_status);

        tvTitle.setText(bean.getName());
        tvDate.setText(bean.getExpireDate());
        tvDes.setText(bean.getDesc());
        String favorDesc = bean.getFavorDesc();
        // A null or empty favour description hides the line. Otherwise the text goes through
        // AmountFormatter.sizeNumbers with a factor of 2.5 before it is shown.
        if (TextUtils.isEmpty(favorDesc)) {
            tvFavorDesc.setVisibility(View.GONE);
        } else {

            tvFavorDesc.setText(AmountFormatter.sizeNumbers(favorDesc, 2.5f));
            tvFavorDesc.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.getHighestDiscount())) {
            tvFavorDescMore.setVisibility(View.GONE);
        } else {
            tvFavorDescMore.setText(bean.getHighestDiscount());
            tvFavorDescMore.setVisibility(View.VISIBLE);
        }


        // Every branch sets the label and all four colours, because a recycled row keeps whatever
        // the previous coupon set. For example, a used coupon (1) bound after a usable one turns
        // title, date, description and favour line grey. tvFavorDescMore keeps its layout colour
        // in every status.
        int usestatus = bean.getStatus();
        switch (usestatus) {
            case 2:// 过期
                ivStatus.setImageResource(R.drawable.label_coupons_due);

                tvTitle.setTextColor(0xFFC2C2C2);
                tvDate.setTextColor(0xFFC2C2C2);
                tvDes.setTextColor(0xFFC2C2C2);
                tvFavorDesc.setTextColor(0xFFC2C2C2);

                break;
            case 1:// 已使用
                ivStatus.setImageResource(R.drawable.label_coupons_used);

                tvTitle.setTextColor(0xFFC2C2C2);
                tvDate.setTextColor(0xFFC2C2C2);
                tvDes.setTextColor(0xFFC2C2C2);
                tvFavorDesc.setTextColor(0xFFC2C2C2);

                break;
            case 0:// 可用

                // A usable coupon gets the transparent drawable, so a label left behind by a
                // recycled row disappears.
                ivStatus.setImageResource(R.drawable.transparent);

                tvTitle.setTextColor(0xFF202020);
                tvDate.setTextColor(0xFF9B9B9B);
                tvDes.setTextColor(0xFFAFAFAF);
                tvFavorDesc.setTextColor(0xFFF1162D);

                break;
            // Any status other than 0, 1 or 2, such as 3 or -1, ends up here.
            default:// 不可用
                ivStatus.setImageResource(R.drawable.label_coupons_cannotuse);

                tvTitle.setTextColor(0xFFC2C2C2);
                tvDate.setTextColor(0xFFC2C2C2);
                tvDes.setTextColor(0xFFC2C2C2);
                tvFavorDesc.setTextColor(0xFFC2C2C2);

                break;
        }


    }
}
