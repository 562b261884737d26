/*
 * Three Vipcar calls: init data as a raw String by airport code, a cost result from
 * VipcarCostParams, and an untyped notice by type.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.params.VipcarCostParams;
import com.lantavo.mvp.model.result.VipcarCostResult;

import io.reactivex.Observable;

public interface VipcarCostModel extends IModel {
    Observable<String> getInitData(String airportCode);

    Observable<VipcarCostResult> getCost(VipcarCostParams params);

    Observable<Object> getNotice(String type);
}
