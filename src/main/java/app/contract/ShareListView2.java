/*
 * View callback receiving the whole ShareListResult for display.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.ShareListResult;

public interface ShareListView2 extends IView {
    void showShareList(ShareListResult data);
}
