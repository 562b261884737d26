package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.UserFriendResult;

public interface FriendListView extends IView {
    void showFriendList(UserFriendResult result);

    /**
     * The count arrives as a separate int, apart from the list result.
     */
    void showFriendCount(int num);


}
