/*
 * Screen callback that receives one UserEquitiesResult to display.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.UserEquitiesResult;

public interface UserEquitiesView extends IView {
    void showEquities(UserEquitiesResult result);
}
