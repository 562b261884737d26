/*
 * Shows the cash coupons that apply to an order and returns the chosen one to the caller. initView
 * reads the order from the intent, sets up the list and asks the presenter for coupons.
 * showCashCoupons shows the usable ones and offers a link to the unusable ones.
 * showDisabledCoupons swaps the list to the unusable coupons, and back returns to the usable list
 * before it closes the screen.
 */
package com.lantavo.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.activity.R;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.arms.widget.refresh.api.RefreshLayout;
import com.lantavo.arms.widget.refresh.listener.OnRefreshListener;
import com.lantavo.mvp.model.bean.CashCouponBean;
import com.lantavo.mvp.model.result.PayCashCouponResult;
import com.lantavo.mvp.presenter.PayCashCouponPresenter;
import com.lantavo.mvp.view.adapter.CashCouponAdapter;
import com.lantavo.widget.empty.EmptyView;

import app.contract.PayCashCouponView;

import java.util.List;

public class PayCashCouponActivity extends BaseActivity<PayCashCouponPresenter> implements PayCashCouponView {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private CashCouponAdapter couponAdapter;
    private TextView disableTipView;
    private PayCashCouponResult cashCouponResult;
    private String orderNo, orderAmount, orderType;
    /**
     * The value 0 means the usable list is shown and 1 means the disabled list is shown.
     * onBackPressed checks it to choose between returning to the usable list and closing.
     */
    private int pageState = 0; // 1 表示正在显示不可用的代金券

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.my_cash_coupon);

        orderNo = getIntent().getStringExtra("orderNo");
        orderAmount = getIntent().getStringExtra("orderAmount");
        orderType = getIntent().getStringExtra("orderType");

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        Button noUseButton = (Button) findView(R.id.btn_no_use, true);
        disableTipView = (TextView) findView(R.id.tv_disable, true);
        disableTipView.setVisibility(View.GONE);

        couponAdapter = new CashCouponAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(couponAdapter);
        // Only pull-to-refresh is enabled. It reloads with the flag false, while the first load in
        // initView passes true.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadCashCouponList(orderType, orderAmount, orderNo, false);
            }
        });

        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CashCouponBean item = (CashCouponBean) adapter.getData().get(position);
                // Status 0 is usable: the coupon id and its favour description are returned as
                // faceValue with RESULT_OK. Status 1 shows "used", status 2 shows "expired", and
                // any other status shows the item's own description if it has one.
                if (item.getStatus() == 0) {
                    Intent data = new Intent();
                    data.putExtra("id", item.getId());
                    data.putExtra("faceValue", item.getFavorDesc());
                    setResult(Activity.RESULT_OK, data);
                    finish();
                } else if (item.getStatus() == 1) {
                    showMessage(R.string.has_been_use);
                } else if (item.getStatus() == 2) {
                    showMessage(R.string.expired);
                } else if (item.getDesc() != null) {
                    showTextMessage(item.getDesc());
                }
            }
        });

        presenter.loadCashCouponList(orderType, orderAmount, orderNo, true);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_pay_cash_coupon;
    }

    @Override
    public PayCashCouponPresenter createPresenter() {
        return new PayCashCouponPresenter(this);
    }

    @Override
    public void showCashCoupons(PayCashCouponResult result) {
        setTitle(R.string.my_cash_coupon);
        // A null result or a missing usable section leaves the page unchanged. Otherwise the
        // usable list is shown and refresh is turned back on.
        if (result != null && result.getAble() != null) {
            pageState = 0;
            refreshLayout.setEnableRefresh(true);
            cashCouponResult = result;
            couponAdapter.setNewData(result.getAble().getList());
            // The empty view is created only once, and later calls reuse it.
            if (couponAdapter.getEmptyView() == null) {
                EmptyView emptyView = new EmptyView(this);
                emptyView.setEmptyText(getString(R.string.no_cash_coupon));
                emptyView.setEmptyImage(R.drawable.empty_card);
                couponAdapter.setEmptyView(emptyView);
            }
            // The disabled-coupon link appears only when there are unusable coupons, and is
            // hidden otherwise.
            if (result.getUnable() != null && result.getUnable().getList() != null
                    && result.getUnable().getList().size() > 0) {
                disableTipView.setVisibility(View.VISIBLE);
            } else {
                disableTipView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void hideLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_disable:
                // Relies on cashCouponResult being set, which happens only once showCashCoupons
                // has received a usable section; the link is shown only when there are unusable
                // coupons.
                showDisabledCoupons(cashCouponResult.getUnable().getList());
                break;
            case R.id.btn_no_use:
                // "No coupon" returns RESULT_OK with an empty id and faceValue, so the caller can
                // clear a coupon chosen earlier.
                Intent data = new Intent();
                data.putExtra("id", "");
                data.putExtra("faceValue", "");
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
        }
    }

    /**
     * Disabled coupons are for viewing only: the title changes, the link hides and refresh is
     * turned off until the usable list is shown again.
     */
    public void showDisabledCoupons(List<CashCouponBean> list) {
        pageState = 1;
        couponAdapter.setNewData(list);
        setTitle(R.string.cash_coupon_disable);
        disableTipView.setVisibility(View.GONE);
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onBackPressed() {
        if (pageState == 1) {
            // On the disabled list, back redraws the stored usable result instead of leaving the
            // screen.
            showCashCoupons(cashCouponResult);
        } else {
            super.onBackPressed();
        }
    }

}
