package app.contract;

import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.CardConsumerecordResult;

import io.reactivex.Observable;

/**
 * Loads consume records for an id.
 */
public interface ConsumeRecordModel extends BaseModel {
    Observable<CardConsumerecordResult> getConsumerecord(String id);
}
