/*
 * Lists equity cards of one type, either the normal ones or the disabled ones, in a
 * pull-to-refresh RecyclerView. initView checks login, reads the type and disableStatus, picks the
 * title, then wires the adapter and refresh layout before the first presenter load. Results arrive
 * in showEquities, and hideLoading ends any refresh animation. The disabled list is a second
 * instance of this same activity opened with disableStatus "1". Only normal cards open
 * EquityDetailActivity.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.lantavo.mvp.presenter.EquityListPresenter;
import com.lantavo.mvp.view.adapter.EquityAdapter;
import com.lantavo.widget.empty.EmptyView;

import app.contract.EquityView;
import app.util.UserManager;

/**
 * 权益卡列表
 */
public class EquityListActivity extends BaseActivity<EquityListPresenter> implements EquityView {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    TextView tvDisable;

    EquityAdapter adapter;

    /**
     * Null when no extras are passed, and an empty string when extras exist without "type". Either
     * value is handed unchanged to the adapter, the presenter and child screens.
     */
    String type;
    //是否显示失效卡1：是，0：否
    String disableStatus = "0";

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_equity_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // On early return nothing is bound and no load is requested.
        if (UserManager.needLogin(this)) {
            return;
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.containsKey("type") ? bundle.getString("type") : "";

            if ("12".equals(type)) {
                // Title precedence: the type-based title is set first, an explicit "title" extra
                // overrides it, and disableStatus "1" overrides both further down.
                setTitle(getString(R.string.service_vip_equity));
            } else if ("6".equals(type)) {
                setTitle(getString(R.string.car_equity));
            }

            disableStatus = bundle.getString("disableStatus", "0");

            String title = bundle.getString("title");
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }
        }

        tvDisable = (TextView) findView(R.id.tv_disable, true);
        // The disabled-cards instance hides its own entry to the disabled list, so the screens
        // cannot chain into further copies.
        if ("1".equals(disableStatus)) {
            setTitle(R.string.equity_disable_title);
            tvDisable.setVisibility(View.GONE);
        } else {
            tvDisable.setVisibility(View.VISIBLE);
        }

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);

        initAdapter();
        initRefreshLayout();

        // The first load passes true, while pull-to-refresh passes false.
        presenter.loadEquityList(type, disableStatus, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_disable:
                Intent intent = new Intent(context, EquityListActivity.class);
                intent.putExtra("type", type);
                // Keeps the current type, so the disabled list shows the same kind of card.
                intent.putExtra("disableStatus", "1");
                startActivity(intent);
                break;
        }
    }

    @Override
    public EquityListPresenter createPresenter() {
        return new EquityListPresenter(this);
    }

    @Override
    public void hideLoading() {
        // Both are finished because the callback does not know which gesture started the load.
        // Load more is disabled, so usually only the refresh is active.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showEquities(EquityListResult equityListResult) {
        // setNewData replaces the whole list; there is no paging.
        adapter.setNewData(equityListResult.getList());
        // The empty view is built once per adapter. Its text depends on disableStatus, which does
        // not change for the life of this instance.
        if (adapter.getEmptyView() == null) {
            EmptyView emptyView = new EmptyView(this);
            emptyView.setEmptyText(getString("1".equals(disableStatus) ? R.string.no_disable_equity_tip : R.string.no_equity_tip));
            emptyView.setEmptyImage(R.drawable.empty_card);
            adapter.setEmptyView(emptyView);
        }
    }

    private void initAdapter() {
        adapter = new EquityAdapter(type);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                //只有正常状态的卡才能点击查看
                if (!"0".equals(disableStatus)) {
                    return;
                }
                EquityBean equity = (EquityBean) adapter1.getData().get(position);
                Intent intent = new Intent(context, EquityDetailActivity.class);
                // No "use" extra is sent, so the detail screen falls back to false and hides its
                // use entry.
                intent.putExtra("userAgentId", equity.getUserAgentId());
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadEquityList(type, disableStatus, false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
    }
}
