/*
 * Model contract fetching MonthStarByUserIdResult with no arguments and a page of consume records,
 * the page passed as a String.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.ConsumeRecordResult;
import com.lantavo.mvp.model.result.MonthStarByUserIdResult;

import io.reactivex.Observable;

public interface ConsumeRecordModel2 extends IModel {
    Observable<MonthStarByUserIdResult> getMonthStarByUserId();

    Observable<ConsumeRecordResult> getConsumeRecordList(String page);
}
