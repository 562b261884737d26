package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.ResListByAirportResult;

import io.reactivex.Observable;

public interface ResListByAirportModel extends IModel {
    /**
     * Airport id and couponCode both go as strings.
     */
    Observable<ResListByAirportResult> getResListByAirport(String airportId, String couponCode);
}
