/*
 * Builds a mixed list from DiscoveryBean items whose type picks one of six layouts: title, single
 * activity, see-all link, popular lists, month stars and share. convert switches on the row's view
 * type and hands the row to a bind method, which casts the item's object to the class that layout
 * expects. Activity rows and list entries open their targets through JsActionDispatcher, and
 * see-all links start list activities. Each tap handled here also logs an analytics event. Rows
 * that build child views by hand clear their container first, because rows are recycled.
 */
package com.lantavo.mvp.view.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.arms.image.ImageLoader2;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.mvp.model.bean.DiscoveryBean;
import com.lantavo.mvp.model.bean.ShareBean;
import com.lantavo.mvp.model.result.DiscoveryListResult;
import com.lantavo.mvp.model.result.ShareMonthStarResult;
import com.lantavo.mvp.model.result.SharePopularListResult;
import com.lantavo.mvp.view.activity.DiscoveryListActivity;
import com.lantavo.mvp.view.activity.DiscoveryPopularListActivity;
import com.lantavo.webnative.JsActionDispatcher;
import com.lantavo.widget.MyShareLayout;

import app.util.AnalyticsTracker;

import java.util.List;

public class DiscoveryAdapter extends BaseMultiItemQuickAdapter<DiscoveryBean, BaseViewHolder> {

    /**
     * convert switches on these same type numbers, so a new row type needs both a layout here and
     * a case there.
     */
    public DiscoveryAdapter(List<DiscoveryBean> data) {
        super(data);

        // 0 标题，1 单个活动，2 查看全部，3 热门榜单，4 本月之星，5 分享
        addItemType(1, R.layout.item_discovery_activity);
        addItemType(0, R.layout.item_discovery_title);
        addItemType(2, R.layout.item_discovery_check_all);
        addItemType(3, R.layout.item_discovery_lounge);
        addItemType(4, R.layout.item_discovery_star);
        addItemType(5, R.layout.item_discovery_share);
    }

    // 查看全部活动
    private void bindBannerAll(BaseViewHolder helper, DiscoveryBean item) {

        // A new listener is set on each bind, replacing any earlier one on the recycled row.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsTracker.onEvent(mContext, "8.0FindBannerAll");
                Intent intent = new Intent(mContext, DiscoveryListActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    // 单个活动
    private void bindBanner(BaseViewHolder holder, DiscoveryBean item) {

        // Type 1 rows must carry a DiscoveryListResult.ListBean; any other object makes this cast
        // throw ClassCastException.
        DiscoveryListResult.ListBean listBean = (DiscoveryListResult.ListBean) item.getObject();

        // The listener captures this bind's listBean and replaces the previous listener, so a
        // recycled row dispatches the action of the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.onEvent(mContext, "8.0FindBanner", listBean.getMainTitle());
                JsActionDispatcher.dispatchAction(mContext, listBean.getAction(), null);
            }
        });

        holder.setText(R.id.tv_activity_name, listBean.getMainTitle())
                .setText(R.id.tv_activityt_content, listBean.getSubTitle());

        ImageLoader2
                .load(holder.getView(R.id.iv_activity_pic), listBean.getImageUrl())
                .build()
                .show();

        // The tip image is loaded only when prop is non-empty. Otherwise iv_tips is hidden, so a
        // recycled row does not show the previous item's image.
        if (listBean.getProp() != null && !listBean.getProp().equals("")) {
            holder.setGone(R.id.iv_tips, true);
            ImageLoader2
                    .load(holder.getView(R.id.iv_tips), listBean.getProp())
                    .build()
                    .show();
        } else {
            holder.setGone(R.id.iv_tips, false);
        }
    }

    // 国内、国外热门榜单
    private void bindPopularLists(BaseViewHolder holder, DiscoveryBean item) {

        LinearLayout layout = holder.getView(R.id.layout_container);
        // The recycled row may still hold the lists added for an earlier item. Clearing it first
        // stops lists piling up on each rebind.
        layout.removeAllViews();

        // Type 3 rows must carry a SharePopularListResult.
        SharePopularListResult popularListResult = (SharePopularListResult) item.getObject();

        // The first list added gets the 14 dp margin. If the home list is non-empty, it leads with
        // 14 and the abroad list follows with 0. If it is empty, only the abroad list is added,
        // with 14.
        if (popularListResult.getHomeList().size() > 0) {
            addPopularList(layout, popularListResult.getHomeList(), mContext.getResources().getString(R.string.territory_list), 14);
            addPopularList(layout, popularListResult.getAbroadList(), mContext.getResources().getString(R.string.abroad_list), 0);
        } else {
            addPopularList(layout, popularListResult.getAbroadList(), mContext.getResources().getString(R.string.abroad_list), 14);
        }
    }

    /**
     * Adds nothing for an empty list. Otherwise it inflates one titled section holding its own
     * PopularListAdapter over list and a see-all link, then appends the section to layout.
     */
    private void addPopularList(LinearLayout layout, List<SharePopularListResult.ListBean> list, String title, int topMarginDp) {
        if (list.size() > 0) {
            View listView = View.inflate(mContext, R.layout.item_discovery_list, null);
            TextView tvTitle = listView.findViewById(R.id.tv_title);
            RecyclerView recyclerView = listView.findViewById(R.id.rl_list);
            LinearLayout llListCheck = listView.findViewById(R.id.ll_list_check);
            BaseQuickAdapter cashCouponAdapter = new PopularListAdapter(R.layout.item_discovery_list_list, list);
            // Comparing title with the territory_list string decides which analytics event is
            // logged. The tapped entry's action is then dispatched.
            cashCouponAdapter.setOnItemClickListener((baseQuickAdapter, view1, position) -> {
                if (title.equals(mContext.getResources().getString(R.string.territory_list))) {
                    AnalyticsTracker.onEvent(mContext, "8.0FindDomesticlist");
                } else {
                    AnalyticsTracker.onEvent(mContext, "8.0FindOcerseaslist");
                }
                JsActionDispatcher.dispatchAction(mContext, list.get(position).getAction(), null);

            });
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(cashCouponAdapter);
            tvTitle.setText(title);

            llListCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (title.equals(mContext.getResources().getString(R.string.territory_list))) {
                        AnalyticsTracker.onEvent(mContext, "8.0FindDomesticlist");
                    } else {
                        AnalyticsTracker.onEvent(mContext, "8.0FindOcerseaslist");
                    }
                    Intent intent = new Intent(mContext, DiscoveryPopularListActivity.class);
                    // The same title check sends around=1 for the domestic list and 2 for any
                    // other title.
                    intent.putExtra("around", title.equals(mContext.getResources().getString(R.string.territory_list))?1:2);
                    mContext.startActivity(intent);
                }
            });

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // dp2px turns topMarginDp into pixels. Because setMargins takes left, top, right,
            // bottom, the value becomes the section's left margin.
            layoutParams.setMargins(DensityUtils.dp2px(mContext, topMarginDp), 0, 0, 0);
            listView.setLayoutParams(layoutParams);
            layout.addView(listView);

        }
    }

    // share
    private void bindShare(BaseViewHolder holder, DiscoveryBean item) {

        MyShareLayout myShareLayout = holder.getView(R.id.share);
        // Type 5 rows must carry a ShareBean.
        myShareLayout.bindShare((ShareBean) item.getObject());
    }

    /**
     * Nested adapter for one popular list; each entry shows a rank image, a picture, a name and a
     * city.
     */
    private class PopularListAdapter extends BaseQuickAdapter<SharePopularListResult.ListBean, BaseViewHolder> {
        public PopularListAdapter(int layoutResId, List<SharePopularListResult.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SharePopularListResult.ListBean item) {

            ImageLoader2
                    .load(helper.getView(R.id.iv_crown), item.getSortImgUrl())
                    .build()
                    .show();

            ImageLoader2
                    .load(helper.getView(R.id.iv_pic), item.getImgUrl())
                    .build()
                    .show();

            helper.setText(R.id.tv_lounge_name, item.getName());
            helper.setText(R.id.tv_lounge_address, item.getCityName());
        }
    }


    // 本月之星
    private void bindMonthStars(BaseViewHolder holder, DiscoveryBean item) {

        LinearLayout layout = holder.getView(R.id.ll_star);
        // Cleared first so a rebound row shows only this item's stars, not those of an earlier
        // item.
        layout.removeAllViews();

        // Type 4 rows must carry a ShareMonthStarResult.
        ShareMonthStarResult bean = (ShareMonthStarResult) item.getObject();

        // Adds one star view per list entry; an empty list leaves the row empty.
        for (int i = 0; i < bean.getList().size(); i++) {
            addMonthStarView(layout, bean.getList().get(i));
        }
    }

    // 添加一个本月之星
    private void addMonthStarView(LinearLayout layout, ShareMonthStarResult.ListBean item) {
        View view = View.inflate(mContext, R.layout.item_discovery_month_star, null);


        ImageLoader2
                .load(view.findViewById(R.id.iv_image), item.getImgUrl())
                .build()
                .show();


        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvContent = view.findViewById(R.id.tv_content);

        tvTitle.setText(item.getTitle());
        tvName.setText(item.getUserName());
        tvContent.setText(item.getDesc());

        // Every star gets layout weight 1, so the stars split the container's spare space equally.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(view);
    }


    // 标题
    private void bindTitle(BaseViewHolder holder, DiscoveryBean item) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(item.getTitle());

    }


    @Override
    protected void convert(BaseViewHolder helper, DiscoveryBean item) {

        // A type outside 0 to 5 matches no case, and the row is left unbound.
        switch (helper.getItemViewType()) {
            case 1:
                bindBanner(helper, item);
                break;
            case 0:
                bindTitle(helper, item);
                break;
            case 2:
                bindBannerAll(helper, item);
                break;
            case 3:
                bindPopularLists(helper, item);
                break;
            case 4:
                bindMonthStars(helper, item);
                break;
            case 5:
                bindShare(helper, item);
                break;
        }
    }
}
