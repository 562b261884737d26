/*
 * Screen callbacks for Vipcar init data with a tips string, for a cost result, and for raw JSON
 * paired with a notice type.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.VipcarCostResult;
import com.lantavo.mvp.model.result.VipcarInitDataResult;

import org.json.JSONObject;

public interface VipcarCostView extends IView {
    void showInitData(VipcarInitDataResult result,String tips);

    void showCost(VipcarCostResult mResult);

    /**
     * A raw JSON result plus a noticeType string.
     */
    void showJsonResult(JSONObject json, String noticeType);
}
