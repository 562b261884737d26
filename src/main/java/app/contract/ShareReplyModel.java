package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.ReplyDetailResult;
import com.lantavo.mvp.model.result.ShareDetailResult;
import com.lantavo.mvp.model.result.ShareReplyResult;

import io.reactivex.Observable;

public interface ShareReplyModel extends IModel {
    Observable<ShareDetailResult> getShareDetail(String shareId);

    /**
     * page is an int here, while sibling contracts page with strings.
     */
    Observable<ShareReplyResult> getShareReply(String id, int page);

    Observable<ReplyDetailResult> getReplyDetailList(String id);

    /**
     * Takes the share id, the text and the answered user and reply (both empty for a comment on
     * the share), and the reply is untyped.
     */
    Observable<Object> addReply(String id, String content, String replyUserId, String replyId);

    Observable<Object> shareZan(String shareId);
}
