package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Every call except updateQRCode needs the dragonCode and one more value.
 */
public interface CardManageModel extends IModel {
    Observable<String> updateQRCode(String dragonCode);

    Observable<Object> getAvailableState(String dragonCode, String airportCode);

    Observable<Object> setUserName(String dragonCode, String name);

    Observable<Object> removeCard(String dragonCode, String password);
}
