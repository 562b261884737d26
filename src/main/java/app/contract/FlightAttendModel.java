package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.bean.FlightBean;
import com.lantavo.mvp.model.result.MyFlightResult;

import io.reactivex.Observable;

public interface FlightAttendModel extends IModel {
    /**
     * Both requestType and page are ints, so keep the argument order.
     */
    Observable<MyFlightResult> getList(int requestType, int page);

    Observable<Object> cancelAttendFlight(FlightBean item);
}
