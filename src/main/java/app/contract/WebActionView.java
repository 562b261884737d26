package app.contract;

import com.lantavo.arms.mvp.IView;

import org.json.JSONObject;

public interface WebActionView extends IView {
    void showTicket(JSONObject data);

    /**
     * The used-ticket note also arrives as a JSONObject.
     */
    void showTicketUsed(JSONObject data);
}
