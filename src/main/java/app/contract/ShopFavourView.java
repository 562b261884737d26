package app.contract;

import com.lantavo.arms.mvp.IView;

import org.json.JSONObject;

/**
 * View contract that receives VVIP detail and addition-service data as raw JSON.
 */
public interface ShopFavourView extends IView {
    void showAdditionServices(JSONObject data);

    void showVvipDetail(JSONObject data);
}
