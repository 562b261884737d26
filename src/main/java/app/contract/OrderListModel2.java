/*
 * Fetches an order list by page, type and orderType strings, and cancels an order by its number.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.OrderResult;

import io.reactivex.Observable;

public interface OrderListModel2 extends IModel {
    Observable<OrderResult> getOrderList(String page, String type, String orderType);

    Observable<Object> cancleOrder(String orderNo);

}
