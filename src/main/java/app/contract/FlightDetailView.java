/*
 * Screen callbacks that take an int attend state or an attend-result FlightBean.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.bean.FlightBean;

public interface FlightDetailView extends IView {
    void showAttendState(int attendState);

    void showAttendResult(FlightBean bean);
}
