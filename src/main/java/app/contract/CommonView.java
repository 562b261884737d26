/*
 * Generic screen hooks: show a message by key, signal ready, signal finished.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;

public interface CommonView extends BaseView {
    void showMessage(String key);

    void onReady();

    void onFinish();
}
