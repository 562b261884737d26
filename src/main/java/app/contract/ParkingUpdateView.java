/*
 * Screen callback with a single method that shows the empty state.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;

public interface ParkingUpdateView extends IView {

    void showEmptyState();
}
