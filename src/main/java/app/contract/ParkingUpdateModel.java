package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

public interface ParkingUpdateModel extends IModel {
    /**
     * Parking id, airport code and status are all strings, and the reply is untyped.
     */
    Observable<Object> updateParking(String parkingId,String airportCode,String status);
}
