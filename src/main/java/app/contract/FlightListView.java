package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.bean.FlightBean;
import com.lantavo.mvp.model.result.FlightListResult;

public interface FlightListView extends IView {
    void showFlightListResult(FlightListResult result);
    /**
     * Takes a single bean, apart from the full list result above.
     */
    void showFlightItem(FlightBean bean);

}
