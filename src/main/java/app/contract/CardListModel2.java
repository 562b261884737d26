/*
 * Model contract that fetches the card list for an int type.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.CardListResult;

import io.reactivex.Observable;

public interface CardListModel2 extends IModel {
    Observable<CardListResult> getCardList(int type);
}
