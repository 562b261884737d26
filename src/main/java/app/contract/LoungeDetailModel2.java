/*
 * Declares the lounge detail calls, each returning an RxJava Observable: detail and button data,
 * adding, looking up and cancelling a favourite, and the share count and share list for a lounge
 * at an airport.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.LoungeDetailButtonResult;
import com.lantavo.mvp.model.result.LoungeDetailResult;
import com.lantavo.mvp.model.result.ShareCountResult;
import com.lantavo.mvp.model.result.ShareListResult;

import io.reactivex.Observable;

public interface LoungeDetailModel2 extends IModel {
    Observable<LoungeDetailResult> getDetail(String loungeId);

    Observable<Object> addFavour(String loungeId);

    Observable<Object> getFavour(String loungeId);

    /**
     * Cancelling takes the favour id, not the loungeId that addFavour and getFavour take.
     */
    Observable<Object> cancelFavour(String favourId);

    Observable<LoungeDetailButtonResult> getButton(String id);

    Observable<ShareCountResult> getShareNum(String loungeId,String airportCode);

    /**
     * airportCode and pmCode go as strings, like getShareNum's loungeId and airportCode.
     */
    Observable<ShareListResult> getShare(String loungeId,String airportCode,String pmCode);
}
