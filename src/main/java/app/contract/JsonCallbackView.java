package app.contract;

import com.lantavo.arms.mvp.IView;

import org.json.JSONObject;

/**
 * Both JSON callbacks get a raw JSONObject, and the view reads the fields itself.
 */
public interface JsonCallbackView extends IView {
    void showJsonOne(JSONObject object);

    void showJsonTwo(JSONObject object);

    void showReply(String reply);
}
