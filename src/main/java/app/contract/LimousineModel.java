package app.contract;

import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.LimousineResult;

import io.reactivex.Observable;

/**
 * Loads the limousine detail and sends an evaluation for a month range.
 */
public interface LimousineModel extends BaseModel {
    Observable<LimousineResult> getLimousineDetail();
    Observable<Object> makeEvaluate(String startMonth, String endMonth);
}
