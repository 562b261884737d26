/*
 * View callbacks for paying: pay types arrive as PayTypeResult, while the pay result and pay
 * password come as raw JSON.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.PayTypeResult;

import org.json.JSONObject;

public interface PayView extends IView {
    void showPayResult(JSONObject data);

    void showPayPassword(JSONObject data);

    void showPayList(PayTypeResult data);
}
