/*
 * Displays a loaded QuestionListResult on the screen.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;
import com.lantavo.mvp.model.result.QuestionListResult;

public interface QuestionView extends BaseView {
    void showQuestions(QuestionListResult result);
}
