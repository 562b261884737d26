package app.contract;

import com.lantavo.arms.mvp.BaseView;
import com.lantavo.mvp.model.result.UpdateItemResult;

/**
 * Complain, result, error, done and retry callbacks for an update-item flow.
 */
public interface UpdateItemView extends BaseView {
    void showComplain();

    void showUpdateItem(UpdateItemResult result);

    void showError(String error);

    void onDone();

    void onRetry();
}
