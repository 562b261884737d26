/*
 * View contract with a single refresh callback and nothing else.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;

public interface RefreshView extends IView {
    void onRefresh();
}
