/*
 * View that extends BaseView rather than IView and receives an untyped result.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;

public interface ObjectResultView extends BaseView {
    void showResult(Object result);
}
