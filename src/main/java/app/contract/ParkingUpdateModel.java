package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

public interface ParkingUpdateModel extends IModel {
    /**
     * Order number, park date and startFlight are all strings, and the reply is untyped.
     */
    Observable<Object> updateParking(String orderNo,String parkDate,String startFlight);
}
