package com.lantavo.arms.mvp;

/**
 * A view that also reports error codes and can close itself.
 */
public interface BaseView extends IView {

    default void showErrorCode(int code) {
    }

    default void killMyself() {
        ActivityInjector.killMyself(this);
    }
}
