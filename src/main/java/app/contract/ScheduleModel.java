package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.ScheduleMyListResult;

import io.reactivex.Observable;

/**
 * Loads the schedule list for a history type.
 */
public interface ScheduleModel extends IModel {
    Observable<ScheduleMyListResult> getMyList(String history);
}
