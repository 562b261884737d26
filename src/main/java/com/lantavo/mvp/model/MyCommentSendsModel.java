/*
 * Pages through sent comments under the same CommentModel contract and paging as the reply model,
 * returning CommentResult.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.CommentResult;

import app.contract.CommentModel;

import io.reactivex.Observable;

public class MyCommentSendsModel extends BaseModel implements CommentModel {

    @Override
    public Observable<CommentResult> getCommentSends(int page) {
        // Zero or negative pages are not rejected here; page 3 simply goes out as "3".
        return ApiRequestFactory.create("/VirtualCard-v8/share/commentSends")
                .addParam("page", page + "")
                .execute(CommentResult.class);
    }
}
