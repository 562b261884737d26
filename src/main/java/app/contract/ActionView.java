/*
 * Screen callbacks to hide loading or show retry, empty and error states.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;

public interface ActionView extends IView {
    void hideLoading();

    void showRetry();

    void showEmpty();

    void showError();

    void showNetworkError();
}
