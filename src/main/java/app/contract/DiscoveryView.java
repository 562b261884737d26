/*
 * View callbacks each receiving a DiscoveryBean list: one each for recommended, new and hot
 * discoveries, and one for a plain list.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.bean.DiscoveryBean;

import java.util.List;

public interface DiscoveryView extends IView {
    void showRecommendedDiscoveries(List<DiscoveryBean> discoveries);

    void showNewDiscoveries(List<DiscoveryBean> discoveries);

    void showHotDiscoveries(List<DiscoveryBean> discoveries);

    void showDiscoveries(List<DiscoveryBean> discoveries);
}
