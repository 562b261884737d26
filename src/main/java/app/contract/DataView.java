package app.contract;

import com.lantavo.arms.mvp.BaseView;

/**
 * Loading and empty-state hooks.
 */
public interface DataView extends BaseView {
    void showLoading();
    void hideLoading();
    void showEmpty();
}
