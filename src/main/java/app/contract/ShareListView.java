/*
 * Shows a ShareListResult page, or a toast keyed by share id.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;
import com.lantavo.mvp.model.result.ShareListResult;

public interface ShareListView extends BaseView {
    void showShares(ShareListResult result);

    void showToast(String shareId);
}
