package app.contract;

import com.lantavo.arms.mvp.IView;

/**
 * View contract that takes an untyped result; the implementer must cast it.
 */
public interface ObjectResultView extends IView {
    void showResult(Object result);
}
