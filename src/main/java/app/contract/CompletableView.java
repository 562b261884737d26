/*
 * View with a single callback signalling that an operation has completed.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;

public interface CompletableView extends IView {
    void onComplete();
}
