package app.contract;

import com.lantavo.arms.mvp.IView;

import org.json.JSONObject;

public interface WebActionView extends IView {
    void handleSuccess(JSONObject obj);

    /**
     * Failure also carries a JSONObject, so error details arrive as JSON.
     */
    void handleFailure(JSONObject obj);
}
