package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.bean.HomeBean;
import com.lantavo.mvp.model.result.HomeBannerResult;
import com.lantavo.mvp.model.result.HomeItineraryResult;
import com.lantavo.mvp.model.result.HomeProductResult;

import java.util.List;

/**
 * View contract for the home screen; list callbacks carry their "more" action alongside the beans.
 */
public interface HomeView extends IView {
    /**
     * moreAction is null when the list has no "more" link.
     */
    void showHomeRestaurants(List<HomeBean> beans, Object moreAction);

    void showHomeLounges(List<HomeBean> beans, Object moreAction);

    void showBanner(HomeBannerResult data);

    void showItinerary(HomeItineraryResult data);

    void showProducts(HomeProductResult data);

    /**
     * Same shape as the restaurant and lounge callbacks, for a generic list of beans.
     */
    void showHomeBeans(List<HomeBean> beans, Object moreAction);
}
