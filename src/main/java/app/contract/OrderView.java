package app.contract;

import com.lantavo.arms.mvp.BaseView;

import org.json.JSONObject;

/**
 * Order JSON, pay JSON, and a finished payment.
 */
public interface OrderView extends BaseView {

    void showOrderJson(JSONObject except);

    void showPayJson(JSONObject URL);

    void showPayDone();
}
