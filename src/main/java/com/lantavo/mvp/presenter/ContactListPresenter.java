package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.observer.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.ContactListModel;
import com.lantavo.mvp.model.result.UserFriendResult;

import app.contract.FriendListModel;
import app.contract.FriendListView;

/**
 * Presenter for the contact list: loading friends and removing one.
 */
public class ContactListPresenter extends BasePresenter<FriendListModel, FriendListView> {



    public ContactListPresenter(FriendListView friendListView) {
        super(friendListView);
    }

    @Override
    public FriendListModel createModel() {
        return new ContactListModel();
    }

    public void loadContacts() {
        model.getList()
                .compose(RxUtils.applySchedulers(view))
                .subscribe(new ProgressSubscriber<UserFriendResult>(view.getActivity(), view.getProgressDialog(), true) {
                    @Override
                    public void onNext(UserFriendResult userFriendResult) {
                        super.onNext(userFriendResult);
                        view.showFriendList(userFriendResult);
                    }
                });
    }

    /**
     * position is final so the callback can hand it back to the view, which updates the entry at
     * that index once the delete succeeds.
     */
    public void removeFriend(final int position, String userId) {
        model.deleteFriend(userId)
                .compose(RxUtils.applySchedulers(view))
                .subscribe(new ProgressSubscriber<Object>(view.getActivity(), view.getProgressDialog()) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        view.showFriendCount(position);
                    }
                });
    }


}
