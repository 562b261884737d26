/*
 * View callbacks taking raw JSON car info, and an order with an error string.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;

import org.json.JSONObject;

public interface VipCarView extends IView {
    void showVipCarOrder(JSONObject data, String error);

    void showVipCarInfo(JSONObject data);
}
