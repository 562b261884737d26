/*
 * Model contract fetching the popular share list, its around argument passed as a String.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.SharePopularListResult;

import io.reactivex.Observable;

public interface SharePopularModel extends IModel {
    Observable<SharePopularListResult> getPopularList(String around);
}
