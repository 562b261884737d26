/*
 * Fetches a UserEquitiesResult as an RxJava Observable and takes no arguments.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.UserEquitiesResult;

import io.reactivex.Observable;

public interface UserEquitiesModel extends IModel {
    Observable<UserEquitiesResult> getEquities();
}
