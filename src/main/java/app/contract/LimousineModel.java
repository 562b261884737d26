/*
 * Loads the limousine detail and submits an evaluation, a score string for one orderDriverId.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.LimousineResult;

import io.reactivex.Observable;

public interface LimousineModel extends IModel {
    Observable<LimousineResult> getLimousineDetail();
    Observable<Object> makeEvaluate(String orderDriverId, String score);
}
