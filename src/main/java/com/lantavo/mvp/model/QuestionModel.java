/*
 * Loads the question list for one type: getQuestionList sends type to the question list path and
 * returns the Observable parsed as QuestionListResult; onDestroy is left to BaseModel.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.QuestionListResult;

import app.contract.QuestionModel2;

import io.reactivex.Observable;

public class QuestionModel extends BaseModel implements QuestionModel2 {

    @Override
    public Observable<QuestionListResult> getQuestionList(String type) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v4/question/list");
        apiRequest.addParam("type", type);
        return apiRequest.execute(QuestionListResult.class);
    }
}
