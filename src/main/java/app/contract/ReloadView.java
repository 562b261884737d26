/*
 * One hook, onReload, for a screen asked to load again.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;

public interface ReloadView extends BaseView {
    void onReload();
}
