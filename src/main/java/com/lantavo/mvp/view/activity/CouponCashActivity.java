/*
 * Shows the signed-in user's cash coupons as a pull-to-refresh list, either the usable ones or,
 * when started with status "disabled", the disabled ones. initView reads the extras, fills in a
 * missing airport code from the cache, wires the adapter and refresh listener, and then asks the
 * presenter for the list. The presenter answers through showCouponCash and hideLoading. status and
 * airportCode are kept in fields so each refresh repeats the same query. Tapping a row hands that
 * coupon's action to shareContent, and the "disabled" link opens another instance of this screen.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.activity.R;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.arms.widget.refresh.api.RefreshLayout;
import com.lantavo.arms.widget.refresh.listener.OnRefreshListener;
import com.lantavo.mvp.model.bean.CashCouponBean;
import com.lantavo.mvp.model.result.CouponCashResult;
import com.lantavo.mvp.presenter.CouponCashPresenter;
import com.lantavo.mvp.view.adapter.CashCouponAdapter;
import com.lantavo.widget.empty.EmptyView;

import app.contract.CouponCashView;
import app.util.AirportCache;
import app.util.UserManager;

public class CouponCashActivity extends BaseActivity<CouponCashPresenter> implements CouponCashView {

    private TextView disableView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private CashCouponAdapter cashCouponAdapter;
    /**
     * Defaults to "unused" so a start without extras lists usable coupons; only the exact value
     * "disabled" switches the title and hides the link.
     */
    private String status = "unused";
    // 所在机场三字码
    private String airportCode;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_coupon_cash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Returns before any view is looked up when the user must log in, so the view fields stay
        // null and no load is started.
        if(UserManager.needLogin(this)) {
            return;
        }

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // An absent or null extra falls back to "unused".
            status = bundle.getString("status", "unused");
            airportCode = bundle.getString("airportCode");
        }

        disableView = findView(R.id.tv_disable, true);
        // Any status other than "disabled" gets the normal title and a visible link.
        if ("disabled".equals(status)) {
            setTitle(R.string.cash_coupon_disable);
            // The link is hidden on the disabled list, so that list cannot open yet another
            // disabled list.
            disableView.setVisibility(View.GONE);
        } else {
            setTitle(R.string.my_cash_coupon);
            disableView.setVisibility(View.VISIBLE);
        }

        if(airportCode == null){
            // 未传入机场时从缓存获取机场三字码
            airportCode = AirportCache.getCurrentAirport().getAirportCode();
        }

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);

        cashCouponAdapter = new CashCouponAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(cashCouponAdapter);
        // 不使用上拉加载
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh repeats the query with the same airport and status, passing false where
        // the first load at the end of initView passes true.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadCoupons(airportCode, status, false);
            }
        });

        cashCouponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the adapter's current data, so the position matches what
                // setNewData last put on screen.
                CashCouponBean couponBean = (CashCouponBean)adapter.getData().get(position);
                shareContent(couponBean.getAction());
            }
        });

        presenter.loadCoupons(airportCode, status, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_disable:
                // Only status is passed, so the new screen takes its airport from the cache even
                // if this one was started with an airportCode.
                Intent intent = new Intent(context, CouponCashActivity.class);
                intent.putExtra("status", "disabled");
                startActivity(intent);
                break;
        }
    }

    @Override
    public CouponCashPresenter createPresenter() {
        return new CouponCashPresenter(this);
    }

    @Override
    public void showCouponCash(CouponCashResult couponCashResult) {
        // Each result replaces the whole list; there is no paging here.
        cashCouponAdapter.setNewData(couponCashResult.getList());

        // The empty view is attached only when the first result arrives, and only once; later
        // results reuse it.
        if(cashCouponAdapter.getEmptyView() == null){
            EmptyView emptyView = new EmptyView(this);
            emptyView.setEmptyText(getString(R.string.no_cash_coupon));
            emptyView.setEmptyImage(R.drawable.empty_card);
            cashCouponAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void hideLoading() {
        // Ends whichever indicator is running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
