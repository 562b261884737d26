/*
 * View callback that receives the fetched PayEquityResult for display.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.PayEquityResult;

public interface EquityView2 extends IView {
    void showEquity(PayEquityResult data);
}
