/*
 * Shows restaurants for one airport code taken from the launching intent, loading the plain list
 * plus the filter and food-type options through the presenter when the view is built. A sort tab
 * above the list reports filter changes. Each change empties the adapter, hides the empty view,
 * stores the new parameters and reloads, so a later pull-to-refresh repeats the same query.
 * Presenter callbacks feed results back into the adapter and the sort tab, and hideLoading stops
 * the refresh layout's indicators.
 */
package com.lantavo.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.activity.R;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.arms.widget.refresh.api.RefreshLayout;
import com.lantavo.arms.widget.refresh.listener.OnRefreshLoadMoreListener;
import com.lantavo.mvp.model.result.FilterResult;
import com.lantavo.mvp.model.result.FoodTypeResult;
import com.lantavo.mvp.model.result.RestaurantListResult;
import com.lantavo.mvp.presenter.RestaurantListPresenter;
import com.lantavo.mvp.view.adapter.RestaurantListAdapter;
import com.lantavo.widget.SortTabRestaurant;
import com.lantavo.widget.empty.EmptyView;

import app.contract.RestaurantListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * desc   : 餐厅列表
 */
public class RestaurantListActivity extends BaseActivity<RestaurantListPresenter> implements RestaurantListView {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    SortTabRestaurant sortTab;

    RestaurantListAdapter adapter;

    /**
     * Read once from the "airportCode" extra. It stays null when the intent has no extras, and
     * every presenter call passes it as is.
     */
    String airportCode;

    /**
     * Last parameters reported by the sort tab. Null or empty means the unfiltered list is loaded.
     */
    HashMap<String, Object> filterParams;

    /**
     * Creates the empty view on first use and reuses it after that. True shows it and false hides
     * it, so a reload clears any earlier empty state until new results arrive.
     */
    private void showEmptyView(boolean hasSuggest) {
        if (adapter.getEmptyView() == null) {
            adapter.setEmptyView(new EmptyView(this));
        }
        adapter.getEmptyView().setVisibility(hasSuggest ? View.VISIBLE : View.GONE);
    }

    private void initRecyclerView() {
        adapter = new RestaurantListAdapter();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

    }

    private void initRefreshLayout() {
        // Only pull-to-refresh is enabled, so the layout does not trigger onLoadMore.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh repeats whichever query is current. With filterParams of size 2 it calls
                // loadFilteredList, and with null or an empty map it calls loadList. The third
                // argument is false here, unlike the true used on first load and on filter
                // changes.
                if (filterParams != null && filterParams.size() > 0) {
                    presenter.loadFilteredList(airportCode, filterParams, false);
                } else {
                    presenter.loadList(airportCode, false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_search:
                // Search opens only once an airport code is known, and it passes that code with
                // the type "restaurant" to the product search screen.
                if (airportCode != null) {
                    Intent intent = new Intent(this, ProductSearchActivity.class);
                    intent.putExtra("airportCode", airportCode);
                    intent.putExtra("type", "restaurant");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void hideLoading() {
        // hideLoading gives no hint of which indicator is running, so both are finished.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public RestaurantListPresenter createPresenter() {
        return new RestaurantListPresenter(this);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.restaurant_list_title);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        sortTab = findViewById(R.id.sortTabRestaurant);

        findView(R.id.iv_search, true);
        ImageView map = (ImageView) findView(R.id.iv_map, true);

        // The adapter and the refresh listener are set up before the loads below, so results have
        // an adapter to land in.
        initRecyclerView();
        initRefreshLayout();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            airportCode  = bundle.getString("airportCode");
            bundle.getString("showMap", "0");
        }
        sortTab.setParentView(recyclerView);
        sortTab.setOnSureClickListener(new SortTabRestaurant.SortListener() {
            @Override
            public void onPopupHide() {

            }

            @Override
            public void onParamsChanged(HashMap<String, Object> filterParams) {
                // Old rows are dropped at once so stale results are not shown while the new query
                // runs.
                adapter.setNewData(new ArrayList<>());
                showEmptyView(false);
                RestaurantListActivity.this.filterParams = filterParams;
                if (filterParams != null && filterParams.size() > 0) {
                    presenter.loadFilteredList(airportCode, filterParams, true);
                } else {
                    presenter.loadList(airportCode, true);
                }

            }

            @Override
            public void onDismiss() {
                
            }
        });
        // Three separate requests are made: the list itself, the filter options for the sort tab,
        // and the food types. Their results arrive in showRestaurantList, showFilter and
        // showFoodTypes.
        presenter.loadList(airportCode, true);
        presenter.loadFilterData(airportCode);
        presenter.loadFoods(airportCode);
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_restaurant_list;
    }

    @Override
    public void showRestaurantList(RestaurantListResult data) {
        adapter.setNewData(data.getList());
        // The empty view is enabled after every result, so a result with no rows has something to
        // show.
        showEmptyView(true);
    }

    @Override
    public void showFilter(FilterResult data) {
        sortTab.setFiltrateData(data);
    }

    @Override
    public void showFoodTypes(FoodTypeResult result) {
        sortTab.setFoodData(result);
    }


}
