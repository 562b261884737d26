/*
 * Displays CardConsumerecordResult records, with a separate onEmpty hook for the no-records case.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;
import com.lantavo.mvp.model.result.CardConsumerecordResult;

public interface ConsumeRecordView extends BaseView {
    void showConsumeRecords(CardConsumerecordResult data);
    void onEmpty();
}
