/*
 * Lists the user's shares in a paged list with pull-to-refresh and load-more, and lets a long
 * press on an item child ask to delete that share. initData sets up the list with an empty
 * adapter, wires both gestures to presenter.loadShareList through a page counter, and starts a
 * refresh. showShares replaces rows on page 1 and appends them otherwise, and hideLoading closes
 * both indicators. showToast takes a share id and removes the matching row locally.
 */
package com.lantavo.mvp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.activity.R;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.arms.widget.refresh.api.RefreshLayout;
import com.lantavo.arms.widget.refresh.listener.OnRefreshLoadMoreListener;
import com.lantavo.mvp.model.bean.ShareBean;
import com.lantavo.mvp.model.result.ShareListResult;
import com.lantavo.mvp.presenter.MySharePresenter;
import com.lantavo.mvp.view.adapter.ShareListAdapter;
import com.lantavo.widget.empty.EmptyView;

import app.dialog.NormalDialog;
import app.contract.ShareListView;

import java.util.List;

public class MyShareFragment extends BaseMvpFragment<MySharePresenter> implements ShareListView {


    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ShareListAdapter adapter;
    private int page = 1;

    @Override
    public void showToast(String id) {

        // Linear search by id; id must be non-null because equals is called on it, nothing changes
        // when no row matches, and only the first match is removed.
        List<ShareBean> beanList = adapter.getData();
        for (int i = 0; i < beanList.size(); i++) {
            if (id.equals(beanList.get(i).getId())) {
                // Removing from the adapter's own list and notifying just that position animates
                // one row out instead of reloading the whole list; the break is needed because
                // indices shift after removal.
                adapter.getData().remove(i);
                adapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    @Override
    public void hideLoading() {
        // Both are closed because either a refresh or a load-more may be the request that just
        // ended.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void showShares(ShareListResult result) {

        // Page 1 is a refresh: rows are replaced, the no-more-data state is cleared and the empty
        // view is set for an empty result.
        if (page == 1) {
            adapter.setNewData(result.getList());
            refreshLayout.resetNoMoreData();
            adapter.setEmptyView(new EmptyView(context));

        } else {
            if (result.getList() != null && result.getList().size() > 0) {

                adapter.addData(result.getList());
            } else {
                // An empty later page rolls the counter back, so the next load-more asks for the
                // same page again; for example, page 3 empty leaves page at 2, and the next
                // load-more requests 3 again.
                page--;
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

        }
    }

    @Override
    public MySharePresenter createPresenter() {
        return new MySharePresenter(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_my, null);
        refreshLayout = view.findViewById(R.id.sl_my_share);
        recyclerView = view.findViewById(R.id.rl_my_share_list);

        return view;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                presenter.loadShareList(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                presenter.loadShareList(page);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data and is filled only through showShares.
        adapter = new ShareListAdapter(R.layout.item_share_list, null);
        recyclerView.setAdapter(adapter);

        refreshLayout.autoRefresh();
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                final NormalDialog dialog = new NormalDialog(getActivity());
                dialog.getContentView().setText(R.string.dialog_share_delete);
                dialog.getOkButton().setText(R.string.ok);
                dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured at long-press time; the size check keeps a list
                        // that shrank before OK was tapped from being indexed past its end.
                        if (adapter.getData().size() > position) {
                            presenter.deleteShare(adapter.getData().get(position).getId());
                        }
                        dialog.dismiss();

                    }
                });
                // Returning true marks the long click as consumed.
                return true;
            }
        });
    }
}
