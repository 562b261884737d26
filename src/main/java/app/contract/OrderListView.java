/*
 * Screen callbacks for a list of orders, the empty case, and ending a refresh.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.OrderResult;

import java.util.List;

public interface OrderListView extends IView {
    void showOrderList(List<OrderResult.PageOrderBean> mList);

    void showEmptyOrders();

    void stopRefresh();
}
