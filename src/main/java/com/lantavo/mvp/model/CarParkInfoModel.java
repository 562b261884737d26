/*
 * Submits a parking order save. orderParkingSave copies three scalar arguments and the fields of
 * CarParkParams into one HttpParams map. It then posts that map to the save endpoint and returns
 * an Observable of OrderParkingResult.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.model.HttpParams;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.params.CarParkParams;
import com.lantavo.mvp.model.result.OrderParkingResult;

import app.contract.ParkingOrderModel;

import io.reactivex.Observable;

/**
 * 保存使用停车券订单
 */
public class CarParkInfoModel extends BaseModel implements ParkingOrderModel {

    @Override
    public Observable<OrderParkingResult> orderParkingSave(String orderType, String self, String telCode, CarParkParams params) {
        // params must not be null, and neither may its park date, because getParkDate() is
        // dereferenced below.
        HttpParams httpParams = new HttpParams();
        httpParams.put("orderType", orderType);
        httpParams.put("self", self);
        httpParams.put("telCode", telCode);
        httpParams.put("userName", params.getUserName());
        httpParams.put("userPhone", params.getUserPhone());
        httpParams.put("licensePlateNumber", params.getPlateNumber());
        httpParams.put("airportCode", params.getAirportCode());
        httpParams.put("startFlight", params.getStartFlight());
        // Dashes, spaces and colons are removed, so a value shaped like "yyyy-MM-dd HH:mm" goes
        // out as "yyyyMMddHHmm".
        httpParams.put("parkCarDate", params.getParkDate().replace("-", "").replace(" ", "").replace(":", ""));
        httpParams.put("parkingId", params.getParkId());
        httpParams.put("parkingCode", params.getParkCode());
        // A null item code or terminal name becomes an empty string. Every other field is passed
        // exactly as its getter returns it.
        httpParams.put("itemcodes", params.getItemCode() != null ? params.getItemCode() : "");
        httpParams.put("remark", params.getRemark());
        httpParams.put("terminalName", params.getTerminalName() != null ? params.getTerminalName() : "");

        // The whole map is attached at once with params(...), instead of through chained addParam
        // calls.
        return ApiRequestFactory.create("/VirtualCard-v5/orderParking/save")
                .params(httpParams)
                .execute(OrderParkingResult.class);

    }
}
