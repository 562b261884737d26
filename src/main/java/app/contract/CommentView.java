/*
 * One callback that hands a loaded CommentResult to the screen.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;
import com.lantavo.mvp.model.result.CommentResult;

public interface CommentView extends BaseView {
    void showComment(CommentResult commentResult);
}
