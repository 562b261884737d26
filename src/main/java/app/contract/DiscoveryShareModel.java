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
    Observable<DiscoveryListResult> getDiscoveryList(String test);

    /**
     * Paged with an int, unlike share feeds elsewhere that take the page as a String.
     */
    Observable<SharePopularListResult> getPopularList(int page);

    /**
     * Here the airport code is an int, while other share models pass it as a String.
     */
    Observable<ShareListResult> getShareIndex(int airportCode, String userId);

    Observable<ShareMonthStarResult> getMonthStar();
}
