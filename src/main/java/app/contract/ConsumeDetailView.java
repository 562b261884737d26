/*
 * View callbacks showing a ConsumeRecordDetailResult as either a res or a lounge detail.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.ConsumeRecordDetailResult;

public interface ConsumeDetailView extends IView {
    void showResDetail(ConsumeRecordDetailResult data);

    void showLoungeDetail(ConsumeRecordDetailResult data);
}
