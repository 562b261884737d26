/*
 * Loads orders page by page from OrderListPresenter into a ListView inside a SmartRefreshLayout,
 * and receives the presenter's results through the OrderListView callbacks. Pull-to-refresh resets
 * pageNum to 1, and load-more increments it before each loadOrderList request. The callbacks then
 * check pageNum == 1 to decide whether to replace the orders list or append to it. The orders list
 * is the same instance the adapter displays, so the callbacks change it in place and call
 * notifyDataSetChanged.
 */
package com.lantavo.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lantavo.activity.R;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.arms.widget.refresh.api.RefreshLayout;
import com.lantavo.arms.widget.refresh.listener.OnRefreshLoadMoreListener;
import com.lantavo.mvp.model.result.OrderResult;
import com.lantavo.mvp.presenter.OrderListPresenter;
import com.lantavo.mvp.view.activity.OrderListActivity;
import com.lantavo.mvp.view.adapter.OrderListAdapter;
import com.lantavo.webnative.JsActionDispatcher;
import com.lantavo.widget.empty.EmptyView;

import app.contract.OrderListView;
import app.ui.listener.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseMvpFragment<OrderListPresenter> implements
        OrderListView {

    @Override
    public void showEmptyOrders() {
        // Only an empty first page clears the list and shows the empty view; an empty later page
        // keeps the orders already loaded. In both cases load-more is closed with no more data.
        if (pageNum == 1) {
            orders.clear();
            orderAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
        }
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void stopRefresh() {
        // Opens OrderListActivity with this fragment's tab type, then finishes the hosting
        // activity.
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
        context.finish();
    }

    @Override
    public void hideLoading() {
        // hideLoading cannot tell which kind of request finished, so it ends both the load-more
        // and the refresh indicators.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    public void search(String key) {
        // autoRefresh leads to onRefresh, which resets pageNum to 1 and sends the new keyword with
        // the first-page request.
        keyword = key;
        refreshLayout.autoRefresh();
    }

    @Override
    public void showOrderList(List<OrderResult.PageOrderBean> data) {
        // For example, a refresh sets pageNum to 1, so its result replaces the list and scrolls to
        // the top; a load-more with pageNum 2 only appends.
        if (pageNum == 1) {
            orders.clear();
            emptyView.setVisibility(View.GONE);
            listView.smoothScrollToPosition(0);
        }
        orders.addAll(data);
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showMessage(int stringId) {

    }

    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    private OrderListAdapter orderAdapter;
    private EmptyView emptyView;
    private int type; //tab type
    private int pageNum = 1;
    /**
     * The adapter holds this same list, so it must be changed in place rather than replaced.
     */
    private List<OrderResult.PageOrderBean> orders = new ArrayList<>();
    /**
     * Stays empty until search is called, and is sent with every page request.
     */
    private String keyword = "";

    @Override
    public OrderListPresenter createPresenter() {
        return new OrderListPresenter(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_order, container, false);
        return layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments must be non-null here, because the tab type is read without a check.
        type = getArguments().getInt("type");
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        listView = (ListView) findView(R.id.lv_order);
        emptyView = (EmptyView) findView(R.id.no_data);
        orderAdapter = new OrderListAdapter(orders, context);
        listView.setAdapter(orderAdapter);
        orderAdapter.setCancelListener(new StringCallback() {
            @Override
            public void onText(String orderNo) {
                presenter.cancelOrder(orderNo);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes directly into orders, the list the adapter displays, so each
                // row maps to its own order's action.
                JsActionDispatcher.dispatchAction(context, orders.get(position).getAction(), 1);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request so the callbacks see the page being loaded; after
                // one load-more pageNum is 2, and the results are appended.
                pageNum++;
                presenter.loadOrderList(pageNum, type + "", keyword, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                presenter.loadOrderList(pageNum, type + "", keyword, false);
            }
        });
        // Starts the first page load through onRefresh, after all the listeners are in place.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {

    }


}
