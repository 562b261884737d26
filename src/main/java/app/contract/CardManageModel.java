package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Every call except updateQRCode needs both the card type and the card number.
 */
public interface CardManageModel extends IModel {
    Observable<String> updateQRCode(String cardNo);

    Observable<Object> getAvailableState(String type, String cardNo);

    Observable<Object> setUserName(String type, String cardNo);

    Observable<Object> removeCard(String type, String cardNo);
}
