/*
 * Screen callback that receives one VipcarAddressResult to display.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.VipcarAddressResult;

public interface VipcarAddressView extends IView {
    void showAddress(VipcarAddressResult mResult);
}
