package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.FilterResult;
import com.lantavo.mvp.model.result.LoungeListResult;

import io.reactivex.Observable;

import java.util.Map;

public interface LoungeListModel2 extends IModel {
    /**
     * The int loungeType goes to both calls. getFilterList also takes dragonCode and filterData.
     */
    Observable<LoungeListResult> getFilterList(String airportCode, String dragonCode, int loungeType, Map<String, Object> filterData);

    Observable<FilterResult> getFilterData(String airportCode, int loungeType);
}
