/*
 * Model contract fetching a meal ticket order from a single string parameter, and the meal tickets
 * with no arguments.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.MealTicketOrderResult;
import com.lantavo.mvp.model.result.MealTicketsResult;

import io.reactivex.Observable;

public interface MealTicketModel extends IModel {
    Observable<MealTicketOrderResult> getOrder(String par);

    Observable<MealTicketsResult> getMealTickets();
}
