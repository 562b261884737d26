package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.RestaurantCouponResult;

import io.reactivex.Observable;

public interface RestaurantCouponModel extends IModel {
    /**
     * disableStatus is a string but page is an int, so the two types differ.
     */
    Observable<RestaurantCouponResult> getList(String resCode, String disableStatus, int page);
}
