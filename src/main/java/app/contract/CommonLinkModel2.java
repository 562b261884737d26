/*
 * Single parameterless request that returns an Observable of CommonLinkResult.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.CommonLinkResult;

import io.reactivex.Observable;

public interface CommonLinkModel2 extends IModel {
    Observable<CommonLinkResult> getCommonLink();
}
