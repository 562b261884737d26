/*
 * Renders a mixed list of section titles and restaurant cards from ShoppingBean items, with
 * BaseMultiItemQuickAdapter picking a layout by item type: 1 for a title, 0 for a restaurant.
 * Tapping any row hands that item's action to JsActionDispatcher. In a staggered grid, titles and
 * any other non-zero type span the full width, while restaurant cards take a single column.
 */
package com.lantavo.mvp.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.imageloader.baselibrary.ImageLoaderOptions;
import com.lantavo.mvp.model.bean.ShoppingBean;
import com.lantavo.webnative.JsActionDispatcher;
import com.lantavo.widget.LabelScrollViews;
import com.lantavo.widget.ProductStarsView;

import java.util.List;

public class ShoppingListAdapter extends BaseMultiItemQuickAdapter<ShoppingBean, BaseViewHolder> {

    public ShoppingListAdapter(List<ShoppingBean> data) {
        super(data);
        addItemType(1, R.layout.item_shopping_title);
        addItemType(0, R.layout.item_restaurant);

        // The click looks the bean up by position in getData(), so that position must index the
        // data list directly.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShoppingBean shoppingBean = getData().get(position);
                JsActionDispatcher.dispatchAction(mContext, shoppingBean.getAction(), null);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingBean item) {

        // Any type other than 1 falls through to the restaurant binding.
        switch (helper.getItemViewType()) {
            case 1:{
                bindTitle(helper, item);
                break;
            }
            case 0:
            default:
                bindRestaurant(helper, item);
                break;
        }

    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int itemType = holder.getItemViewType();

        // Only staggered-grid params carry a full-span flag; under any other layout manager the
        // params are left alone.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;

            if (itemType == 0) {
                p.setFullSpan(false);
            } else {
                p.setFullSpan(true);
            }
        }
    }

    private void bindTitle(BaseViewHolder helper, ShoppingBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
    }

    private void bindRestaurant(BaseViewHolder helper, ShoppingBean item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_location, item.getLocation());
        ProductStarsView starsView = helper.getView(R.id.starsView);
        //starsView
        starsView.bind(item.getScore(), item.getScoreDesc(), item.getCommentCountDesc(), 0);

        //背景图
        ImageLoaderOptions.Builder builder = ImageLoader2.load((ImageView) helper.getView(R.id.iv_img), item.getImgUrl());
        // Shows the product placeholder while the background image loads.
        builder.placeholder(R.drawable.product_holder_middle);
        builder.build().show();

        //labelViews
        LabelScrollViews labelScrollViews = helper.getView(R.id.labelViews);
        // Hands the item's business list to the label strip for display.
        labelScrollViews.setDate(item.getBusinessList());
    }
}
