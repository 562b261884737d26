package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.RestaurantDetailResult;
import com.lantavo.mvp.model.result.ShareCountResult;
import com.lantavo.mvp.model.result.ShareListResult;

import io.reactivex.Observable;

public interface RestaurantDetailModel2 extends IModel {
    Observable<RestaurantDetailResult> getDetail(String restaurantId);

    Observable<ShareCountResult> getShareNum(String type, String id);

    /**
     * Page and page size go as strings, not numbers.
     */
    Observable<ShareListResult> getShare(String id, String page, String pageSize);

    Observable<Object> addFavour(String id);

    /**
     * Takes the favour id, not the restaurant id that addFavour and getFavour take.
     */
    Observable<Object> cancelFavour(String favourId);

    Observable<Object> getFavour(String id);
}
