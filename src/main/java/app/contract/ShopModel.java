/*
 * Model contract for one shop, keyed by its code: detail, favourite state, share list and share
 * count. Adding a favour takes the shop code, but cancelling takes the favourId instead, so the
 * caller must keep the id it receives.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.ShareCountResult;
import com.lantavo.mvp.model.result.ShareListResult;
import com.lantavo.mvp.model.result.ShopDetailResult;

import io.reactivex.Observable;

public interface ShopModel extends IModel {
    Observable<Object> getFavour(String code);

    Observable<Object> addFavour(String code);

    Observable<Object> cancelFavour(String favourId);

    /**
     * The airportCode and pmCode are passed as Strings here.
     */
    Observable<ShareListResult> getShare(String code, String airportCode, String pmCode);

    Observable<ShopDetailResult> getDetail(String code);

    Observable<ShareCountResult> getShareNum(String code, String airportCode);
}
