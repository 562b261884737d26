/*
 * Loads questions of a given type for a QuestionView: loadQuestions passes the type to the
 * QuestionModel from createModel, binds the stream to the view's lifecycle and subscribes with the
 * view's activity and progress dialog.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.QuestionModel;
import com.lantavo.mvp.model.result.QuestionListResult;

import app.contract.QuestionModel2;
import app.contract.QuestionView;

public class QuestionPresenter extends BasePresenter<QuestionModel2, QuestionView> {
    public QuestionPresenter(QuestionView rootView) {
        super(rootView);
    }

    public void loadQuestions(String type){
        mModel.getQuestionList(type).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<QuestionListResult>(mRootView.getActivity(),mRootView.getProgressDialog()) {
            @Override
            public void onNext(QuestionListResult questionListResult) {
                super.onNext(questionListResult);
                // Only a result whose state is "11" is shown; any other state ends with no view
                // call.
                if(questionListResult.getState().equals("11"))
                    mRootView.showQuestions(questionListResult);
            }
        });
    }

    @Override
    public QuestionModel2 createModel() {
        return new QuestionModel();
    }
}
