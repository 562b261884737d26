/*
 * Backs a share detail view: it loads a share and its paged replies, adds a reply, likes a share
 * and loads the details for one id. Reads come back as typed results, while adding a reply and
 * liking declare Object. Parameter names vary between calls, so the same share id goes out as
 * shareId in one request and as id in another.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.ReplyDetailResult;
import com.lantavo.mvp.model.result.ShareDetailResult;
import com.lantavo.mvp.model.result.ShareReplyResult;

import app.contract.ShareReplyModel;

import io.reactivex.Observable;

public class PWShareDetailModel extends BaseModel implements ShareReplyModel {

    @Override
    public Observable<Object> addReply(String id, String content, String replyUserId, String replyId) {
        return ApiRequestFactory.create("/VirtualCard-v6/share/addReply")
                .addParam("id", id)
                .addParam("content", content)
                .addParam("replyUserId", replyUserId)
                .addParam("replyId", replyId)
                .execute(Object.class);
    }

    @Override
    public Observable<ShareReplyResult> getShareReply(String id, int page) {
        return ApiRequestFactory.create("/VirtualCard-v7/share/reply")
                .addParam("id", id)
                .addParam("page", page + "")
                .execute(ShareReplyResult.class);
    }

    @Override
    public Observable<ShareDetailResult> getShareDetail(String shareId) {
        return ApiRequestFactory.create("/VirtualCard-v7/share/detail")
                .addParam("shareId", shareId)
                .execute(ShareDetailResult.class);
    }

    @Override
    public Observable<Object> shareZan(String shareId) {
        return ApiRequestFactory.create("/VirtualCard-v8/share/addFavour")
                .addParam("id", shareId)
                .execute(Object.class);
    }

    @Override
    public Observable<ReplyDetailResult> getReplyDetailList(String id) {
        return ApiRequestFactory.create("/VirtualCard-v8/share/replyDetail")
                .addParam("id", id)
                .execute(ReplyDetailResult.class);
    }
}
