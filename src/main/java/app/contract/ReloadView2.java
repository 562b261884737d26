/*
 * View contract with a single reload callback and nothing else.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;

public interface ReloadView2 extends IView {
    void onReload();
}
