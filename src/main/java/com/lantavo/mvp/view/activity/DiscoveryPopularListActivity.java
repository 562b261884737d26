/*
 * Shows popular lounges under two tabs and keeps each tab's list in its own field once loaded.
 * initView reads the starting tab and requests that tab's list. showPopular files each result
 * under whichever tab tabType names at that moment and shows it. Tab clicks reuse a stored list or
 * request a missing one, and onStart makes the title bar transparent.
 */
package com.lantavo.mvp.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.arms.utils.StatusBarUtils;
import com.lantavo.mvp.model.result.SharePopularListResult;
import com.lantavo.mvp.presenter.DiscoveryPopularListPresenter;
import com.lantavo.mvp.view.adapter.LoungerListAdapter;
import com.lantavo.webnative.JsActionDispatcher;
import com.lantavo.widget.empty.EmptyView;

import app.contract.SharePopularView;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门贵宾厅
 * */
public class DiscoveryPopularListActivity extends BaseActivity<DiscoveryPopularListPresenter> implements SharePopularView {

    private RelativeLayout titleLayout;

    private RecyclerView recyclerView;
    private LoungerListAdapter loungerListAdapter;

    private TextView tabOne;
    private TextView tabTwo;
    private List<SharePopularListResult.ListBean> allList;
    private List<SharePopularListResult.ListBean> nearbyList;

    /**
     * Also decides which of the two lists showPopular fills.
     */
    private int tabType = 1; //1 国内，2 国外

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_discovery_lounger_list;
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The "around" extra picks the first tab, 1 for domestic and anything else for overseas;
        // it defaults to 1.
        tabType = getIntent().getIntExtra("around",1);

        // The request is sent before any view is bound.
        presenter.loadPopularList(tabType);

        findView(R.id.iv_back, true);

        tabOne = findView(R.id.tv_tab1, true);
        tabTwo = findView(R.id.tv_tab2, true);
        if (tabType == 1) {
            selectTab(tabOne);
        }else {
            selectTab(tabTwo);
        }

        recyclerView = findViewById(R.id.rl_lounger_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loungerListAdapter = new LoungerListAdapter(R.layout.item_discovery_detail_list, null);
        // The empty view is attached from the start with its default content.
        loungerListAdapter.setEmptyView(new EmptyView(this));
        loungerListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row the adapter shows, which stays the last tab's until the new tab's list
                // arrives.
                JsActionDispatcher.dispatchAction(DiscoveryPopularListActivity.this, loungerListAdapter.getData().get(position).getAction(), null);
            }
        });
        recyclerView.setAdapter(loungerListAdapter);
    }



    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_tab1:
                // tabType is set before the request so showPopular stores the result as this tab's
                // list.
                tabType = 1;
                // Example: the first tap on tab 2 sends a request, while later switches between
                // the tabs reuse allList and nearbyList without loading.
                if (allList == null) {
                    presenter.loadPopularList(tabType);
                }else {
                    loungerListAdapter.setNewData(allList);
                }
                selectTab(tabOne);
                break;
            case R.id.tv_tab2:
                tabType = 2;
                if (nearbyList == null) {
                    presenter.loadPopularList(tabType);
                }else {
                    loungerListAdapter.setNewData(nearbyList);
                }
                selectTab(tabTwo);
                break;
            default:
                break;
        }
    }

    @Override
    public DiscoveryPopularListPresenter createPresenter() {
        return new DiscoveryPopularListPresenter(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Looked up again on every start and given the transparent status bar each time.
        titleLayout = findViewById(R.id.rl_title);
        StatusBarUtils.setTransparent(this, titleLayout);
    }

    @Override
    public void showPopular(List<SharePopularListResult.ListBean> list) {
        if (tabType == 1) {
            allList = list;
            // A null result is stored as an empty list, so the tab counts as loaded and is not
            // requested again.
            if (allList == null) {
                allList = new ArrayList<>();
            }
            loungerListAdapter.setNewData(allList);
        }else {
            nearbyList = list;
            if (nearbyList == null) {
                nearbyList = new ArrayList<>();
            }
            loungerListAdapter.setNewData(nearbyList);
        }
    }

    /**
     * Clears the selected state and colour of both tabs, then marks only the given tab with the
     * selected colour.
     */
    private void selectTab(TextView tabTv) {
        tabOne.setSelected(false);
        tabTwo.setSelected(false);
        tabOne.setTextColor(Color.parseColor("#9B9B9B"));
        tabTwo.setTextColor(Color.parseColor("#9B9B9B"));

        tabTv.setSelected(true);
        tabTv.setTextColor(Color.parseColor("#202020"));
    }
}
