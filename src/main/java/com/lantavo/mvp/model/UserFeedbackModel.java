/*
 * Submits user feedback with optional image attachments, and fetches the feedback categories.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.BaseBodyRequest;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.CategoryResult;

import app.contract.AdviseModel;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public class UserFeedbackModel extends BaseModel implements AdviseModel {

    @Override
    public Observable<Object> addAdvise(String typeCode, String content, List<File> images) {
        // The builder is cast to BaseBodyRequest because setUploadType is only reachable on that
        // type.
        BaseBodyRequest request = (BaseBodyRequest) ApiRequestFactory.create("/VirtualCard-v6/question/addAdvise")
                .addParam("type", typeCode)
                .addParam("content", content)
                .addFileParams("image", images, null);
        // The PART upload type must be set before execute, so the text fields and images go out as
        // a multipart body.
        request.setUploadType(BaseBodyRequest.UploadType.PART);
        // After setUploadType returns, the request is cast to RxRequest to reach the
        // Observable-returning execute.
        return ((RxRequest) request).execute(Object.class);
    }

    @Override
    public Observable<CategoryResult> getCategory() {
        return ApiRequestFactory
                .create("/VirtualCard-v6/question/category")
                .execute(CategoryResult.class);
    }
}
