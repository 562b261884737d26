package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.ShareCountResult;
import com.lantavo.mvp.model.result.ShareListResult;
import com.lantavo.mvp.model.result.ShopDetailResult;

import io.reactivex.Observable;

/**
 * Model contract for a shop: favour state, shares, details and share count, all keyed by merchant
 * id.
 */
public interface ShopModel extends IModel {
    Observable<Object> getFavour(String merchantId);

    Observable<Object> addFavour(String merchantId);

    Observable<Object> cancelFavour(String merchantId);

    /**
     * The page is passed as a String here, not an int.
     */
    Observable<ShareListResult> getShare(String airportId, String page, String merchantId);

    Observable<ShopDetailResult> getDetail(String merchantId);

    /**
     * Scoped to both the airport and the merchant.
     */
    Observable<ShareCountResult> getShareNum(String airportId, String merchantId);
}
