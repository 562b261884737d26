package com.lantavo.arms.mvp;

/**
 * A presenter: created by its screen, destroyed with it.
 */
public interface IPresenter {
    void onStart();

    void onDestroy();
}
