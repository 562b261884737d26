/*
 * Fetches a CollectCountResult through an RxJava Observable and takes no arguments.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.CollectCountResult;

import io.reactivex.Observable;

public interface CollectCountModel extends IModel {
    Observable<CollectCountResult> getCollectCount();
}
