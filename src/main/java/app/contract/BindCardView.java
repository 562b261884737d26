/*
 * View callbacks for binding: the bind result as raw JSON, the tips, and switching binding on or
 * off.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.BindCardTipsResult;

import org.json.JSONObject;

public interface BindCardView extends IView {
    void showBindResult(JSONObject data);

    void setBindEnabled(boolean enabled);

    void showBindTips(BindCardTipsResult data);
}
