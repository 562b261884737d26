/*
 * Screen callbacks that show cancellation info and enable or disable the write-off action.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.CancelAccountInfoResult;

public interface CancelAccountView extends IView {
    void showCancelInfo(CancelAccountInfoResult result);
    void setWriteOffEnabled(boolean enable);
}
