/*
 * Model contract fetching pay equity data for a given order type string.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.PayEquityResult;

import io.reactivex.Observable;

public interface EquityModel2 extends IModel {
    Observable<PayEquityResult> getEquity(String orderType);
}
