/*
 * Screen callbacks for a whole MyFlightResult and for one FlightBean item, each through its own
 * method.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.bean.FlightBean;
import com.lantavo.mvp.model.result.MyFlightResult;

public interface FlightListView extends IView {
    void showFlightListResult(MyFlightResult result);
    void showFlightItem(FlightBean bean);

}
