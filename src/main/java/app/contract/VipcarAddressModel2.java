package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.VipcarAddressResult;

import io.reactivex.Observable;

public interface VipcarAddressModel2 extends IModel {
    /**
     * Type, province and city go as strings in this order.
     */
    Observable<VipcarAddressResult> getAddress(String type, String province, String city);
}
