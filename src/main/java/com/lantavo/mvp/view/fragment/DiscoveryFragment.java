/*
 * Shows one scrolling list built from four sections that arrive separately from
 * DiscoveryPresenter: showDiscoveries fills the top, showHotDiscoveries the middle,
 * showNewDiscoveries the lower block and showRecommendedDiscoveries the paged bottom block. A
 * section's start index in the adapter is the sum of the counts of the sections above it, so each
 * callback removes its old items and inserts the new ones at that index. Pull-to-refresh restarts
 * paging at 1, while load-more requests the next bottom page; isRefresh tells the bottom callback
 * whether to replace or append.
 */
package com.lantavo.mvp.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.activity.R;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.utils.StatusBarUtils;
import com.lantavo.arms.widget.refresh.SmartRefreshLayout;
import com.lantavo.arms.widget.refresh.api.RefreshLayout;
import com.lantavo.arms.widget.refresh.listener.OnRefreshLoadMoreListener;
import com.lantavo.mvp.model.bean.DiscoveryBean;
import com.lantavo.mvp.presenter.DiscoveryPresenter;
import com.lantavo.mvp.view.adapter.DiscoveryAdapter;
import com.lantavo.widget.MyLinearLayoutManager;
import com.lantavo.widget.empty.EmptyView;

import app.contract.DiscoveryView;
import app.util.AirportCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 发现页
 *
 */
public class DiscoveryFragment extends BaseMvpFragment<DiscoveryPresenter> implements DiscoveryView {
    private TextView titleView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DiscoveryAdapter adapter;
    private String airportCode;
    /**
     * Lists last shown in each section, kept so exactly those items can be removed from the
     * adapter data on the next update.
     */
    private List<DiscoveryBean> topBeans;
    private List<DiscoveryBean> middleBeans;
    private List<DiscoveryBean> lowerBeans;
    private List<DiscoveryBean> bottomBeans;

    /**
     * Per-section item counts; every insert and remove position is computed from them, so they
     * must match the adapter. Example: with top 2, middle 3 and lower 4 items, the bottom section
     * starts at index 9.
     */
    private int topCount = 0;
    private int middleCount = 0;
    private int lowerCount = 0;
    private int bottomCount = 0;
    private List<DiscoveryBean> beans = new ArrayList<>();
    /**
     * Bottom-section page last requested: reset to 1 on refresh and on airport change, incremented
     * on load-more.
     */
    private int page = 1;
    /**
     * Set before each loadShareIndex call and read when its result reaches
     * showRecommendedDiscoveries: true replaces the bottom section, false appends to it.
     */
    private boolean isRefresh = true;

    public static DiscoveryFragment newInstance() {
        DiscoveryFragment fragment = new DiscoveryFragment();
        return fragment;
    }

    private void setupStatusBar() {
        StatusBarUtils.setTransparent(getActivity(), getView());
        StatusBarUtils.setColor(getActivity(), Color.WHITE, 0);
        StatusBarUtils.setLightMode(getActivity());
    }

    private void initRecyclerView() {
        recyclerView = findView(R.id.rl_discovery);
        adapter = new DiscoveryAdapter(beans);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int offset;
            int density = DensityUtils.dp2px(context, 1);
            // Read once when the listener is created, after setLayoutManager above; the cast
            // requires MyLinearLayoutManager to be a LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) DiscoveryFragment.this.recyclerView.getLayoutManager();
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            // Shrinks the title from 21 to 16 units as the first item scrolls away
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The top of the first visible child gives the scroll offset.
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstPosition == 0) {
                    // getTop of item 0 becomes negative as it scrolls up, so negating it gives the
                    // pixels scrolled past.
                    offset = -layoutManager.findViewByPosition(firstPosition).getTop();
                    if (offset > 0) {
                        // Shrinks one pixel per pixel scrolled over the first 5 dp. Example with 3
                        // px per dp: offset 9 gives 63 - 9 = 54 px; beyond 15 px the size stays at
                        // 48 px, the value the formula reaches at exactly 15.
                        if (offset <= density * 5) {
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, density * 21 - offset);
                        } else {
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, density * 16);
                        }
                    } else {
                        // Posted to the view's queue, so the full size is applied after the
                        // current scroll callback returns.
                        titleView.post(()->  titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, density * 21));
                    }
                } else {
                    titleView.post(()->  titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, density * 16));
                }
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout = findView(R.id.srl_discovery);
        // Load-more stays off until the first non-null recommended list arrives, so paging cannot
        // start before page 1 is shown.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                isRefresh = false;
                presenter.loadShareIndex(page, airportCode, isRefresh);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Paging is reset before the requests so the recommended result replaces the
                // bottom section instead of appending.
                page = 1;
                isRefresh = true;
                presenter.loadDiscovery();
                presenter.loadShareIndex(page, airportCode, isRefresh);
            }
        });
    }

    @Override
    public void showNewDiscoveries(List<DiscoveryBean> beans) {
        if (beans != null) {
            // Removal starts at the current top plus middle count and uses the old lowerBeans
            // contents; a null list leaves the section untouched.
            if (lowerCount > 0) {
                adapter.getData().removeAll(lowerBeans);
                adapter.notifyItemRangeRemoved(topCount + middleCount, lowerCount);
            }
            lowerCount = beans.size();
            lowerBeans = beans;
            adapter.addData(topCount + middleCount, beans);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setupStatusBar();
            // Reloads only the bottom section, and only when the cached airport changed while
            // hidden; the other sections stay as they are.
            if (!airportCode.equals(AirportCache.getCurrentAirport().getAirportCode())) {
                airportCode = AirportCache.getCurrentAirport().getAirportCode();
                isRefresh = true;
                page = 1;
                presenter.loadShareIndex(page, airportCode, isRefresh);
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void showRecommendedDiscoveries(List<DiscoveryBean> beans) {
        if (beans != null) {
            if (isRefresh) {
                if (bottomCount > 0) {
                    adapter.getData().removeAll(bottomBeans);
                    adapter.notifyItemRangeRemoved(topCount + middleCount + lowerCount, bottomCount);
                }
                bottomCount = beans.size();
                bottomBeans = beans;
                adapter.addData(topCount + middleCount + lowerCount, beans);
            } else {
                // Appends after the last bottom item; bottomBeans grows as well, so a later
                // refresh removes every appended page.
                adapter.addData(topCount + middleCount + lowerCount + bottomCount, beans);
                bottomBeans.addAll(beans);
                bottomCount += beans.size();
            }
            refreshLayout.setEnableLoadMore(true);
        } else {
            // A null list shows an empty view whose retry button triggers a full refresh, and
            // marks load-more as exhausted.
            EmptyView emptyView = new EmptyView(getActivity());
            emptyView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshLayout.autoRefresh();
                }
            });
            adapter.setEmptyView(emptyView);
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void hideLoading() {
        // Both are finished because either a refresh or a load-more may be running when the
        // presenter completes.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void showDiscoveries(List<DiscoveryBean> beans) {
        if (beans != null) {
            if (topCount > 0) {
                adapter.getData().removeAll(topBeans);
                adapter.notifyItemRangeRemoved(0, topCount);
            }
            topBeans = beans;
            topCount = beans.size();
            adapter.addData(0, beans);
            // Returns to the top because the top section was just replaced.
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void showHotDiscoveries(List<DiscoveryBean> beans) {
        if (beans != null) {
            if (middleCount > 0) {
                adapter.getData().removeAll(middleBeans);
                adapter.notifyItemRangeRemoved(topCount, middleCount);
            }
            middleCount = beans.size();
            middleBeans = beans;
            adapter.addData(topCount, beans);
        }
    }

    @Override
    public DiscoveryPresenter createPresenter() {
        return new DiscoveryPresenter(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discovery_new, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Captured here so that onHiddenChanged can detect an airport change by comparing against
        // it.
        airportCode = AirportCache.getCurrentAirport().getAirportCode();
        titleView = findView(R.id.tv_title);
        int density = DensityUtils.dp2px(context, 1);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, density * 21);
        titleView.setText(R.string.index_bottom_discovery);

        initRefreshLayout();
        setupStatusBar();
        initRecyclerView();
        presenter.loadDiscovery();
        // isRefresh must be true before this first request so its result fills the bottom section
        // instead of appending to it.
        isRefresh = true;
        page = 1;
        presenter.loadShareIndex(page, airportCode, isRefresh);
    }

}
