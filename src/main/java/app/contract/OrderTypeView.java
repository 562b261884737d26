/*
 * Screen callbacks that receive an OrderTypeResult and a UserNumResult through two separate
 * methods.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.OrderTypeResult;
import com.lantavo.mvp.model.result.UserNumResult;

public interface OrderTypeView extends IView {
    void showOrderTypes(OrderTypeResult result);

    void showUserNum(UserNumResult result);
}
