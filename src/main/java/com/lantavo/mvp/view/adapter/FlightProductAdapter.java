/*
 * Shows flight detail content as one list with three kinds of row: titles, services and products,
 * each with its own layout registered by item type. convert dispatches on the view type to a
 * binder for that kind of row. Tapping any row passes that row's action object to
 * JsActionDispatcher. When the RecyclerView uses a GridLayoutManager, a span lookup lets service
 * rows sit side by side.
 */
package com.lantavo.mvp.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.mvp.model.bean.FlightProductBean;
import com.lantavo.webnative.JsActionDispatcher;

import java.util.List;

public class FlightProductAdapter extends BaseMultiItemQuickAdapter<FlightProductBean, BaseViewHolder> {

    public FlightProductAdapter(List<FlightProductBean> mInfoList) {
        super(mInfoList);
        // These type numbers must match what each FlightProductBean returns from getItemType,
        // since the library picks the layout by that value.
        addItemType(1, R.layout.item_flight_detail_title);
        addItemType(2, R.layout.item_flight_detail_service);
        addItemType(3, R.layout.item_flight_detail_product);

        this.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Looks up the tapped item in the adapter's data by position and hands its action
                // to openAction; this applies to all three row types.
                openAction(((FlightProductBean)adapter.getData().get(position)).getAction());

            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, FlightProductBean item) {
        // A view type other than 1, 2 or 3 leaves the row unbound.
        int type = helper.getItemViewType();
        switch (type) {
            case 1:
                convertTitle(helper, item);
                break;
            case 2:
                convertService(helper, item);
                break;
            case 3:
                convertProduct(helper, item);
                break;
        }
    }

    private void convertProduct(BaseViewHolder helper, FlightProductBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_des, item.getDes());
        TextView tv_score = helper.getView(R.id.tv_score);
        // A null or empty score hides the score view. Otherwise the view is shown and filled,
        // which also undoes a hide left over from a recycled row.
        if (TextUtils.isEmpty(item.getScore())){
            tv_score.setVisibility(View.GONE);
        }else {
            tv_score.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_score, item.getScore());
        }
        ImageView iv_img = helper.getView(R.id.iv_img);
        ImageLoader2.load(iv_img, item.getImgUrl()).build().show();
    }

    private void convertService(BaseViewHolder helper, FlightProductBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_des, item.getDes());
        ImageView iv_img = helper.getView(R.id.iv_img);
        ImageLoader2.load(iv_img, item.getImgUrl()).build().show();
    }

    private void convertTitle(BaseViewHolder helper, FlightProductBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView iv_go = helper.getView(R.id.iv_go);
        // The arrow only appears when the title has an action to open.
        if (item.getAction() == null){
            iv_go.setVisibility(View.GONE);
        }else {
            iv_go.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Span sizes are only customised for a grid; any other layout manager gets no lookup.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // The lookup reads getData() each time layout asks for a span size, so it follows
            // later data changes without being set again.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // service items take one column, everything else spans two
                    if (getData() != null && getData().size() > 0 && getData().get(position).getItemType() == 2) {
                        return 1;
                    }
                    return 2;
                }
            });
        }
    }

    /**
     * Sends the action to JsActionDispatcher with the adapter's context; the third argument is
     * always null here.
     */
    private void openAction(Object action){
        JsActionDispatcher.dispatchAction(mContext,action,null);
    }
}
