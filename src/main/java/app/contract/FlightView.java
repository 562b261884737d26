/*
 * Displays one FlightBean on the screen.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;
import com.lantavo.mvp.model.bean.FlightBean;

public interface FlightView extends BaseView {
    void showFlight(FlightBean flightBean);
}
