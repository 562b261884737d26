package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.bean.ContactBean;
import com.lantavo.mvp.model.result.UserFriendResult;

public interface FriendListView extends IView {
    void showFriendList(UserFriendResult result);

    /**
     * A contact was saved; only the edit screen shows it.
     */
    default void showSavedFriend(ContactBean contact) {
    }

    /**
     * The count arrives as a separate int, apart from the list result.
     */
    void showFriendCount(int num);


}
