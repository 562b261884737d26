package app.contract;

import com.lantavo.arms.mvp.BaseView;

import org.json.JSONObject;

/**
 * Bind tips, the bound user, and a sent code.
 */
public interface OrderView extends BaseView {

    void showBindTips(JSONObject data);

    void showBoundUser(JSONObject data);

    void showCodeSent();
}
