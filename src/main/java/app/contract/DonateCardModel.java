/*
 * Model contract fetching the donate card list as one DonateCardListResult, with no arguments.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.DonateCardListResult;

import io.reactivex.Observable;

public interface DonateCardModel extends IModel {
    Observable<DonateCardListResult> getCardList();
}
