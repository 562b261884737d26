/*
 * Binds LoungeBean cards in a lounge list: name, location, star rating, main image, business
 * labels and working state. A lounge with a label tag also gets a tag icon and a tinted border.
 * The map icon depends on both the showMap flag given at construction and the lounge's location
 * state. Tapping a card dispatches the lounge's action through JsActionDispatcher.
 */
package com.lantavo.mvp.view.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.imageloader.baselibrary.ImageLoaderOptions;
import com.lantavo.mvp.model.bean.LoungeBean;
import com.lantavo.mvp.model.bean.LoungeLableTagBean;
import com.lantavo.webnative.JsActionDispatcher;
import com.lantavo.widget.LabelScrollViews;
import com.lantavo.widget.ProductStarsView;
import com.lantavo.widget.WorkingStateView;

public class LoungeListAdapter extends BaseQuickAdapter<LoungeBean, BaseViewHolder> {

    /**
     * False hides the map icon on every row, whatever the item data says.
     */
    boolean showMap;

    public LoungeListAdapter(boolean showMap) {
        super(R.layout.item_lounge);
        this.showMap = showMap;

        this.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                JsActionDispatcher.dispatchAction(mContext,((LoungeBean)getData().get(position)).getAction(),null);

            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, LoungeBean item) {

        holder.setText(R.id.tv_title, item.getName());
        holder.setText(R.id.tv_location, item.getLocation());
        ProductStarsView starsView = holder.getView(R.id.starsView);
        starsView.bind(item.getScore(), item.getScoreDesc(), item.getCommentCountDesc(), 0);
        ImageView iv_img = holder.getView(R.id.iv_img);
        ImageView iv_tag = holder.getView(R.id.iv_tag);
        View view_border = holder.getView(R.id.view_border);
        ImageLoaderOptions.Builder imgBuilder = ImageLoader2.load(iv_img, item.getImgUrl());
        imgBuilder.placeholder(R.drawable.product_holder_middle);
        imgBuilder.build().show();
        LabelScrollViews lsv_content = holder.getView(R.id.labelViews);
        // The labels come from the business list, where HomeLoungeAdapter uses the tags.
        lsv_content.setDate(item.getBusinessList());
        ((WorkingStateView) holder.getView(R.id.workingStateView)).setDate(item.getWorkingState());
        ImageView iv_map = holder.getView(R.id.iv_map);
        // For example, showMap true with location state "1" shows the icon. State "0", a null
        // location or showMap false hides it.
        if (showMap && item.getProductLocation() != null && "1".equals(item.getProductLocation().getState())){
            iv_map.setVisibility(View.VISIBLE);
        }else {
            iv_map.setVisibility(View.GONE);
        }
        // The tag icon and border change visibility together, so recycled rows don't keep a
        // previous lounge's tag.
        if (item.getLableTag() != null){
            LoungeLableTagBean lableBean = item.getLableTag();
            iv_tag.setVisibility(View.VISIBLE);
            view_border.setVisibility(View.VISIBLE);
            ImageLoaderOptions.Builder tagBuilder = ImageLoader2.load(iv_tag, lableBean.getListIcon());
            tagBuilder.placeholder(R.drawable.transparent);
            tagBuilder.build().show();
            setBorderColor(view_border,lableBean.getBorderColor());
        }else {
            iv_tag.setVisibility(View.GONE);
            view_border.setVisibility(View.GONE);
        }
    }

    /**
     * Tints the border the same way as HomeLoungeAdapter. mutate() detaches the drawable's state
     * so only this row's border changes, and the width is 1dp in pixels. A color string that
     * Color.parseColor cannot read makes it throw.
     */
    private void setBorderColor(View v,String color){
        Drawable drawable = v.getBackground();
        if (drawable != null && drawable instanceof GradientDrawable){
            ((GradientDrawable)drawable.mutate()).setStroke(DensityUtils.dp2px(mContext,1.0f), Color.parseColor(color));
        }
    }
}
