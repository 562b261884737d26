/*
 * View callback that receives a whole CardListResult to show cards.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.CardListResult;

public interface CardListView extends IView {
    void showCards(CardListResult data);
}
