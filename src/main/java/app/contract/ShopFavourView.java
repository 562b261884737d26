package app.contract;

import com.lantavo.arms.mvp.IView;

import org.json.JSONObject;

/**
 * View contract that receives favour and detail data as raw JSON.
 */
public interface ShopFavourView extends IView {
    void showFavourResult(JSONObject data);

    void showShopDetail(JSONObject data);
}
