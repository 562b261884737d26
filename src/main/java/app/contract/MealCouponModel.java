package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.MealCouponDetailResult;

import io.reactivex.Observable;

public interface MealCouponModel extends IModel {
    /**
     * Needs both the order number and integralNumber, passed as strings.
     */
    Observable<MealCouponDetailResult> getMealCouponDetail(String orderNo, String integralNumber);
}
