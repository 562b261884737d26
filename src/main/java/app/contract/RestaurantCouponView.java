/*
 * Screen callback for a RestaurantCouponResult plus an isTopRefresh flag.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.RestaurantCouponResult;

public interface RestaurantCouponView extends IView {
    void showCoupons(RestaurantCouponResult result, boolean isTopRefresh);
}
