/*
 * View callback receiving one ResListByAirportResult to display an airport list.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.ResListByAirportResult;

public interface AirportListView extends IView {
    void showAirportList(ResListByAirportResult data);
}
