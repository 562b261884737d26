package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.bean.FlightBean;
import com.lantavo.mvp.model.result.FlightProductResult;

import io.reactivex.Observable;

public interface FlightProductModel2 extends IModel {
    /**
     * Takes the whole FlightBean plus an airportCode string, not just an id.
     */
    Observable<FlightProductResult> getProduct(FlightBean item, String airportCode);
}
