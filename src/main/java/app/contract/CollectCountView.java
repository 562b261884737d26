/*
 * Screen callback that receives one CollectCountResult to display.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.CollectCountResult;

public interface CollectCountView extends IView {
    void showCollectCount(CollectCountResult result);
}
