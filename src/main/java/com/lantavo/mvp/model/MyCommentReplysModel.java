/*
 * Pages through comment replies under the CommentModel contract it shares with the sent-comments
 * model; the two differ only in request path.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.CommentResult;

import app.contract.CommentModel;

import io.reactivex.Observable;

public class MyCommentReplysModel extends BaseModel implements CommentModel {

    @Override
    public Observable<CommentResult> getCommentSends(int page) {
        // Concatenating page with an empty string turns it into text, so page 2 is sent as "2".
        return ApiRequestFactory.create("/VirtualCard-v8/share/commentReplys")
                .addParam("page", page + "")
                .execute(CommentResult.class);
    }
}
