/*
 * Shows a paged list of shares for a code, airport code and pm code taken from the intent extras.
 * initView loads page 1, pull-to-refresh resets to page 1, and load-more advances pageIndex before
 * asking ShareListPresenter again. showShareList replaces the adapter data on page 1 and appends
 * on later pages. An empty or missing page steps pageIndex back and ends load-more, and
 * hideLoading stops both indicators.
 */
package com.lantavo.mvp.view.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contract.ShareListView2;
import app.util.StringUtils;

import com.lantavo.activity.R;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.arms.widget.refresh.api.RefreshLayout;
import com.lantavo.arms.widget.refresh.listener.OnRefreshLoadMoreListener;
import com.lantavo.mvp.model.result.ShareListResult;
import com.lantavo.mvp.presenter.ShareListPresenter;
import com.lantavo.mvp.view.adapter.ShareListAdapter;
import com.lantavo.widget.empty.EmptyView;

public class ShareListActivity extends BaseActivity<ShareListPresenter> implements ShareListView2 {

    private RecyclerView recyclerView;
    /**
     * The 1-based page being requested. It is rolled back by one when a page comes back empty:
     * page 4 empty leaves 3, so the next load-more asks for 4 again.
     */
    private int pageIndex = 1;
    private String listCode = "";
    private String airportCode = "";
    private String pmCode = "";
    private SmartRefreshLayout refreshLayout;
    private ShareListAdapter adapter;

    @Override
    public void hideLoading() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void showShareList(ShareListResult result) {
        adapter.setEmptyView(new EmptyView(this));
        if (result != null && result.getList() != null && result.getList().size() != 0) {
            if (pageIndex == 1) {
                adapter.setNewData(result.getList());
            } else {
                adapter.addData(result.getList());
            }
        } else {
            pageIndex--;
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public ShareListPresenter createPresenter() {
        return new ShareListPresenter(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_share_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.share_list_title);
        Bundle bundle = getIntent().getExtras();
        // The three codes are copied only when the code and pmCode keys exist and airportCode is
        // non-empty. Otherwise they stay "", and the first load still runs with those empty codes.
        if (bundle != null && bundle.containsKey("code") && !StringUtils.isEmpty(bundle.getString("airportCode"))
                && bundle.containsKey("pmCode")) {
            listCode = bundle.getString("code");
            airportCode = bundle.getString("airportCode");
            pmCode = bundle.getString("pmCode");
        }
        presenter.loadShares(listCode, airportCode, pmCode, pageIndex);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                presenter.loadShares(listCode, airportCode, pmCode, pageIndex);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                presenter.loadShares(listCode, airportCode, pmCode, pageIndex);
            }
        });
        recyclerView = findViewById(R.id.rv_share_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data, and rows arrive through showShareList.
        adapter = new ShareListAdapter(R.layout.item_share_list, null);
        recyclerView.setAdapter(adapter);
    }
}
