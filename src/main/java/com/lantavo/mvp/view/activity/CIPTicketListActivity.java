/*
 * Lists the user's CIP vouchers, either those in use (disableStatus "0", the default) or the
 * disabled ones ("1"), in a RecyclerView with pull-to-refresh and load-more. presenter.loadTickets
 * takes the status, an optional airport code and two flags. Results come back through
 * showEquityList, which replaces or appends data and stops paging on a short page. With an airport
 * code, both gestures are off, so only the first load runs. Tapping an in-use voucher opens its
 * detail and sets RESULT_OK for the caller.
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
import com.lantavo.arms.widget.refresh.listener.OnRefreshLoadMoreListener;
import com.lantavo.mvp.model.bean.EquityBean;
import com.lantavo.mvp.model.result.EquityListResult;
import com.lantavo.mvp.presenter.CIPTicketListPresenter;
import com.lantavo.mvp.view.adapter.EquityAdapter;
import com.lantavo.widget.empty.EmptyView;

import app.contract.EquityListView;
import app.util.UserManager;

public class CIPTicketListActivity extends BaseActivity<CIPTicketListPresenter> implements EquityListView {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private EquityAdapter equityAdapter;
    private TextView tvDisable;
    String airportCode;
    /**
     * The status picks the title, whether the link to disabled vouchers shows, whether items open
     * a detail, and the empty-list text.
     */
    String disableStatus = "0";

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_equity_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Stops setup when login is needed, so no views are bound and no list request is made.
        if(UserManager.needLogin(this)) return;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            airportCode = extras.getString("airportCode", null);
            disableStatus = extras.getString("disableStatus", "0");
        }
        tvDisable = findView(R.id.tv_disable, true);
        // On the disabled list, the link to the disabled list is hidden.
        if ("1".equals(disableStatus)) {
            setTitle(R.string.equity_disable_title);
            tvDisable.setVisibility(View.GONE);
        } else {
            setTitle(R.string.cip_ticket_list);
            tvDisable.setVisibility(View.VISIBLE);
        }
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        setupAdapter();
        setupRefresh();
        // The first call passes true for both flags; onRefresh passes true then false, and
        // onLoadMore passes false for both.
        presenter.loadTickets(disableStatus, airportCode, true, true);
    }

    private void setupAdapter() {
        equityAdapter = new EquityAdapter("cip");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(equityAdapter);
        equityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) { // 使用中
                // Disabled vouchers do not open a detail screen.
                if ("0".equals(disableStatus)) {
                    EquityBean item = (EquityBean) adapter.getData().get(position);
                    String userAgentId = item.getUserAgentId();
                    Intent intent = new Intent(context, CIPTicketDetailActivity.class);
                    // CIPTicketDetailActivity reads this extra as the voucher number it loads.
                    intent.putExtra("cipcouponNumber", userAgentId);
                    // A voucher opened for use tells the CIP screen that opened this list to close.
                    setResult(RESULT_OK);
                    startActivity(intent);
                }
            }
        });
    }

    private void setupRefresh() {
        // Filtering by airport disables both gestures.
        if (airportCode != null) {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableRefresh(true);
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout atyLayout) {
                presenter.loadTickets(disableStatus, airportCode, true, false);
            }

            @Override
            public void onLoadMore(RefreshLayout atyLayout) {
                presenter.loadTickets(disableStatus, airportCode, false, false);
            }
        });
    }

    @Override
    public void showEquityList(EquityListResult eqyityResult, boolean refresh) {
        // A refresh replaces the adapter data even with a null list; a load-more only appends a
        // non-null list.
        if (refresh) {
            equityAdapter.setNewData(eqyityResult.getList());
        } else if (eqyityResult.getList() != null) {
            equityAdapter.addData(eqyityResult.getList());
        }
        // Fewer than 10 items marks the last page, e.g. 7 items stop load-more while exactly 10
        // leave it active.
        if (eqyityResult == null || eqyityResult.getList() == null || eqyityResult.getList().size() < 10) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // The empty view is created once, on the first response, with text chosen by the status.
        if (equityAdapter.getEmptyView() == null) {
            EmptyView emptyView = new EmptyView(this);
            emptyView.setEmptyText(getString("1".equals(disableStatus) ? R.string.no_disable_equity_tip : R.string.no_equity_tip));
            emptyView.setEmptyImage(R.drawable.empty_card);
            equityAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void hideLoading() {
        // Ends whichever of refresh or load-more is running, so one method serves both gestures.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public CIPTicketListPresenter createPresenter() {
        return new CIPTicketListPresenter(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_disable:
                Intent intent = new Intent(context, CIPTicketListActivity.class);
                // Opens another instance of this screen for disabled vouchers, without an airport
                // filter.
                intent.putExtra("disableStatus", "1");
                startActivity(intent);
                break;
        }
    }
}
