/*
 * The single request returns an RxJava Observable of CardConsumerecordResult, the type
 * ConsumeRecordView displays.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.CardConsumerecordResult;

import io.reactivex.Observable;

/**
 * Loads consume records for a dragonCode.
 */
public interface ConsumeRecordModel extends IModel {
    Observable<CardConsumerecordResult> getConsumerecord(String dragonCode);
}
