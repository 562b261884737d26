package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.ShareListResult;

import io.reactivex.Observable;

/**
 * Model contract for a paged share list; the page is a plain int.
 */
public interface ShareListModel2 extends IModel {
    /**
     * The venue code and its kind (pmCode) narrow the list alongside the airport code.
     */
    Observable<ShareListResult> getShare(String code, String airportCode, String pmCode, int page);
}
