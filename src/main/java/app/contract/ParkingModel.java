package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.bean.AirportListBean;
import com.lantavo.mvp.model.result.CarParkResult;
import com.lantavo.mvp.model.result.ParkingItemsResult;

import io.reactivex.Observable;

public interface ParkingModel extends IModel {
    Observable<AirportListBean> getParkingList();

    Observable<CarParkResult> getParkingIndex(String airportCode);

    /**
     * Takes the same airportCode as getParkingIndex, plus a parkingCode passed as a string.
     */
    Observable<ParkingItemsResult> getParkingItem(String airportCode, String parkingCode);
}
