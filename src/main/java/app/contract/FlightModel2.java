package app.contract;

import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.bean.FlightBean;

import io.reactivex.Observable;

/**
 * Cancels attention to a flight.
 */
public interface FlightModel2 extends BaseModel {
    Observable<Object> cancelAttendFlight(FlightBean flightBean);
}
