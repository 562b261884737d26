package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.VipcarAddressResult;

import io.reactivex.Observable;

public interface VipcarAddressModel2 extends IModel {
    /**
     * Airport code, city code and keyword go as strings in this order.
     */
    Observable<VipcarAddressResult> getAddress(String airportCode, String cityCode, String keyword);
}
