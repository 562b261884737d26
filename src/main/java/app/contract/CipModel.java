/*
 * Fetches a CIPResult for one airport code, and an AirportListBean of traffic sites with no
 * parameters.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.bean.AirportListBean;
import com.lantavo.mvp.model.result.CIPResult;

import io.reactivex.Observable;

public interface CipModel extends IModel {
    Observable<CIPResult> getListCip(String airportCode);

    Observable<AirportListBean> getTrafficsiteListCip();
}
