package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.MealCouponDetailResult;

import io.reactivex.Observable;

public interface MealCouponModel extends IModel {
    /**
     * Needs both the resCode and couponCode, passed as strings.
     */
    Observable<MealCouponDetailResult> getMealCouponDetail(String resCode, String couponCode);
}
