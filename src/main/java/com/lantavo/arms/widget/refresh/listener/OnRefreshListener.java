package com.lantavo.arms.widget.refresh.listener;

import com.lantavo.arms.widget.refresh.api.RefreshLayout;

public interface OnRefreshListener {

    /**
     * Called when a refresh starts; the refresh runs until refreshLayout.finishRefresh().
     */
    void onRefresh(RefreshLayout refreshLayout);
}
