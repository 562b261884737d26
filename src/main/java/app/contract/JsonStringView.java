package app.contract;

import com.lantavo.arms.mvp.BaseView;

import org.json.JSONObject;

/**
 * Key/result strings, a check result with type and id, or plain JSON.
 */
public interface JsonStringView extends BaseView {
    void showResult(String key, String result);

    void showCheckResult(JSONObject json, String type, String id);

    void showJson(JSONObject json);
}
