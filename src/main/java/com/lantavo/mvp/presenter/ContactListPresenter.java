/*
 * Manages a friend list for a FriendListView through the ContactListModel. loadContacts fetches
 * the whole list, saveFriend stores a friend's telCode, name and phone under friendId, and
 * removeFriend deletes by friendId. Each request is composed with RxUtils.bindToLifecycle, and the
 * view is called only from onNext, so it changes only after a request emits a value. The presenter
 * holds no list; the view owns the displayed entries and their positions.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.ContactListModel;
import com.lantavo.mvp.model.result.SaveFriendResult;
import com.lantavo.mvp.model.result.UserFriendResult;

import app.contract.FriendListModel;
import app.contract.FriendListView;

public class ContactListPresenter extends BasePresenter<FriendListModel, FriendListView> {



    public ContactListPresenter(FriendListView friendListView) {
        super(friendListView);
    }

    @Override
    public FriendListModel createModel() {
        return new ContactListModel();
    }

    public void loadContacts() {
        mModel.getList()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<UserFriendResult>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onNext(UserFriendResult userFriendResult) {
                        super.onNext(userFriendResult);
                        mRootView.showFriendList(userFriendResult);
                    }
                });
    }

    public void saveFriend(String friendId, String telCode, String name, String phone) {
        mModel.saveFriend(friendId, telCode, name, phone)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<SaveFriendResult>(mRootView.getActivity(), mRootView.getProgressDialog()) {
                    @Override
                    public void onNext(SaveFriendResult saveFriendResult) {
                        super.onNext(saveFriendResult);
                        // Only the UserFriend inside the response is handed on, so the view
                        // receives the entry as returned by the model.
                        mRootView.showSavedFriend(saveFriendResult.getUserFriend());
                    }
                });
    }

    /**
     * position is final so the anonymous subscriber can capture it. It is never sent to the model;
     * it is only passed back to the view after the delete emits, so position 4 yields
     * showFriendCount(4).
     */
    public void removeFriend(final int position, String friendId) {
        mModel.deleteFriend(friendId)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog()) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        mRootView.showFriendCount(position);
                    }
                });
    }


}
