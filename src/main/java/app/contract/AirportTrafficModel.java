/*
 * Supplies an RxJava Observable of AirportListBean for a given coupon code.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.bean.AirportListBean;

import io.reactivex.Observable;

public interface AirportTrafficModel extends IModel {
    Observable<AirportListBean> getTraffListByCode(String couponCode);
}
