/*
 * Two callbacks, one for an untyped result object and one for a JSONObject.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;

import org.json.JSONObject;

public interface JsonResultView extends BaseView {
    void showResult(Object result);
    void showData(JSONObject data);
}
