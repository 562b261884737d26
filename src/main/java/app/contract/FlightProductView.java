/*
 * Screen callback that receives a list of FlightProductBean to display.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.bean.FlightProductBean;

import java.util.List;

public interface FlightProductView extends IView {
    void showProducts(List<FlightProductBean> mList);
}
