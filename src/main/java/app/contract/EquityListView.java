package app.contract;

import com.lantavo.arms.mvp.BaseView;
import com.lantavo.mvp.model.result.EquityListResult;

/**
 * Shows an EquityListResult together with a refresh flag passed by the caller.
 */
public interface EquityListView extends BaseView {
    void showEquityList(EquityListResult result, boolean refresh);
}
