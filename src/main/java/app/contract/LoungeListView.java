/*
 * Screen callbacks for filter data and a lounge list, each also receiving an int flag.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.FilterResult;
import com.lantavo.mvp.model.result.LoungeListResult;

public interface LoungeListView extends IView {
    void showFilter(FilterResult result,int flag);

    void showLoungeList(LoungeListResult result,int flag);

}
