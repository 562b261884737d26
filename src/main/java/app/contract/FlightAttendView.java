package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.bean.FlightBean;

import java.util.List;

public interface FlightAttendView extends IView {
    /**
     * refresh arrives with each page of beans in the same call.
     */
    void showFlightPage(List<FlightBean> list, boolean refresh);

    void showAttendFlight(FlightBean bean);
}
