package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.ShareListResult;

import io.reactivex.Observable;

/**
 * Share list is paged by int; deleting a share takes its id.
 */
public interface ShareModel extends IModel {
    Observable<ShareListResult> getMyShareList(int page);

    Observable<Object> deleteShare(String shareId);
}
