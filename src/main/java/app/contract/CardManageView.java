package app.contract;

import com.lantavo.arms.mvp.IView;

import org.json.JSONObject;

public interface CardManageView extends IView {
    void showCardData(JSONObject qrcode, String type);

    void showCardStatus(boolean isUp, String type, String cardName);

    /**
     * Success carries a message and JSON pass info. showCardError carries only text.
     */
    void showCardResult(String message, JSONObject passInfo);

    void showCardError(String message);
}
