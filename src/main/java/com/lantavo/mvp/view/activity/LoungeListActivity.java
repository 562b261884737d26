/*
 * Lists lounges for the airport, card code and type read from the intent extras. initView fires
 * two requests together, the unfiltered list and the filter options for the sort tab, and their
 * results come back through showLoungeList and showFilter. A filter choice is stored and reloads
 * the list, and pull-to-refresh reloads with the stored choice. hideLoading ends the refresh
 * animation.
 */
package com.lantavo.mvp.view.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.activity.R;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.mvp.model.result.FilterResult;
import com.lantavo.mvp.model.result.LoungeListResult;
import com.lantavo.mvp.presenter.LoungeListPresenter;
import com.lantavo.mvp.view.adapter.LoungeListAdapter;
import com.lantavo.widget.SortTabLounge;
import com.lantavo.widget.empty.EmptyView;

import app.contract.LoungeListView;

import java.util.HashMap;

/**
 * 休息室列表：the lounges of one airport ("airportCode") of one "loungeType" (0 lounges, 1 meal halls), those a
 * card may use when "dragonCode" is given; sorted and filtered through the sort tab; a tap runs the lounge's action.
 */
public class LoungeListActivity extends BaseActivity<LoungeListPresenter> implements LoungeListView {
    SmartRefreshLayout refreshLayout;
    SortTabLounge sortTab;
    LoungeListAdapter adapter;

    String airportCode;
    String dragonCode;
    int loungeType;
    /**
     * The sort and filter choices of the sort tab, kept so a pull-to-refresh repeats the same query.
     */
    HashMap<String, Object> filterParams;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_lounge_list;
    }

    @Override
    public LoungeListPresenter createPresenter() {
        return new LoungeListPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.lounge);
        airportCode = getIntent().getStringExtra("airportCode");
        dragonCode = getIntent().getStringExtra("dragonCode");
        // A missing extra gives 0, the lounge type.
        loungeType = getIntent().getIntExtra("loungeType", 0);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LoungeListAdapter(false);
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        // Load-more is off: each result replaces the whole list through setNewData, so there are
        // no pages to append.
        refreshLayout.setEnableLoadMore(false);
        // Passes false as the last flag, where the first load and filter loads pass true.
        // filterParams stays null until the first filter choice, so an earlier refresh repeats the
        // unfiltered query.
        refreshLayout.setOnRefreshListener(layout -> presenter.loadLoungeList(airportCode, dragonCode, loungeType, filterParams, false));

        sortTab = findViewById(R.id.sortTabLounge);
        sortTab.setParentView(recyclerView);
        sortTab.setOnSureClickListener(new SortTabLounge.OnSureClickListener() {
            @Override
            public void onFilterCollapse() {
            }

            @Override
            public void onFilterChanged(HashMap<String, Object> params) {
                // Stored before the request so any later refresh sends these same choices.
                filterParams = params;
                presenter.loadLoungeList(airportCode, dragonCode, loungeType, params, true);
            }

            @Override
            public void onDismiss() {
            }
        });

        // Null filters match filterParams' starting value, so the first load and an early refresh
        // ask for the same list.
        presenter.loadLoungeList(airportCode, dragonCode, loungeType, null, true);
        presenter.loadFilterData(airportCode, loungeType);
    }

    @Override
    public void hideLoading() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showFilter(FilterResult result, int flag) {
        // The flag is ignored; every result replaces the tab's filter options.
        sortTab.setFiltrateData(result);
    }

    @Override
    public void showLoungeList(LoungeListResult result, int flag) {
        adapter.setNewData(result.getList());
        // Added once, on the first result, so no empty view appears before data has arrived.
        if (adapter.getEmptyView() == null) {
            adapter.setEmptyView(new EmptyView(this));
        }
    }
}
