package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.DiscoveryListResult;
import com.lantavo.mvp.model.result.ShareListResult;
import com.lantavo.mvp.model.result.ShareMonthStarResult;
import com.lantavo.mvp.model.result.SharePopularListResult;

import io.reactivex.Observable;

/**
 * Model contract backing a discovery screen that combines several share feeds.
 */
public interface DiscoveryShareModel extends IModel {
    Observable<DiscoveryListResult> getDiscoveryList(String isMore);

    /**
     * num caps each list, unlike the full popular list that takes around as a String.
     */
    Observable<SharePopularListResult> getPopularList(int num);

    /**
     * Here the page is an int, while other share models pass it as a String.
     */
    Observable<ShareListResult> getShareIndex(int page, String airportCode);

    Observable<ShareMonthStarResult> getMonthStar();
}
