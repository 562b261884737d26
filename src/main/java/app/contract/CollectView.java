package app.contract;

import com.lantavo.arms.mvp.BaseView;
import com.lantavo.mvp.model.result.CollectListResult;

/**
 * Refresh, empty and result hooks.
 */
public interface CollectView extends BaseView {
    void onRefresh();
    void showEmpty();
    void showCollects(CollectListResult result);
}
