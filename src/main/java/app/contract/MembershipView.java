/*
 * View callback receiving the MembershipBuyResult fetched by the model for display.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.MembershipBuyResult;

public interface MembershipView extends IView {
    void showMembership(MembershipBuyResult data);
}
