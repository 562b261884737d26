package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.LatestMsgsResult;

import io.reactivex.Observable;

/**
 * Model contract for messages; marking all as read and clearing both take a msgType.
 */
public interface LatestMsgsModel extends IModel {
    Observable<LatestMsgsResult> getLatestMsgs();

    Observable<Object> updateReadStatusAll(String msgType);

    Observable<Object> clearUserMsg(String msgType);
}
