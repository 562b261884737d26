/*
 * Screen callbacks for membership and car-park price JSON and for a created order number.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;

import org.json.JSONObject;

public interface JsonCallbackView extends IView {
    void showMembershipPrice(JSONObject json);

    void showCarParkPrice(JSONObject json);

    void showOrderCreated(String orderNo);
}
