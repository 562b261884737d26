/*
 * Fetches a BindTipResult as an RxJava Observable and takes no arguments.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.BindTipResult;

import io.reactivex.Observable;

public interface BindTipModel extends IModel {
    Observable<BindTipResult> bindTip();
}
