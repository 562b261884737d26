package com.lantavo.mvp.view.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.activity.R;
import com.lantavo.mvp.model.result.FilterResult;
import com.lantavo.mvp.model.result.LoungeListResult;
import com.lantavo.mvp.presenter.LoungeListPresenter;
import com.lantavo.mvp.view.adapter.LoungeListAdapter;
import com.lantavo.widget.empty.EmptyView;

import app.contract.LoungeListView;

/**
 * 休息室列表：the lounges of one airport ("airportCode"), those a card may use when "dragonCode"
 * is given; a tap runs the lounge's action.
 */
public class LoungeListActivity extends BaseActivity<LoungeListPresenter> implements LoungeListView {
    LoungeListAdapter adapter;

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
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LoungeListAdapter(false);
        recyclerView.setAdapter(adapter);
        presenter.loadLoungeList(getIntent().getStringExtra("airportCode"), getIntent().getStringExtra("dragonCode"),
                getIntent().getIntExtra("loungeType", 0), null, true);
    }

    @Override
    public void showFilter(FilterResult result, int flag) {
    }

    @Override
    public void showLoungeList(LoungeListResult result, int flag) {
        adapter.setNewData(result.getList());
        if (adapter.getEmptyView() == null) {
            adapter.setEmptyView(new EmptyView(this));
        }
    }
}
