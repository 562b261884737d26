package app.contract;

import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.EquityListResult;

import io.reactivex.Observable;

/**
 * Page and size are passed as strings.
 */
public interface EquityModel extends BaseModel {
    Observable<EquityListResult> getEquity(String page, String size);
}
