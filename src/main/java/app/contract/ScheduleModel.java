package app.contract;

import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.ScheduleMyListResult;

import io.reactivex.Observable;

/**
 * Loads the schedule list for a phone.
 */
public interface ScheduleModel extends BaseModel {
    Observable<ScheduleMyListResult> getMyList(String phone);
}
