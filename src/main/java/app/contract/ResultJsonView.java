/*
 * View callback receiving its result data as a raw JSONObject.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;

import org.json.JSONObject;

public interface ResultJsonView extends IView {
    void showResultJson(JSONObject data);
}
