package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.bean.FlightBean;

import io.reactivex.Observable;

public interface FlightDetailModel2 extends IModel {
    Observable<FlightBean> getDetail(String flightNo, String departDate, String deptIataCode, String arrIataCode);

    /**
     * attendFlight needs an identity string, while cancelAttendFlight takes only the flight.
     */
    Observable<Object> attendFlight(FlightBean flight, String identity);

    Observable<Object> cancelAttendFlight(FlightBean flight);
}
