/*
 * Model contract fetching one int-numbered page of sent comments.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.CommentResult;

import io.reactivex.Observable;

public interface CommentModel extends IModel {
    Observable<CommentResult> getCommentSends(int page);
}
