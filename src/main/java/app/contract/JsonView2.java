/*
 * View callback receiving a result as a raw org.json JSONObject.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;

import org.json.JSONObject;

public interface JsonView2 extends IView {
    void showJson(JSONObject json);
}
