/*
 * Model contract fetching the card list, taking no type unlike CardListModel2.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.CardListResult;

import io.reactivex.Observable;

public interface CardModel extends IModel {
    Observable<CardListResult> getCardList();
}
