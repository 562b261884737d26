/*
 * View callback that receives the fetched CardListResult for display.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.CardListResult;

public interface CardView extends IView {
    void showCardList(CardListResult data);
}
