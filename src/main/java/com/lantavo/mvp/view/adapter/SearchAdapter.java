/*
 * Drives the search results list, which mixes airport rows, lounge rows, a tab strip, an
 * empty-state row and dividers according to each SearchBean's item type. convert sends type 0 to
 * bindAirport, types 1 and 2 to bindLounge and type 3 to bindTabs; types 4 and 5 are inflated with
 * nothing bound. Choosing an airport stores it in AirportCache and closes SearchActivity with
 * RESULT_OK, while lounges and service tags open their action through JsActionDispatcher. Tab taps
 * go back to the activity's selectTab. ServiceTagAdapter and ServiceTagClickListener call back
 * into this adapter through its package-private methods.
 */
package com.lantavo.mvp.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.imageloader.baselibrary.ImageLoaderOptions;
import com.lantavo.arms.utils.DensityUtils;
import app.util.StringUtils;
import com.lantavo.mvp.model.bean.Airport;
import com.lantavo.mvp.model.bean.SearchBean;
import com.lantavo.mvp.view.activity.SearchActivity;
import com.lantavo.webnative.JsActionDispatcher;
import com.lantavo.widget.LabelScrollViews;
import com.lantavo.widget.MyTextView;
import com.lantavo.widget.MyTypeFace;
import com.lantavo.widget.ProductStarsView;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.util.AirportCache;

import java.util.List;

public class SearchAdapter extends BaseMultiItemQuickAdapter<SearchBean, BaseViewHolder> {
    /**
     * Needed for tab selection and for finishing with a result after an airport is picked.
     */
    SearchActivity activity;

    public SearchAdapter(SearchActivity activity, List<SearchBean> data) {
        super(data);

        this.activity = activity;

        // item types: 0 airport, 1 and 2 lounge layout, 3 tabs, 4 empty, 5 divider
        addItemType(1, R.layout.item_home_lounge);
        addItemType(2, R.layout.item_home_lounge);
        addItemType(0, R.layout.item_search_airport);
        addItemType(3, R.layout.item_search_tab);
        addItemType(4, R.layout.item_search_empty);
        addItemType(5, R.layout.item_search_divider);
    }

    // Context of this adapter, used by the service tag adapter for inflation
    Context adapterContext() {
        return mContext;
    }

    private void bindAirport(BaseViewHolder helper, final SearchBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        if (StringUtils.isEmpty(item.getTitle())) {
            // INVISIBLE rather than GONE keeps the title's space, so the rest of the row stays in
            // place whether or not there is a title.
            tvTitle.setVisibility(View.INVISIBLE);
        } else {
            tvTitle.setText(item.getTitle());
            tvTitle.setVisibility(View.VISIBLE);
        }

        LinearLayout layout = helper.getView(R.id.layout_airport);
        helper
                .setText(R.id.tv_airport, item.getAirportName())
                .setText(R.id.tv_city, item.getCityName())
        ;
        TagFlowLayout tagFlowLayout = helper.getView(R.id.tagLayout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAirport(item);
            }
        });

        // A new tag adapter is made on each bind, so the flow layout shows this row's services and
        // its taps refer to this row's SearchBean.
        tagFlowLayout.setAdapter(new ServiceTagAdapter(this, item.getService(), tagFlowLayout, item));

    }

    private void bindLounge(BaseViewHolder helper, final SearchBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_location, item.getLocation());

        ProductStarsView starsView = helper.getView(R.id.starsView);
        // Lounge rows show only the score, with no score description or comment count.
        starsView.bind(item.getScore(), null, null, 0);

        ImageLoaderOptions.Builder builder = ImageLoader2
                .load(helper.getView(R.id.iv_img), item.getImgUrl());

        builder.placeholder(R.drawable.product_holder_middle);
        builder.build().show();

        LabelScrollViews labelViews = helper.getView(R.id.labelViews);
        labelViews.setDate(item.getTags());

        helper.getView(R.id.layout_lounge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAction(item.getAction());
            }
        });

        ImageView imageView = helper.getView(R.id.iv_map);

        if (item.getProductLocation() != null && "1".equals(item.getProductLocation().getState())) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    private void bindTabs(BaseViewHolder helper, final SearchBean item) {
        // One dp in pixels, used to give the tab strip a 15dp bottom padding.
        int dp1 = DensityUtils.dp2px(mContext, 1.0f);

        int index = item.getDefaultType();

        LinearLayout layoutTabs = helper.getView(R.id.layout_tabs);
        layoutTabs.setPadding(0, 0, 0, 15 * dp1);
        // Loops over the child views already in the layout, not over the tabs array. A child past
        // the end of getTabs() keeps whatever text it had, and the child at getDefaultType() is
        // styled as selected.
        for (int i = 0; i < layoutTabs.getChildCount(); i++) {
            final MyTextView textView = (MyTextView) layoutTabs.getChildAt(i);

            if (i < item.getTabs().length) {
                textView.setText(item.getTabs()[i]);
            }

            if (i == index) {
                textView.setSelected(true);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
                textView.setTypeface(MyTypeFace.MEDIUM);
                textView.setTextColor(0xFF202020);
            } else {
                textView.setSelected(false);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                textView.setTypeface(MyTypeFace.NORMAL);
                textView.setTextColor(0xFF9B9B9B);
            }

            // The tab index is stored in the tag and read back on click to tell the activity which
            // tab was chosen.
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.selectTab((int) textView.getTag());
                }
            });
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {
        // Types 4 and 5 match no case, so nothing is bound for them.
        switch (helper.getItemViewType()) {
            case 0: {
                bindAirport(helper, item);
                break;
            }
            case 2: {
                bindLounge(helper, item);
                break;
            }
            case 1: {
                bindLounge(helper, item);
                break;
            }
            case 3: {
                bindTabs(helper, item);
                break;
            }
        }
    }


    /**
     * Copies the name, code and short name into an Airport and saves it in AirportCache, then
     * finishes with RESULT_OK. The result carries no Intent data, so the choice travels only
     * through AirportCache.
     */
    void selectAirport(SearchBean item) {
        Airport airport = new Airport();
        airport.setAirportName(item.getAirportName());
        airport.setAirportCode(item.getAirportCode());
        airport.setAirportShortName(item.getAirportShortName());
        AirportCache.saveAirport(airport);

        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    void openAction(Object action) {
        // A null action is ignored, so a lounge row or tag without one does nothing on tap.
        if (action != null) {
            JsActionDispatcher.dispatchAction(mContext, action, null);
        }
    }
}
