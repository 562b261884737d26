/*
 * View callbacks showing the message beans or an empty state, and reporting a successful clear.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.LatestMsgsResult;

import java.util.List;

public interface LatestMsgsView extends IView {
    void showEmptyMsgs();

    void showMsgs(List<LatestMsgsResult.ListBean> data);

    void onClearSuccess();
}
