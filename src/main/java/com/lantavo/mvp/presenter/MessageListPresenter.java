/*
 * Manages a message list: it loads the latest messages, marks a message type as read and clears a
 * message type. Each request uses the view's progress dialog. A load ends in showMsgs, with a list
 * on success and null on error. The two updates only call a view hook after success.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.MessageListModel;
import com.lantavo.mvp.model.result.LatestMsgsResult;

import app.contract.LatestMsgsModel;
import app.contract.LatestMsgsView;

import java.util.ArrayList;
import java.util.List;

public class MessageListPresenter extends BasePresenter<LatestMsgsModel, LatestMsgsView> {


    public MessageListPresenter(LatestMsgsView rootView) {
        super(rootView);
    }

    public void loadLatestMsgs() {
        mModel.getLatestMsgs()
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<LatestMsgsResult>(mRootView.getActivity(), mRootView.getProgressDialog()) {
                    @Override
                    public void onNext(LatestMsgsResult latestMsgsResult) {
                        super.onNext(latestMsgsResult);
                        // A new list is built so the view gets a non-null list on success. For
                        // example, a result whose getList() is null yields showMsgs with an empty
                        // list. The view must still handle null, which onError sends.
                        List<LatestMsgsResult.ListBean> list = new ArrayList<>();
                        if (latestMsgsResult.getList() != null) {
                            list.addAll(latestMsgsResult.getList());
                        }
                        mRootView.showMsgs(list);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        mRootView.showMsgs(null);
                    }
                });
    }

    public void markAllRead(String msgType) {
        mModel.updateReadStatusAll(msgType)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog()) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // After marking all read, the view is told to show an empty state rather
                        // than reload; the reply body is ignored.
                        mRootView.showEmptyMsgs();
                    }
                });
    }

    public void clearMessages(String msgType) {
        mModel.clearUserMsg(msgType).compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog()) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // A clear reports success only through onClearSuccess; no reload is
                        // started here.
                        mRootView.onClearSuccess();
                    }
                });
    }

    @Override
    public LatestMsgsModel createModel() {
        return new MessageListModel();
    }
}
