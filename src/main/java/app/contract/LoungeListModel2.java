package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.FilterResult;
import com.lantavo.mvp.model.result.LoungeListResult;

import io.reactivex.Observable;

import java.util.Map;

public interface LoungeListModel2 extends IModel {
    /**
     * The int flag goes to both calls. getFilterList also takes market and params.
     */
    Observable<LoungeListResult> getFilterList(String airportCode, String market, int flag, Map<String, Object> params);

    Observable<FilterResult> getFilterData(String airportCode, int flag);
}
