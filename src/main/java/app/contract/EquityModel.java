package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.EquityListResult;

import io.reactivex.Observable;

/**
 * type and disableStatus are passed as strings.
 */
public interface EquityModel extends IModel {
    Observable<EquityListResult> getEquity(String type, String disableStatus);
}
