/*
 * Shows a JSONObject together with a message string.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;

import org.json.JSONObject;

public interface JsonView extends BaseView {
    void showJson(JSONObject json, String msg);
}
