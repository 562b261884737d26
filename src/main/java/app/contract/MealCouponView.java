/*
 * Screen callback that receives one MealCouponDetailResult to display.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.MealCouponDetailResult;

public interface MealCouponView extends IView {
    void showMealCouponDetail(MealCouponDetailResult result);
}
