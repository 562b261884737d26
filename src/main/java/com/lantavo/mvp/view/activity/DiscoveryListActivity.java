/*
 * Shows the list of discovery events. initView sets up an empty adapter and asks the presenter,
 * which answers through showDiscoveryList.
 */
package com.lantavo.mvp.view.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.result.DiscoveryListResult;
import com.lantavo.mvp.presenter.DiscoveryListPresenter;
import com.lantavo.mvp.view.adapter.DiscoveryListAdapter;

import app.contract.DiscoveryListView;

import java.util.List;

public class DiscoveryListActivity extends BaseActivity<DiscoveryListPresenter> implements DiscoveryListView {

    private RecyclerView recyclerView;
    private DiscoveryListAdapter adapter;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_discovery_list;
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.discovery_hot_events);
        recyclerView = findViewById(R.id.rl_discovery);
        // Starts with no data until the presenter answers.
        adapter = new DiscoveryListAdapter(R.layout.item_discovery_activity, null);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        presenter.loadDiscoveryList();
    }

    @Override
    public void showDiscoveryList(List<DiscoveryListResult.ListBean> list) {
        // A null or empty result leaves the adapter unchanged, and no empty view is set on this
        // screen.
        if (list != null && list.size() > 0) {
            adapter.setNewData(list);
        }
    }

    @Override
    public DiscoveryListPresenter createPresenter() {
        return new DiscoveryListPresenter(this);
    }

}
