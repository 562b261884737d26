/*
 * Model contract returning raw String responses for a cost built from VvipOrderParams and for cars
 * by airport, city code, lng and lat.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.params.VvipOrderParams;

import io.reactivex.Observable;

public interface VvipCarModel extends IModel {
    Observable<String> getCost(VvipOrderParams params);

    Observable<String> getCarsByAddress(String airportCode, String cityCode, String lng, String lat);
}
