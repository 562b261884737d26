/*
 * View callbacks that separately show the fetched meal ticket order and the tickets result.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.MealTicketOrderResult;
import com.lantavo.mvp.model.result.MealTicketsResult;

public interface MealTicketView extends IView {
    void showOrder(MealTicketOrderResult data);

    void showTickets(MealTicketsResult data);
}
