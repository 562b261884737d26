/*
 * Sends the pricing and save requests for several kinds of order: memberships, CIP, gifted points,
 * point recharge, limousine, VVIP service and car park pickup. Each method copies getters from a
 * params object into named request parameters and declares Object as its result, so callers
 * receive the response untyped. Numeric getters become strings by concatenating an empty string.
 * Only the donate order chooses its path at runtime, and only the VVIP order guards a nullable
 * nested value. Every method reads params directly, so params itself must not be null.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.params.CIPOrderParams;
import com.lantavo.mvp.model.params.CarParkOrderParams;
import com.lantavo.mvp.model.params.DonateOrderParams;
import com.lantavo.mvp.model.params.MembershipOrderParams;
import com.lantavo.mvp.model.params.PointRechargeOrderParams;
import com.lantavo.mvp.model.params.VipcarOrderParams;
import com.lantavo.mvp.model.params.VvipOrderParams;

import app.contract.OrderModel;
import app.util.StringUtils;

import io.reactivex.Observable;

public class OrderConfirmModel extends BaseModel implements OrderModel {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<Object> getMembershipPrice(MembershipOrderParams params) {
        return ApiRequestFactory.create("/VirtualCard-v6/membership/cost")
                .addParam("type", params.getType())
                .addParam("pointNum", params.getPointNum() + "")
                .execute(Object.class);
    }

    @Override
    public Observable<Object> saveMembershipOrder(MembershipOrderParams params) {
        return ApiRequestFactory.create("/VirtualCard-v6/membership/save")
                .addParam("type", params.getType())
                .addParam("pointNum", params.getPointNum() + "")
                .addParam("cardUserName", params.getCardUserName())
                .addParam("cardUserPhone", params.getCardUserPhone())
                .addParam("cardTelCode", params.getCardTelCode())
                .addParam("isactivate", params.getIsactivate())
                .execute(Object.class);
    }

    @Override
    public Observable<Object> saveCIPOrder(CIPOrderParams params) {
        return ApiRequestFactory.create("/VirtualCard-v5/orderCip/save")
                .addParam("airportCode", params.getAirportCode())
                .addParam("cipId", params.getCipId())
                .addParam("num", params.getNumber())
                .execute(Object.class);
    }

    @Override
    public Observable<Object> saveDonateOrder(DonateOrderParams params) {
        return ApiRequestFactory.create(StringUtils.isEmpty(params.getDragoncode()) ?
                        "/VirtualCard-v8/buyCard/v2/buyCardToFriend" : "/VirtualCard-v8/buyCard/buyCardToFriend")
                .addParam("point", params.getPoint() + "")
                .addParam("name", params.getName())
                .addParam("phone", params.getPhone())
                .addParam("telCode", params.getTelCode())
                .addParam("smsType", params.getSmsType())
                .addParam("dragoncode", params.getDragoncode())
                .execute(Object.class);
    }

    @Override
    public Observable<Object> savePointRechargeOrder(PointRechargeOrderParams params) {
        return ApiRequestFactory.create("/VirtualCard-v7/order/chargePoint")
                .addParam("point", params.getPoint() + "")
                .addParam("dragoncode", params.getDragoncode())
                .execute(Object.class);
    }

    @Override
    public Observable<Object> saveVipcarOrder(VipcarOrderParams params) {
        return ApiRequestFactory.create("/VirtualCard-v6/limousine/save")
                .addParam("name", params.getName())
                .addParam("phone", params.getPhone())
                .addParam("telCode", params.getTelCode())
                .addParam("personNum", params.getPersonNum() + "")
                .addParam("flightNumber", params.getFlightNum())
                .addParam("address", params.getAddressName())
                .addParam("addressDetail", params.getAddressDetail())
                .addParam("note", params.getNote())
                .addParam("suppilerChoose", params.getSuppilerChoose())
                .addParam("smsType", params.getSmsType())
                .execute(Object.class);
    }

    @Override
    public Observable<Object> saveVvipOrder(VvipOrderParams params) {
        return ApiRequestFactory.create("/VirtualCard-v5/vvip/save")
                .addParam("vvipCode", params.getVvipCode())
                .addParam("limousineCode", params.getCar() == null ? null : params.getCar().getCode())
                .addParam("carType", params.getCar() == null ? null : params.getCar().getCarType())
                .addParam("areaCode", params.getAreaCode())
                .addParam("serveDate", params.getServiceDate())
                .addParam("lat", params.getLat())
                .addParam("lng", params.getLng())
                .addParam("serviceCodes", params.getServiceCodes())
                .addParam("num", params.getNumber())
                .addParam("flightNumber", params.getFlightNum())
                .addParam("address", params.getAddress())
                .addParam("addressDetail", params.getAddressDetail())
                .addParam("name", params.getName())
                .addParam("phone", params.getPhone())
                .addParam("telCode", params.getTelCode())
                .addParam("note", params.getNote())
                .addParam("carBoxNo", params.getCarBoxNo())
                .addParam("startTime", params.getServiceDate())
                .execute(Object.class);
    }

    @Override
    public Observable<Object> getGetCarInfo(CarParkOrderParams params) {
        return ApiRequestFactory.create("/VirtualCard-v5/orderParking/takeCar")
                .addParam("orderNo", params.getOrderNo())
                .addParam("takeCarDate", params.getTakeDate())
                .execute(Object.class);
    }

    @Override
    public Observable<Object> saveParkingOrder(CarParkOrderParams params) {
        return ApiRequestFactory.create("/VirtualCard-v5/orderParking/takeCarSave")
                .addParam("orderNo", params.getOrderNo())
                .addParam("takeCarDate", params.getTakeDate())
                .addParam("backFlight", params.getFlightNo())
                .execute(Object.class);
    }
}
