/*
 * Shows a paged list of the user's favourites of one type, given by the "type" argument, by way of
 * CollectListPresenter. The presenter calls back showCollects, showEmpty, onDeleteSuccess and
 * hideLoading. The first load waits until the fragment is visible to the user, and the loaded flag
 * lets it happen only once; later visibility changes trigger a refresh instead. A row's delete
 * button stores its position and asks the presenter to delete the item, and the row is removed in
 * onDeleteSuccess. changeListener is notified on each refresh and after each confirmed delete.
 */
package com.lantavo.mvp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.activity.R;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.arms.widget.refresh.api.RefreshLayout;
import com.lantavo.arms.widget.refresh.listener.OnRefreshLoadMoreListener;
import com.lantavo.mvp.model.result.CollectListResult;
import com.lantavo.mvp.presenter.CollectListPresenter;
import com.lantavo.mvp.view.adapter.CollectionListAdapter;
import com.lantavo.webnative.JsActionDispatcher;
import com.lantavo.widget.SlideRecyclerView;
import com.lantavo.widget.empty.EmptyView;

import app.ui.listener.VoidCallback;
import app.contract.CollectView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表
 */
public class CollectionListFragment extends BaseMvpFragment<CollectListPresenter> implements CollectView {

    private String type;
    /**
     * The page of the latest request: refresh resets it to 1, and load-more increases it before
     * asking.
     */
    private int page = 1;
    /**
     * The same list instance is given to the adapter, so the show methods change it and then
     * notify the adapter.
     */
    private List<CollectListResult.ListBean> dataList = new ArrayList<>();
    private SlideRecyclerView collectList;
    private CollectionListAdapter adapter;
    /**
     * Written by the delete click and read in onDeleteSuccess; it holds the position of the most
     * recent delete click.
     */
    private int selectedPosition;

    @Override
    public void onDeleteSuccess() {
        // The row is removed locally only after the server confirms the delete; then the counts
        // are reloaded, so they include it.
        adapter.getData().remove(selectedPosition);
        adapter.notifyItemRemoved(selectedPosition);
        if (changeListener != null) {
            changeListener.run();
        }
    }

    /**
     * Public and also set through setChangeListener; when it is null, changes are not reported.
     */
    public VoidCallback changeListener;

    /**
     * Marks that the first visible load has started; it is set in loadIfVisible and read by
     * setUserVisibleHint.
     */
    private boolean loaded;

    /**
     * Called from both initData and setUserVisibleHint; whichever first finds the fragment visible
     * starts the one-time load.
     */
    private void loadIfVisible() {
        if (!loaded && getUserVisibleHint()) {
            refreshLayout.autoRefresh();
            loaded = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        com.mabeijianxi.smallvideorecord2.Log.d("type", "" + type);
        isVisible();
        // Checks loaded before loadIfVisible sets it, so a first visible call refreshes through
        // loadIfVisible alone and not twice; later visible calls refresh here.
        if (isVisibleToUser && isVisible() && loaded) {
            refreshLayout.autoRefresh();
        }

        if (isVisibleToUser && isVisible()) {
            loadIfVisible();
        }

    }

    @Override
    public void hideLoading() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public CollectListPresenter createPresenter() {
        return new CollectListPresenter(this);
    }

    public void setChangeListener(VoidCallback changeListener) {
        this.changeListener = changeListener;
    }

    private SmartRefreshLayout refreshLayout;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_collection, null);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        collectList = view.findViewById(R.id.rl_collect);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The arguments must include "type"; it is sent with every page request.
        type = getArguments().getString("type");
        adapter = new CollectionListAdapter(R.layout.item_collection_list, dataList);
        collectList.setAdapter(adapter);

        adapter.setDeleteClickListener(new CollectionListAdapter.DeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                selectedPosition = position;
                // Only records the position and sends the delete request; the row stays until
                // onDeleteSuccess.
                presenter.deleteCollect(dataList.get(position).getCid());
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches the row's action with 101 as the third argument.
                JsActionDispatcher.dispatchAction(context, dataList.get(position)
                        .getAction(), 101);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the next page; showCollects appends it because page is no longer 1.
                page += 1;
                presenter.loadCollectList(page, type);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                presenter.loadCollectList(page, type);
                // Each refresh also notifies the listener, so its owner can reload alongside the
                // list.
                if (changeListener != null) {
                    changeListener.run();
                }
            }


        });

        loadIfVisible();

    }


    @Override
    public void showCollects(CollectListResult result) {
        // Page 1 replaces the list, and later pages append. For example, a refresh clears and then
        // adds page 1, and load-more then appends page 2 after it.
        if (page == 1) {
            dataList.clear();
            adapter.setEmptyView(new EmptyView(context));
        }
        // The result's list is added without a null check.
        dataList.addAll(result.getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        // An empty first page clears the list, while an empty later page keeps the rows already
        // shown; in both cases load-more stops with no more data.
        if (page == 1) {
            dataList.clear();
            adapter.setEmptyView(new EmptyView(context));
            adapter.notifyDataSetChanged();
        }
        refreshLayout.finishLoadMoreWithNoMoreData();
    }
}
