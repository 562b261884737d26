/*
 * Hands one raw JSONObject result to the screen.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;

import org.json.JSONObject;

public interface JsonDataView extends BaseView {
    void showJsonResult(JSONObject object);
}
