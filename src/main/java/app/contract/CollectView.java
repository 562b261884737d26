/*
 * Screen side of collections, called after a deletion, when nothing is found, or with a loaded
 * page.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;
import com.lantavo.mvp.model.result.CollectListResult;

/**
 * Delete, empty and result hooks.
 */
public interface CollectView extends BaseView {
    void onDeleteSuccess();
    void showEmpty();
    void showCollects(CollectListResult result);
}
