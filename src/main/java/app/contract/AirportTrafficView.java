/*
 * Screen callback that receives one AirportListBean to show as a list.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.bean.AirportListBean;

public interface AirportTrafficView extends IView {
    void showTrafficList(AirportListBean bean);
}
