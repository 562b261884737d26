/*
 * Binds meal ticket offers: a styled order amount, the par text and a row of tag chips built in
 * code on each bind. Taps on the pay button go to the adapter's child-click listener.
 */
package com.lantavo.mvp.view.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.mvp.model.result.MealTicketsResult;
import com.lantavo.widget.MyTextView;
import com.lantavo.widget.MyTypeFace;

import app.util.AmountFormatter;

import java.util.List;

public class MealTicketsAdapter extends BaseQuickAdapter<MealTicketsResult.ListBean, BaseViewHolder> {

    /**
     * The data list is raw-typed, so its elements must be MealTicketsResult.ListBean for convert
     * to receive them.
     */
    public MealTicketsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MealTicketsResult.ListBean item) {

        // The order amount goes through AmountFormatter.styleNumbers with a #202020 color and a
        // factor of 2.8f; the par text is set as given.
        holder.setText(R.id.tv_order_amount, AmountFormatter.styleNumbers(item.getOrderAmount(), Color.parseColor("#202020"), 2.8f))
                .setText(R.id.tv_par, item.getPar());
        // A recycled holder still has the previous item's tags, so they are removed first.
        LinearLayout ll_tags = holder.getView(R.id.ll_tags);
        ll_tags.removeAllViews();
        // One LayoutParams object is shared by all chips in a row: wrap-content size with a 12dp
        // right margin after each chip.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, DensityUtils.dp2px(mContext, 12), 0);
        // Adds one chip per tag string, in list order; an empty list leaves the row empty.
        for (int i = 0; i < item.getTags().size(); i++) {
            MyTextView textView = new MyTextView(mContext);
            textView.setText(item.getTags().get(i));
            textView.setTextColor(Color.parseColor("#804949"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            textView.setTypeface(MyTypeFace.MEDIUM);
            // The padding is 7dp left and right and 2dp top and bottom, converted to pixels for
            // this context.
            textView.setPadding(DensityUtils.dp2px(mContext, 7), DensityUtils.dp2px(mContext, 2), DensityUtils.dp2px(mContext, 7), DensityUtils.dp2px(mContext, 2));
            textView.setBackgroundResource(R.drawable.bg_empty_804949_r5);
            textView.setLayoutParams(params);
            ll_tags.addView(textView);
        }
        holder.addOnClickListener(R.id.tv_pay);

    }
}
