/*
 * Receives the ChooseAirportResult for the hot airports and, through a separate callback, for the
 * full list.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;
import com.lantavo.mvp.model.result.ChooseAirportResult;

public interface AirportView extends BaseView {
    void showHotAirports(ChooseAirportResult result);

    void showAirports(ChooseAirportResult result);
}
