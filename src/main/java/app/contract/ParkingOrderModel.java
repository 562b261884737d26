/*
 * Saves a parking order from an order type, a self string, a telCode and CarParkParams, and
 * returns an OrderParkingResult Observable.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.params.CarParkParams;
import com.lantavo.mvp.model.result.OrderParkingResult;

import io.reactivex.Observable;

public interface ParkingOrderModel extends IModel {
    Observable<OrderParkingResult> orderParkingSave(String orderType, String self, String telCode, CarParkParams params);
}
