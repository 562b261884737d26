package app.contract;

import com.lantavo.arms.mvp.BaseView;

/**
 * A sent code, a saved phone, and the loading hook.
 */
public interface DataView extends BaseView {
    void showPhoneSaved();
    void hideLoading();
    void showCodeSent();
}
