/*
 * View callback receiving the PointRechargeCardResult for display.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.PointRechargeCardResult;

public interface PointRechargeView extends IView {
    void showRechargeCards(PointRechargeCardResult data);
}
