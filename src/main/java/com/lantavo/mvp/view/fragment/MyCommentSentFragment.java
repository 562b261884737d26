/*
 * Shows the user's sent comments in a paged list with pull-to-refresh and load-more, and opens a
 * share dialog for a tapped comment. initData wires both gestures to presenter.loadSentComments
 * through the shared page counter, then starts a refresh. Results come back through showComment,
 * which builds the adapter on the first result and afterwards replaces or appends rows depending
 * on page.
 */
package com.lantavo.mvp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.activity.R;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.arms.widget.refresh.api.RefreshLayout;
import com.lantavo.arms.widget.refresh.listener.OnRefreshLoadMoreListener;
import com.lantavo.mvp.model.result.CommentResult;
import com.lantavo.mvp.presenter.MyCommentSentPersenter;
import com.lantavo.mvp.view.adapter.MyCommentAdapter;
import com.lantavo.widget.empty.EmptyView;

import app.dialog2.ShareCommentDialog;
import app.ui.listener.OpenCloseCallback;
import app.contract.CommentView;

public class MyCommentSentFragment extends BaseMvpFragment<MyCommentSentPersenter> implements CommentView {


    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MyCommentAdapter adapter;
    /**
     * Page number sent with each request: reset to 1 on refresh and incremented before each
     * load-more; it is not rolled back when a page comes back empty.
     */
    private int page = 1;
    private ShareCommentDialog shareDialog;

    @Override
    public MyCommentSentPersenter createPresenter() {
        return new MyCommentSentPersenter(this);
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
        page = 1;
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                presenter.loadSentComments(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                presenter.loadSentComments(page);
            }
        });
        // Starts a refresh through the listener above, so the first request goes out with page 1.
        refreshLayout.autoRefresh();
    }
    @Override
    public void showComment(CommentResult result) {
        // Both indicators are closed because one callback serves refresh and load-more, and either
        // may be the pending one.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // The first result only builds the adapter, so the empty-list check further down runs on
        // later results only.
        if (adapter == null) {

            adapter = new MyCommentAdapter(R.layout.item_comment, result.getList());
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The share id is read from the tapped row at tap time, and each tap builds a
                    // new dialog that replaces the previous shareDialog reference.
                    shareDialog = new ShareCommentDialog(context, ((CommentResult.ListBean) adapter.getData().get(position)).getShareId(), new OpenCloseCallback() {
                        @Override
                        public void onOpen() {

                        }

                        @Override
                        public void onClose() {

                        }
                    });
                    shareDialog.show();

                }
            });
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(new EmptyView(context));

        } else {

            // Page 1 means a refresh: rows are replaced and the no-more-data state is cleared so
            // load-more works again.
            if (page == 1) {
                recyclerView.setAdapter(adapter);
                adapter.setEmptyView(new EmptyView(context));
                adapter.setNewData(result.getList());
                refreshLayout.resetNoMoreData();
            } else if (result.getList() != null) {
                adapter.addData(result.getList());
            }
            // A null or empty result stops further load-more; for example, if page 3 returns no
            // items, the footer switches to its no-more-data state and page stays at 3.
            if (result.getList() == null || result.getList().size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

    }

    @Override
    public void hideLoading() {

    }
}
