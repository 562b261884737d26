package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.RestaurantCouponResult;

import io.reactivex.Observable;

public interface RestaurantCouponModel extends IModel {
    /**
     * page is a string but pageSize is an int, so the two types differ.
     */
    Observable<RestaurantCouponResult> getList(String status, String page, int pageSize);
}
