/*
 * Shows a LimousineResult, with an onRefresh hook for loading again.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;
import com.lantavo.mvp.model.result.LimousineResult;

public interface LimousineView extends BaseView {
    void showLimousine(LimousineResult result);

    void onRefresh();
}
