/*
 * Builds the sections of a discovery screen as lists of DiscoveryBean rows, each section headed by
 * a title row of item type 0. loadDiscovery subscribes to three independent requests one after
 * another without waiting: hot events, a popular list and the month's star. Each success becomes
 * its own section and goes to a different view method, and an empty result produces no section.
 * loadShareIndex pages through shared items and adds a title row only on refresh. Item types 1 to
 * 5 tag the rows for the view, and titles come from string resources read through mContext.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.activity.R;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.DiscoveryModel;
import com.lantavo.mvp.model.bean.DiscoveryBean;
import com.lantavo.mvp.model.result.DiscoveryListResult;
import com.lantavo.mvp.model.result.ShareListResult;
import com.lantavo.mvp.model.result.ShareMonthStarResult;
import com.lantavo.mvp.model.result.SharePopularListResult;

import app.contract.DiscoveryShareModel;
import app.contract.DiscoveryView;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryPresenter extends BasePresenter<DiscoveryShareModel, DiscoveryView> {
    public DiscoveryPresenter(DiscoveryView discoveryView) {
        super(discoveryView);
    }

    public void loadDiscovery() {
        mModel.getDiscoveryList("0")
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<DiscoveryListResult>(mRootView.getActivity()) {
                    @Override
                    public void onNext(DiscoveryListResult discoveryListResult) {
                        super.onNext(discoveryListResult);
                        // The hot events section is built only for a non-null, non-empty list;
                        // otherwise showDiscoveries is not called.
                        if (discoveryListResult != null && discoveryListResult.getList() != null && discoveryListResult.getList().size() > 0) {
                            showHotEvents(discoveryListResult);
                        }
                    }
                });
        mModel.getPopularList(3)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<SharePopularListResult>(mRootView.getActivity()) {
                    @Override
                    public void onNext(SharePopularListResult sharePopularListResult) {
                        super.onNext(sharePopularListResult);
                        // The popular section appears if either maximum size is positive. Abroad 0
                        // with home 2 still shows it, while both at 0 hide it.
                        if (sharePopularListResult.getAbroadMaxSize() > 0 || sharePopularListResult.getHomeMaxSize() > 0) {
                            showPopularList(sharePopularListResult);
                        }
                    }
                });
        mModel.getMonthStar()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<ShareMonthStarResult>(mRootView.getActivity()) {
                    @Override
                    public void onNext(ShareMonthStarResult shareMonthStarResult) {
                        super.onNext(shareMonthStarResult);
                        // The month star section is shown only when its list has at least one
                        // entry.
                        if (shareMonthStarResult.getList().size() > 0) {
                            showMonthStar(shareMonthStarResult);
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loads one page of shared items; isRefresh marks the first page.
     */
    public void loadShareIndex(int page, String airportCode, final boolean isRefresh) {
        mModel.getShareIndex(page, airportCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<ShareListResult>(mRootView.getActivity()) {

                    // A failure calls showRecommendedDiscoveries(null), so the view receives null
                    // instead of a list and has to handle that case.
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        mRootView.showRecommendedDiscoveries(null);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // hideLoading is called only from onComplete in this subscriber.
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onNext(ShareListResult shareListResult) {
                        super.onNext(shareListResult);
                        if (shareListResult != null && shareListResult.getList() != null) {
                            // An empty later page is dropped without touching the view. An empty
                            // refresh still goes through, so the view gets just the title row.
                            if (!isRefresh && shareListResult.getList().size() == 0) {
                                return;
                            }
                            showShareList(shareListResult, isRefresh);
                        }
                    }
                });
    }

    /**
     * Each shared item becomes a type 5 row. A refresh with three items yields four rows, the
     * title followed by the items, while a later page with three items yields three rows.
     */
    private void showShareList(ShareListResult shareListResult, boolean showtitle) {
        List<DiscoveryBean> list = new ArrayList<>();
        // The caller passes isRefresh here, so the title row is added only for the first page.
        if (showtitle) {
            DiscoveryBean bean = new DiscoveryBean();
            bean.setTitle(mContext.getResources().getString(R.string.discovery_new_share));
            bean.setItemType(0);
            list.add(bean);
        }


        for (int i = 0; i < shareListResult.getList().size(); i++) {
            DiscoveryBean bean1 = new DiscoveryBean();
            bean1.setItemType(5);
            bean1.setObject(shareListResult.getList().get(i));
            list.add(bean1);
        }
        mRootView.showRecommendedDiscoveries(list);
    }

    /**
     * The whole result object is wrapped in one type 4 row after the title, so this section always
     * has exactly two rows.
     */
    private void showMonthStar(ShareMonthStarResult shareMonthStarResult) {
        List<DiscoveryBean> list = new ArrayList<>();
        DiscoveryBean bean = new DiscoveryBean();
        bean.setTitle(mContext.getResources().getString(R.string.discovery_month_star));
        bean.setItemType(0);
        list.add(bean);
        DiscoveryBean bean1 = new DiscoveryBean();
        bean1.setObject(shareMonthStarResult);
        bean1.setItemType(4);
        list.add(bean1);
        mRootView.showNewDiscoveries(list);
    }

    /**
     * The whole popular result likewise becomes a single type 3 row after the title.
     */
    private void showPopularList(SharePopularListResult sharePopularListResult) {
        List<DiscoveryBean> list = new ArrayList<>();
        DiscoveryBean bean = new DiscoveryBean();
        bean.setTitle(mContext.getResources().getString(R.string.discovery_shop_list));
        bean.setItemType(0);
        list.add(bean);
        DiscoveryBean bean1 = new DiscoveryBean();
        bean1.setItemType(3);
        bean1.setObject(sharePopularListResult);
        list.add(bean1);
        mRootView.showHotDiscoveries(list);
    }

    /**
     * The rows are the title, one type 1 row per event, and then a closing type 2 row with neither
     * title nor object. Two events give four rows.
     */
    private void showHotEvents(DiscoveryListResult hotList) {
        List<DiscoveryBean> list = new ArrayList<>();
        DiscoveryBean bean = new DiscoveryBean();
        bean.setTitle(mContext.getResources().getString(R.string.discovery_hot_events));
        bean.setItemType(0);
        list.add(bean);
        for (int i = 0; i < hotList.getList().size(); i++) {
            DiscoveryBean bean1 = new DiscoveryBean();
            bean1.setObject(hotList.getList().get(i));
            bean1.setItemType(1);
            list.add(bean1);
        }
        DiscoveryBean bean1 = new DiscoveryBean();
        bean1.setItemType(2);
        list.add(bean1);
        mRootView.showDiscoveries(list);
    }

    @Override
    public DiscoveryShareModel createModel() {
        return new DiscoveryModel();
    }
}
