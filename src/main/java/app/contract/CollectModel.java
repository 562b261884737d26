/*
 * Collection requests: a page of CollectListResult filtered by type, and deleting one entry by id;
 * page and type are strings.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.CollectListResult;

import io.reactivex.Observable;

public interface CollectModel extends IModel {
    Observable<Object> collectDelete(String id);

    Observable<CollectListResult> getCollectList(String page, String type);
}
