package com.lantavo.arms.widget.refresh.api;

/**
 * The refresh container as its listeners see it: the switches and the calls that end a refresh or
 * a load-more.
 */
public interface RefreshLayout {

    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    /**
     * Starts a refresh as if the user had pulled; false when one is already running or refresh is
     * disabled.
     */
    boolean autoRefresh();

    void finishRefresh();

    void finishLoadMore();

    /**
     * Ends a load-more and stops further ones until resetNoMoreData or the next refresh.
     */
    void finishLoadMoreWithNoMoreData();

    void resetNoMoreData();
}
