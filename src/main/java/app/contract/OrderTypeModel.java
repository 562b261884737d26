package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.OrderTypeResult;
import com.lantavo.mvp.model.result.UserNumResult;

import io.reactivex.Observable;

public interface OrderTypeModel extends IModel {
    Observable<OrderTypeResult> getOrdetType();

    /**
     * Only this call takes an orderType. getOrdetType takes no arguments.
     */
    Observable<UserNumResult> getUserNum(String orderType);
}
