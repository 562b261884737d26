/*
 * Shows an EquityListResult, without the refresh flag that EquityListView takes.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;
import com.lantavo.mvp.model.result.EquityListResult;

public interface EquityView extends BaseView {
    void showEquities(EquityListResult equities);
}
