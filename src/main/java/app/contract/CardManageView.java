package app.contract;

import com.lantavo.arms.mvp.IView;

import org.json.JSONObject;

public interface CardManageView extends IView {
    void showCardData(JSONObject result, String msg);

    void showCardStatus(boolean complete, String dragonCode, String realName);

    /**
     * Success carries the dragonCode and the JSON result. showCardError carries only the dragonCode.
     */
    void showCardResult(String dragonCode, JSONObject result);

    void showCardError(String dragonCode);
}
