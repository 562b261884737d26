/*
 * Shows the shop list for one airport, taken from the "airportCode" extra, and lets the user
 * filter, refresh and search it. initView binds the views and sets up the adapter and
 * pull-to-refresh. It then asks the presenter for the unfiltered list and for the filter options,
 * whose results come back through showShoppingList and showFilter. The last confirmed filter map
 * is kept in filterParams, so a pull-to-refresh repeats the same query, filtered or not. Load-more
 * is switched off, so each query fills the list in one batch.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.activity.R;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.arms.widget.refresh.api.RefreshLayout;
import com.lantavo.arms.widget.refresh.listener.OnRefreshLoadMoreListener;
import com.lantavo.mvp.model.bean.ShoppingBean;
import com.lantavo.mvp.model.result.FilterResult;
import com.lantavo.mvp.presenter.ShoppingListPresenter;
import com.lantavo.mvp.view.adapter.ShoppingListAdapter;
import com.lantavo.widget.SortTabShop;
import com.lantavo.widget.empty.EmptyView;

import app.contract.ShoppingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShoppingListActivity extends BaseActivity<ShoppingListPresenter> implements ShoppingView {
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    ShoppingListAdapter adapter;
    SortTabShop sortTab;
    /**
     * Last map confirmed in the sort tab. It is null until the first confirm, and a null or empty
     * map means the plain list is loaded.
     */
    HashMap<String, Object> filterParams;
    String airportCode;

    /**
     * The empty view is created once on first use and after that only toggled: it is hidden while
     * a filtered load is pending and shown after each list arrives.
     */
    private void showEmptyView(boolean isRefresh) {
        if (adapter.getEmptyView() == null) {
            adapter.setEmptyView(new EmptyView(this));
        }
        adapter.getEmptyView().setVisibility(isRefresh ? View.VISIBLE : View.GONE);
    }

    private void initAdapter() {
        adapter = new ShoppingListAdapter(null);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initRefresh() {
        // Paging is off, so only onRefresh does any work and onLoadMore is left empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Repeats whichever query was last confirmed. The third argument is false here,
                // while the initial load and the filter confirm pass true.
                if (filterParams != null && filterParams.size() > 0) {
                    presenter.loadFilterList(airportCode, filterParams, false);
                } else {
                    presenter.loadList(airportCode, false);
                }
            }
        });
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_shopping_list;
    }

    @Override
    public ShoppingListPresenter createPresenter() {
        return new ShoppingListPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.shop_list_title);

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        sortTab = findViewById(R.id.sortTabShop);
        findView(R.id.iv_search, true);

        initAdapter();
        initRefresh();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without this extra airportCode stays null. It is still passed to the presenter, but
            // the search icon then does nothing.
            airportCode = bundle.getString("airportCode");
        }

        sortTab.setParentView(recyclerView);
        sortTab.setOnSureClickListener(new SortTabShop.OnSureClickListener() {
            @Override
            public void onReset() {

            }

            @Override
            public void onSure(HashMap<String, Object> filterParam) {
                // The old rows are cleared and the empty view hidden before the request, so stale
                // results are not shown while the filtered list loads.
                adapter.setNewData(new ArrayList<ShoppingBean>());
                showEmptyView(false);

                // Stored before the request so a later pull-to-refresh reuses this exact map. A
                // null or empty map falls back to the plain list.
                filterParams = filterParam;
                if (filterParam == null || filterParam.size() <= 0) {
                    presenter.loadList(airportCode, true);
                } else {
                    presenter.loadFilterList(airportCode, filterParam, true);
                }
            }

            @Override
            public void onDismiss() {

            }
        });

        presenter.loadList(airportCode, true);
        presenter.loadFilterData(airportCode);
    }

    @Override
    public void showFilter(FilterResult result) {
        sortTab.setFiltrateData(result);
    }

    @Override
    public void hideLoading() {
        // Ends both the refresh and the load-more animation, whichever one is running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showShoppingList(List<ShoppingBean> list) {
        adapter.setNewData(list);
        showEmptyView(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.iv_search) {
            // Search needs an airport, so with no airportCode the tap is ignored.
            if (airportCode == null)
                return;

            Intent it = new Intent(this, ProductSearchActivity.class);
            it.putExtra("airportCode", airportCode);
            it.putExtra("type", "shop");
            startActivity(it);
        }
    }
}
