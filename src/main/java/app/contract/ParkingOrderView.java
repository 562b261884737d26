/*
 * Screen callback that receives the OrderParkingResult of a saved parking order.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.OrderParkingResult;

public interface ParkingOrderView extends IView {
    void showOrderResult(OrderParkingResult mResult);
}
