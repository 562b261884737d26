package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.bean.FlightBean;

import io.reactivex.Observable;

public interface FlightDetailModel2 extends IModel {
    Observable<FlightBean> getDetail(String flightNo, String depAirport, String arrAirport, String date);

    /**
     * attendFlight needs a describes string, while cancelAttendFlight takes only the bean.
     */
    Observable<Object> attendFlight(FlightBean bean, String describes);

    Observable<Object> cancelAttendFlight(FlightBean bean);
}
