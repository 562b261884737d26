/*
 * Screen callback that hands one raw JSONObject result to the implementing screen.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;

import org.json.JSONObject;

public interface WebResultView extends IView {
    void handleResult(JSONObject object);
}
