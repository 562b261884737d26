/*
 * Screen callback that receives one BindTipResult to display.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.BindTipResult;

public interface BindTipView extends IView {
    void showBindTip(BindTipResult result);
}
