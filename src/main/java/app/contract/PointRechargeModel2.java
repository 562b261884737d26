/*
 * Model contract fetching point recharge cards, with no arguments.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.PointRechargeCardResult;

import io.reactivex.Observable;

public interface PointRechargeModel2 extends IModel {
    Observable<PointRechargeCardResult> getCardList();
}
