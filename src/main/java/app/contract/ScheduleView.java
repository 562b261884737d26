/*
 * Shows schedule entries as ScheduleMyListResult.ListBean items, or an empty state when there are
 * none.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;
import com.lantavo.mvp.model.result.ScheduleMyListResult;

import java.util.List;

public interface ScheduleView extends BaseView {
    void showEmpty();
    void showSchedules(List<ScheduleMyListResult.ListBean> schedules);
}
