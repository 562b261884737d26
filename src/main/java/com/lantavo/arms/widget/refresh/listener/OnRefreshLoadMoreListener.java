package com.lantavo.arms.widget.refresh.listener;

import com.lantavo.arms.widget.refresh.api.RefreshLayout;

public interface OnRefreshLoadMoreListener extends OnRefreshListener {

    /**
     * Called when a load-more starts; it runs until refreshLayout.finishLoadMore() or
     * finishLoadMoreWithNoMoreData().
     */
    void onLoadMore(RefreshLayout refreshLayout);
}
