/*
 * Screen callbacks for the parking flow: an airport list, a car park index, parking items, and a
 * no-data state, each through its own method.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.bean.AirportListBean;
import com.lantavo.mvp.model.result.CarParkResult;
import com.lantavo.mvp.model.result.ParkingItemsResult;

public interface ParkingView extends IView {
    void showAirportList(AirportListBean bean);

    void showCarParkIndex(CarParkResult mResult);

    void showParkingItems(ParkingItemsResult mResult);

    void showNoData();
}
