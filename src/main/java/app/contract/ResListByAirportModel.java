package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.ResListByAirportResult;

import io.reactivex.Observable;

public interface ResListByAirportModel extends IModel {
    /**
     * Airport code and type both go as strings.
     */
    Observable<ResListByAirportResult> getResListByAirport(String airportCode, String type);
}
