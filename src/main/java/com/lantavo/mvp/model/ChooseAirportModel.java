/*
 * Builds read-only requests for airport lists, each returning an Observable of ChooseAirportResult
 * parsed from the server's reply. getAirportList picks one of several list endpoints from a
 * numeric type code and always sends the dragonCode. getHotAirportList picks between two hot-list
 * endpoints and sends no parameters.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.ChooseAirportResult;

import app.contract.AirportModel;

import io.reactivex.Observable;

public class ChooseAirportModel extends BaseModel implements AirportModel {
    @Override
    public Observable<ChooseAirportResult> getAirportList(int type, String dragonCode) {
        String url = "/VirtualCard-v6/trafficsite/list/index";
        // Types 0 and 1 fall through to the same limousine URL, and 3 sets the same URL as the
        // default, so type 7 or -1 also ends up on the index list. Only type 4 switches to the v8
        // regional list.
        switch (type) {
            case 0:
            case 1:
                url = "/VirtualCard-v6/trafficsite/list/limousine";
                break;
            case 2:
                url = "/VirtualCard-v6/trafficsite/list/vvip";
                break;
            case 3:
                url = "/VirtualCard-v6/trafficsite/list/index";
                break;
            case 4:
                url = "/VirtualCard-v8/dragoncard/getRegionalLimitList";
                break;
        }

        RxRequest request = ApiRequestFactory.create(url);
        // dragonCode is attached whatever the type, including the v6 list endpoints.
        return request.addParam("dragonCode", dragonCode)
                .execute(ChooseAirportResult.class);
    }

    @Override
    public Observable<ChooseAirportResult> getHotAirportList(int type) {
        // Only type 2 selects the vvip hot list; 0, 1, 3, 4 and any other value get the limousine
        // hot list.
        String url = "/VirtualCard-v6/trafficsite/listHot/limousine";
        if (type == 2) {
            url = "/VirtualCard-v6/trafficsite/listHot/vvip";
        }
        return ApiRequestFactory.create(url).execute(ChooseAirportResult.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
