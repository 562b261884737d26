package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.SaveFriendResult;
import com.lantavo.mvp.model.result.UserFriendResult;

import io.reactivex.Observable;

public interface FriendListModel extends IModel {
    Observable<UserFriendResult> getList();

    /**
     * Adds a contact, or changes the one with friendId when it is given.
     */
    Observable<SaveFriendResult> saveFriend(String friendId, String telCode, String userName, String phone);

    /**
     * Deletes by friendId and returns an untyped Object for callers to read.
     */
    Observable<Object> deleteFriend(String friendId);

}
