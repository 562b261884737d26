/*
 * View callback receiving the whole DonateCardListResult for display.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.DonateCardListResult;

public interface DonateCardView extends IView {
    void showDonateCards(DonateCardListResult data);
}
