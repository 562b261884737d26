/*
 * Airport list queries that return ChooseAirportResult Observables: a hot list by int type, and a
 * full list by type plus dragonCode.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.ChooseAirportResult;

import io.reactivex.Observable;

public interface AirportModel extends IModel {
    Observable<ChooseAirportResult> getHotAirportList(int type);

    Observable<ChooseAirportResult> getAirportList(int type, String dragonCode);
}
