/*
 * Screen callbacks for lounge detail, a bought order number, and enabling the code and submit
 * controls.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.LoungeBuyResult;

public interface LoungeBuyView extends IView {
    void showLoungeDetail(LoungeBuyResult result);
    void setCodeEnabled(boolean enable);
    void showBuyMessage(String orderNo);
    void setSubmitEnabled(boolean enable);
}
