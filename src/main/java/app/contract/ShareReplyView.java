/*
 * View callbacks for a share and its replies: show the share, its reply list and a reply detail,
 * toggle loading, and signal a finished reply.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.bean.ShareBean;
import com.lantavo.mvp.model.result.ReplyDetailResult;
import com.lantavo.mvp.model.result.ShareReplyResult;

public interface ShareReplyView extends IView {
    void onReplyComplete();

    void showReplyDetail(ReplyDetailResult data);

    void showLoading(boolean isRefresh);

    void showShareReply(ShareReplyResult data);

    void showShare(ShareBean data);
}
