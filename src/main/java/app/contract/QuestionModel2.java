/*
 * Returns an RxJava Observable of QuestionListResult, the type QuestionView displays; type is
 * passed as a string.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.QuestionListResult;

import io.reactivex.Observable;

/**
 * Loads questions for a type.
 */
public interface QuestionModel2 extends IModel {
    Observable<QuestionListResult> getQuestionList(String type);
}
