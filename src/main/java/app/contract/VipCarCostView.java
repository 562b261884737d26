/*
 * View extending BaseView that shows a cost result with tips text, and car types with a message.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;
import com.lantavo.mvp.model.bean.CarTypeBean;
import com.lantavo.mvp.model.result.VipcarCostResult;

import java.util.List;

public interface VipCarCostView extends BaseView {
    void showCost(VipcarCostResult result, String tips);

    void showCarTypes(List<CarTypeBean> data, String msg);
}
