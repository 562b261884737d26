package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.bean.FlightBean;
import com.lantavo.mvp.model.result.MyFlightResult;

import io.reactivex.Observable;

public interface FlightListModel2 extends IModel {
    Observable<MyFlightResult> getFlightList(String no, String depAirport, String arrAirport, String date);

    /**
     * Attending needs a describes string, while cancelling takes only the FlightBean.
     */
    Observable<Object> attendFlight(FlightBean bean, String describes);

    Observable<Object> cancelAttendFlight(FlightBean bean);
}
