package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.UserFriendResult;

import io.reactivex.Observable;

public interface FriendListModel extends IModel {
    Observable<UserFriendResult> getList();

    /**
     * Deletes by id and returns an untyped Object for callers to read.
     */
    Observable<Object> deleteFriend(String id);

}
