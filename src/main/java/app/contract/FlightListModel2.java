package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.bean.FlightBean;
import com.lantavo.mvp.model.result.MyFlightResult;

import io.reactivex.Observable;

public interface FlightListModel2 extends IModel {
    Observable<MyFlightResult> getFlightList(String flightNo, String departDate, String deptIataCode, String arrIataCode);

    /**
     * Attending needs an identity string, while cancelling takes only the FlightBean.
     */
    Observable<Object> attendFlight(FlightBean flight, String identity);

    Observable<Object> cancelAttendFlight(FlightBean flight);
}
