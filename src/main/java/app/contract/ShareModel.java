package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.ShareListResult;

import io.reactivex.Observable;

/**
 * Share list is paged by int; deleting a share takes a phone.
 */
public interface ShareModel extends IModel {
    Observable<ShareListResult> getMyShareList(int page);

    Observable<Object> deleteShare(String phone);
}
