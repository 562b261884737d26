/*
 * View callbacks showing month-star data and a list of consume-record beans, plus a hook to hide
 * the records.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.ConsumeRecordResult;
import com.lantavo.mvp.model.result.MonthStarByUserIdResult;

import java.util.List;

public interface ConsumeRecordView2 extends IView {
    void showMonthStar(MonthStarByUserIdResult data);

    void showConsumeRecords(List<ConsumeRecordResult.ListBean> data);

    void hideRecords();
}
