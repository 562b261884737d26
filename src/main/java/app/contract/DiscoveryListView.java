/*
 * View callback receiving the discovery list beans already unwrapped from DiscoveryListResult.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.DiscoveryListResult;

import java.util.List;

public interface DiscoveryListView extends IView {
    void showDiscoveryList(List<DiscoveryListResult.ListBean> data);
}
