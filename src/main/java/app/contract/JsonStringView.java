package app.contract;

import com.lantavo.arms.mvp.BaseView;

import org.json.JSONObject;

/**
 * Phone and area code strings, a check result with phone and code, or plain JSON.
 */
public interface JsonStringView extends BaseView {
    void showResult(String phone, String telCode);

    void showCheckResult(JSONObject json, String phone, String code);

    void showJson(JSONObject json);
}
