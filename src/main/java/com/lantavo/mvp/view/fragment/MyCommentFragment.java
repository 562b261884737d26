/*
 * Lists the replies the user received in a pull-to-refresh list that loads page by page. The page
 * field is shared by the refresh handler, the load-more handler and showComment. Refresh resets it
 * to 1 and load-more raises it before asking the presenter. showComment reads it to decide whether
 * to replace the rows, append them, or undo the raise and mark the end. autoRefresh at the end of
 * initData triggers the first load. A tap opens ShareCommentDialog for that row's share id.
 */
package com.lantavo.mvp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.activity.R;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.arms.widget.refresh.api.RefreshLayout;
import com.lantavo.arms.widget.refresh.listener.OnRefreshLoadMoreListener;
import com.lantavo.mvp.model.result.CommentResult;
import com.lantavo.mvp.presenter.MyCommentReplyPersenter;
import com.lantavo.mvp.view.adapter.MyCommentAdapter;
import com.lantavo.widget.empty.EmptyView;

import app.contract.CommentView;
import app.dialog2.ShareCommentDialog;
import app.ui.listener.OpenCloseCallback;

/**
 * Shows the replies the user received as a paged list; a tap opens the share they belong to.
 */
public class MyCommentFragment extends BaseMvpFragment<MyCommentReplyPersenter> implements CommentView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MyCommentAdapter adapter;
    private int page = 1;

    @Override
    public MyCommentReplyPersenter createPresenter() {
        return new MyCommentReplyPersenter(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so the layout_ attributes of the layout's root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_my, null);
        refreshLayout = view.findViewById(R.id.sl_my_share);
        recyclerView = view.findViewById(R.id.rl_my_share_list);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts with no rows; every row comes from showComment.
        adapter = new MyCommentAdapter(R.layout.item_comment, null);
        // The dialog gets the share id of the tapped row, read from the adapter's current data at
        // tap time.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> new ShareCommentDialog(context,
                adapter.getData().get(position).getShareId(), new OpenCloseCallback() {
            @Override
            public void onOpen() {
            }

            @Override
            public void onClose() {
            }
        }).show());
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request. If that page comes back empty,
                // showComment steps it back. Example: page 3 empty, page returns to 2, and the
                // next load-more asks for 3 again.
                page++;
                presenter.loadReplies(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                presenter.loadReplies(page);
            }
        });
        // autoRefresh goes through onRefresh, so the first load also starts at page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void showComment(CommentResult result) {
        // The presenter has no completion callback, so the spinners stop here.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Page 1 replaces everything shown. resetNoMoreData allows load-more again after an
        // earlier end was reached.
        if (page == 1) {
            adapter.setNewData(result.getList());
            adapter.setEmptyView(new EmptyView(context));
            refreshLayout.resetNoMoreData();
        } else if (result.getList() != null && result.getList().size() > 0) {
            adapter.addData(result.getList());
        } else {
            // An empty later page is asked for again by the next load-more.
            page--;
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
