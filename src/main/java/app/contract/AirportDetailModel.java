package app.contract;

import com.lantavo.arms.mvp.BaseModel;

import io.reactivex.Observable;

/**
 * Both calls take an airport id.
 */
public interface AirportDetailModel extends BaseModel {
    Observable<Object> getAirportList(String airportId);

    Observable<Object> getDetail(String airportId);
}
