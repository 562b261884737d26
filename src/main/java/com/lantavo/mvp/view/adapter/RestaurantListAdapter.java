/*
 * Lists restaurants in item_restaurant rows showing the name, location, star rating, cover image,
 * business labels and a map icon. A tapped restaurant opens by passing its action object to
 * JsActionDispatcher. The click listener is installed once in the constructor and looks up the
 * bean by position at tap time.
 */
package com.lantavo.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.imageloader.baselibrary.ImageLoaderOptions;
import com.lantavo.mvp.model.bean.RestaurantBean;
import com.lantavo.webnative.JsActionDispatcher;
import com.lantavo.widget.LabelScrollViews;
import com.lantavo.widget.ProductStarsView;

public class RestaurantListAdapter extends BaseQuickAdapter<RestaurantBean, BaseViewHolder> {

    public RestaurantListAdapter() {
        super(R.layout.item_restaurant);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RestaurantBean restaurantBean = getData().get(position);
                JsActionDispatcher.dispatchAction(mContext,restaurantBean.getAction(),null);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantBean item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_location, item.getLocation());
        ProductStarsView starsView = helper.getView(R.id.starsView);
        starsView.bind(item.getScore(), item.getScoreDesc(), item.getCommentCountDesc(), 0);

        ImageLoaderOptions.Builder builder = ImageLoader2
                .load(helper.getView(R.id.iv_img), item.getImgUrl());

        // The placeholder is set on the builder before build(), so it shows while the image loads.
        builder.placeholder(R.drawable.product_holder_middle);
        builder.build().show();

        LabelScrollViews labelViews = helper.getView(R.id.labelViews);
        labelViews.setDate(item.getBusinessList());

        ImageView imageView = helper.getView(R.id.iv_map);

        // The map icon appears only when a product location exists and its state is the string
        // "1"; a missing location hides it.
        if (item.getProductLocation() != null && "1".equals(item.getProductLocation().getState())) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

}
