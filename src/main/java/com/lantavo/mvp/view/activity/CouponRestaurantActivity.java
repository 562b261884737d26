/*
 * Lists the user's restaurant coupons in pages, with pull-to-refresh and load-more, in one of
 * three modes picked by the disableStatus extra: "0" usable, "1" invalid and "3" disabled. An
 * optional resCode extra is carried into every presenter call, the detail screen and the link
 * screen. Loading starts in onResume, not initView, so the list is fetched again each time the
 * screen returns to the foreground. showCoupons either replaces or appends a page, detects the
 * last page, attaches the empty view once and shows or hides the buy button. Tapping a usable
 * coupon opens CouponRestaurantDetailActivity.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.activity.R;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.arms.widget.refresh.api.RefreshLayout;
import com.lantavo.arms.widget.refresh.listener.OnRefreshLoadMoreListener;
import com.lantavo.mvp.model.bean.RestaurantCouponBean;
import com.lantavo.mvp.model.result.RestaurantCouponResult;
import com.lantavo.mvp.presenter.CouponRestaurantPresenter;
import com.lantavo.mvp.view.adapter.RestaurantCouponAdapter;
import com.lantavo.widget.empty.EmptyView;

import app.contract.RestaurantCouponView;
import app.util.UserManager;

public class CouponRestaurantActivity extends BaseActivity<CouponRestaurantPresenter>
        implements RestaurantCouponView {

    private TextView disableView;
    private Button buyButton;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RestaurantCouponAdapter restaurantCouponAdapter;
    /**
     * Null when the extra is absent.
     */
    private String resCode;
    // 0 可用飞券， 1 失效飞券
    private String disableStatus = "0";
    /**
     * Taken from the latest result's buy info and handed to shareContent when the buy button is
     * tapped.
     */
    private Object buyAction;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_restaurant_coupon;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // When login is needed, no views are set up here. After the user logs in and comes back,
        // onResume finds the adapter still null and calls initView again.
        if(UserManager.needLogin(this)) {
            return;
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Only read when present, so a start without resCode leaves the field null.
            if(bundle.containsKey("resCode")) {
                resCode = bundle.getString("resCode");
            }
            // An absent or null extra means "0", the usable list.
            disableStatus = bundle.getString("disableStatus", "0");
        }

        disableView = findView(R.id.tv_disable, true);
        // Modes "1" and "3" are both reached through the link below, and both hide it so the chain
        // stops there.
        if ("1".equals(disableStatus)) {
            setTitle(R.string.coupon_restaurant_invalid);
            disableView.setVisibility(View.GONE);
        } else if ("3".equals(disableStatus)) {
            setTitle(R.string.coupon_restaurant_disable);
            disableView.setVisibility(View.GONE);
        }else {
            setTitle(R.string.user_coupon_restaurant);
            disableView.setVisibility(View.VISIBLE);

            // The link text matches where onClick will go: without resCode to mode "1", with
            // resCode to mode "3".
            if (TextUtils.isEmpty(resCode)) {
                disableView.setText(R.string.coupon_restaurant_invalid_look);
            }else {
                disableView.setText(R.string.coupon_restaurant_disable_look);
            }
        }

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);

        buyButton = this.findView(R.id.btn_buy, true);
        // Hidden until showCoupons receives a buy action.
        buyButton.setVisibility(View.GONE);

        // Views and listeners only; the first load comes from onResume.
        initAdapter();
        initRefreshListener();
    }

    private void initAdapter() {
        restaurantCouponAdapter = new RestaurantCouponAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(restaurantCouponAdapter);

        restaurantCouponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RestaurantCouponBean couponBean = (RestaurantCouponBean) adapter.getData().get(position);
                // Status 0 opens the detail screen and statuses 1 and 2 show messages. Any other
                // status shows a message only when resCode is set, and otherwise the tap does
                // nothing.
                if (couponBean.getStatus() == 0) {
                    Intent intent = new Intent(context, CouponRestaurantDetailActivity.class);
                    // resCode is added only when present; couponCode is always added.
                    if (resCode != null) {
                        intent.putExtra("resCode", resCode);
                    }
                    intent.putExtra("couponCode", couponBean.getCouponCode());
                    startActivity(intent);
                } else if (couponBean.getStatus() == 1) {
                    showMessage(R.string.restaurant_coupon_used);
                } else if (couponBean.getStatus() == 2) {
                    showMessage(R.string.restaurant_coupon_expired);
                } else {
                    if (!TextUtils.isEmpty(resCode)) {
                        showMessage(R.string.coupon_restaurant_not_here);
                    }
                }
            }
        });
    }

    private void initRefreshListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts over through reloadCoupons, while load-more appends through
                // loadRestaurantCoupons; both use the same resCode and mode.
                presenter.reloadCoupons(resCode, disableStatus, false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadRestaurantCoupons(resCode, disableStatus, false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.tv_disable:
                Intent intent = new Intent(context, CouponRestaurantActivity.class);
                // Put even when null; the new screen then finds the key, reads null and behaves as
                // if no resCode was given.
                intent.putExtra("resCode",resCode);
                // Example: resCode null opens mode "1" (invalid); a non-empty resCode opens mode
                // "3" (disabled).
                if (TextUtils.isEmpty(resCode)) {
                    intent.putExtra("disableStatus", "1");
                }else {
                    intent.putExtra("disableStatus", "3");
                }
                startActivity(intent);
                break;
            case R.id.btn_buy:
                // buyAction is only set alongside making this button visible.
                shareContent(buyAction);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume while logged in, so returning from the detail screen reloads from
        // the first page.
        if(UserManager.isLogin()) {
            if (restaurantCouponAdapter == null) {
                // Covers the case where the first initView returned early for login.
                initView(null);
            }
            // Passes true, where pull-to-refresh passes false.
            presenter.reloadCoupons(resCode, disableStatus, true);
        }
    }

    @Override
    public CouponRestaurantPresenter createPresenter() {
        return new CouponRestaurantPresenter(this);
    }

    @Override
    public void showCoupons(RestaurantCouponResult result, boolean isReload) {
        if(isReload) {
            // A reload replaces the data, clears the no-more-data state left by an earlier short
            // page, and scrolls back to the top.
            restaurantCouponAdapter.setNewData(result.getList());
            refreshLayout.resetNoMoreData();
            recyclerView.scrollToPosition(0);
        }else if (result.getList() != null) {
            // A null list on an append is ignored.
            restaurantCouponAdapter.addData(result.getList());
        }

        // Fewer than 10 items marks the end. Example: a page of 7 stops load-more, and a page of
        // 10 keeps it on. A null list also ends load-more.
        if(result.getList() == null || result.getList().size() < 10) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

        // The empty text is chosen from the mode on the first result only; unknown modes fall
        // through to the usable-coupon text.
        if(restaurantCouponAdapter.getEmptyView() == null){
            String titles = "";
            switch (disableStatus) {
                case "1":
                    titles = getString(R.string.no_unuse_coupon);

                    break;
                case "3":
                    titles = getString(R.string.no_disable_coupon);
                    break;
                case "0"://可用餐厅飞券
                default:
                    titles = getString(R.string.restaurant_coupon_empty);
                    break;
            }

            EmptyView emptyView = new EmptyView(this);
            emptyView.setEmptyText(titles);
            emptyView.setEmptyImage(R.drawable.empty_card);
            restaurantCouponAdapter.setEmptyView(emptyView);
        }

        // Checked on every result, so a later result without a buy action hides the button again
        // while buyAction keeps its old value.
        if (result.getBuyInfo() != null && result.getBuyInfo().getAction() != null) {
            buyButton.setVisibility(View.VISIBLE);
            buyAction = result.getBuyInfo().getAction();
        } else {
            buyButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        // Ends both indicators, since either refresh or load-more may have triggered the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
