/*
 * Feeds the home screen from five model requests: banner, lounges, restaurants, product entrances
 * and itinerary. Each request is bound to the view's lifecycle and subscribed with a
 * ProgressSubscriber given only the activity. The results are either passed straight to a
 * dedicated view method or first converted to HomeBean lists. Lounge groups go through
 * toHomeBeans, and restaurants go through the same field copying done inline. None of the loads
 * depend on each other, so their results can reach the view in any order.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.HomeModel;
import com.lantavo.mvp.model.bean.HomeBean;
import com.lantavo.mvp.model.bean.LoungeBean;
import com.lantavo.mvp.model.bean.RestaurantBean;
import com.lantavo.mvp.model.result.HomeBannerResult;
import com.lantavo.mvp.model.result.HomeItineraryResult;
import com.lantavo.mvp.model.result.HomeLoungeResult;
import com.lantavo.mvp.model.result.HomeProductResult;
import com.lantavo.mvp.model.result.HomeRestaurantResult;

import app.contract.HomeModel2;
import app.contract.HomeView;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BasePresenter<HomeModel2, HomeView> {

    public HomePresenter(HomeView rootView) {
        super(rootView);
    }


    /**
     * Only delegates to the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public HomeModel2 createModel() {
        return new HomeModel();
    }


    /**
     * The banner result is shown unchanged. The onError override adds nothing to the base
     * handling.
     */
    public void loadBanner(String airportCode) {
        mModel.getBanner(airportCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<HomeBannerResult>(mRootView.getActivity()) {
                    @Override
                    public void onNext(HomeBannerResult homeBannerResult) {
                        super.onNext(homeBannerResult);
                        mRootView.showBanner(homeBannerResult);
                    }

                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                    }
                });
    }

    /**
     * Starts two separate requests for the same airportCode. They may complete in either order.
     */
    public void loadLoungesAndRestaurants(String airportCode) {
        // The lounge response is a list of groups, each tagged by loungeType. Group "0" fills the
        // view's showHomeBeans slot and group "1" fills its showHomeRestaurants slot. Each gets a
        // more-action only when showMore is 1, otherwise null. Groups of any other type are
        // skipped.
        mModel.getLounge(airportCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<HomeLoungeResult>(mRootView.getActivity()) {
                    @Override
                    public void onNext(HomeLoungeResult homeLoungeResult) {
                        super.onNext(homeLoungeResult);
                        // A null response, a null list or an empty list clears both slots by
                        // passing null to each.
                        if (null != homeLoungeResult && null != homeLoungeResult.getList() && homeLoungeResult.getList().size() > 0) {
                            int size = homeLoungeResult.getList().size();
                            for (int i = 0; i < size; i++) {
                                HomeLoungeResult.ListBean listBean = homeLoungeResult.getList().get(i);
                                String loungeType = listBean.getLoungeType();
                                if ("0".equals(loungeType)) {
                                    String homeLoungeMoreAction = listBean.getShowMore() == 1 ? listBean.getMoreAction() : null;
                                    mRootView.showHomeBeans(toHomeBeans(listBean), homeLoungeMoreAction);
                                    // With a single group, the other slot is cleared. Example: one
                                    // group of type "0" is shown, then showHomeRestaurants(null,
                                    // null) follows. With two or more groups, this handler clears
                                    // nothing.
                                    if (size == 1) {
                                        mRootView.showHomeRestaurants(null, null);
                                    }
                                } else if ("1".equals(loungeType)) {
                                    String homeLoungeMoreAction = listBean.getShowMore() == 1 ? listBean.getMoreAction() : null;
                                    mRootView.showHomeRestaurants(toHomeBeans(listBean), homeLoungeMoreAction);

                                    if (size == 1) {
                                        mRootView.showHomeBeans(null, null);
                                    }

                                }
                            }
                        } else {
                            mRootView.showHomeBeans(null, null);
                            mRootView.showHomeRestaurants(null, null);
                        }
                    }
                });


        // Its result goes to showHomeLounges, which the view maps to the restaurant tab (index 2).
        mModel.getRestaurant(airportCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<HomeRestaurantResult>(mRootView.getActivity()) {
                    @Override
                    public void onNext(HomeRestaurantResult homeRestaurantResult) {
                        super.onNext(homeRestaurantResult);
                        List<HomeBean> homeBeans = new ArrayList<>();
                        // A null or empty list still leads to a view call, with an empty list. The
                        // lounge path passes null instead.
                        if (null != homeRestaurantResult.getList() && homeRestaurantResult.getList().size() > 0) {
                            for (int i = 0; i < homeRestaurantResult.getList().size(); i++) {
                                RestaurantBean listBean = homeRestaurantResult.getList().get(i);
                                HomeBean homeBean = new HomeBean();
                                homeBean.setAction(listBean.getAction());
                                homeBean.setImgUrl(listBean.getImgUrl());
                                homeBean.setLocation(listBean.getLocation());
                                homeBean.setTitle(listBean.getName());
                                homeBean.setTags(listBean.getBusinessList());
                                homeBean.setScore(listBean.getScore());
                                homeBean.setScoreDes(listBean.getScoreDesc());
                                homeBean.setCommentCount(listBean.getCommentCount());
                                homeBean.setCommentCountDesc(listBean.getCommentCountDesc());
                                homeBean.setProductLocation(listBean.getProductLocation());

                                homeBeans.add(homeBean);
                            }
                        }
                        // Follows the same rule as the lounge groups: the more-action is passed
                        // only when showMore is 1, otherwise null.
                        String homeRestaurantMoreAction = homeRestaurantResult.getShowMore() == 1 ? homeRestaurantResult.getMoreAction() : null;

                        mRootView.showHomeLounges(homeBeans, homeRestaurantMoreAction);
                    }
                });
    }

    /**
     * Loads the product entrances. Loading is hidden when the stream completes or fails.
     */
    public void loadEntrance(String airportCode) {
        mModel.getEntrance(airportCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<HomeProductResult>(mRootView.getActivity()) {
                    @Override
                    public void onNext(HomeProductResult homeBannerResult) {
                        // The product entrance result is passed to the view unchanged.
                        super.onNext(homeBannerResult);
                        mRootView.showProducts(homeBannerResult);
                    }

                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mRootView.hideLoading();
                    }
                });
    }

    /**
     * Takes no airport code and shows the itinerary result as received. Errors get only the base
     * subscriber's handling.
     */
    public void loadItinerary() {
        mModel.getItinerary()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<HomeItineraryResult>(mRootView.getActivity()) {
                    @Override
                    public void onNext(HomeItineraryResult homeItineraryResult) {
                        super.onNext(homeItineraryResult);
                        mRootView.showItinerary(homeItineraryResult);

                    }
                });
    }



    /**
     * Copies each lounge of one group into a HomeBean, using the name as title and the business
     * list as tags. Unlike the restaurant mapping, it also copies workingState and lableTag. The
     * group's inner list must be non-null because its size is read directly. An empty group gives
     * an empty list.
     */
    private List<HomeBean> toHomeBeans(HomeLoungeResult.ListBean listBean) {
        List<HomeBean> homeBeans = new ArrayList<>();

        for (int i = 0; i < listBean.getList().size(); i++) {
            LoungeBean loungeBean = listBean.getList().get(i);

            HomeBean homeBean = new HomeBean();
            homeBean.setAction(loungeBean.getAction());
            homeBean.setImgUrl(loungeBean.getImgUrl());
            homeBean.setLocation(loungeBean.getLocation());
            homeBean.setTitle(loungeBean.getName());
            homeBean.setTags(loungeBean.getBusinessList());
            homeBean.setScore(loungeBean.getScore());
            homeBean.setScoreDes(loungeBean.getScoreDesc());
            homeBean.setCommentCount(loungeBean.getCommentCount());
            homeBean.setCommentCountDesc(loungeBean.getCommentCountDesc());
            homeBean.setWorkingState(loungeBean.getWorkingState());
            homeBean.setProductLocation(loungeBean.getProductLocation());
            homeBean.setLableTag(loungeBean.getLableTag());

            homeBeans.add(homeBean);
        }

        return homeBeans;
    }
}
