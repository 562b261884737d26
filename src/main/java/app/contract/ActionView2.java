/*
 * View callbacks for an action's permission result and for its completion.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;

public interface ActionView2 extends IView {
    void showActionResult(Boolean allowed);

    void onActionDone();
}
