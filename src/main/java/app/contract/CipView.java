/*
 * Shows the traffic site list and the CIP result, the same types CipModel returns.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;
import com.lantavo.mvp.model.bean.AirportListBean;
import com.lantavo.mvp.model.result.CIPResult;

public interface CipView extends BaseView {
    void showTrafficSites(AirportListBean trafficsiteList);
    void showCip(CIPResult result);
}
