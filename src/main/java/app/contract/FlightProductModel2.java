package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.bean.FlightBean;
import com.lantavo.mvp.model.result.FlightProductResult;

import io.reactivex.Observable;

public interface FlightProductModel2 extends IModel {
    /**
     * Takes the whole FlightBean plus a type string, not just an id.
     */
    Observable<FlightProductResult> getProduct(FlightBean bean, String type);
}
