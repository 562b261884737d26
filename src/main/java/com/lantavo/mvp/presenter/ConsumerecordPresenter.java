/*
 * Loads consumption records for a dragonCode from the ConsumerecordModel and chooses between
 * showing them and an empty state. A failed request and a result with no entries both end in the
 * view's onEmpty, so the view has a single path for having nothing to show.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.mvp.model.ConsumerecordModel;
import com.lantavo.mvp.model.result.CardConsumerecordResult;

import app.contract.ConsumeRecordModel;
import app.contract.ConsumeRecordView;

public class ConsumerecordPresenter extends BasePresenter<ConsumeRecordModel, ConsumeRecordView> {
    public ConsumerecordPresenter(ConsumeRecordView consumeRecordView) {
        super(consumeRecordView);
    }

    @Override
    public ConsumeRecordModel createModel() {
        return new ConsumerecordModel();
    }

    public void loadConsumerecord(String dragonCode) {
        mModel.getConsumerecord(dragonCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<CardConsumerecordResult>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onError(ApiException e) {
                        // After the base error handling, a failure is turned into the empty state
                        // instead of leaving the earlier display in place.
                        super.onError(e);
                        mRootView.onEmpty();
                    }

                    @Override
                    public void onNext(CardConsumerecordResult consumerecordResult) {
                        super.onNext(consumerecordResult);
                        // A null list and a list of size zero both go to onEmpty. Only a non-empty
                        // list reaches showConsumeRecords.
                        if (consumerecordResult.getList() != null && consumerecordResult.getList().size() != 0) {
                            mRootView.showConsumeRecords(consumerecordResult);
                        } else {
                            mRootView.onEmpty();
                        }

                    }
                });
    }


}
