package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.LatestMsgsResult;

import io.reactivex.Observable;

/**
 * Model contract for messages; marking all as read and clearing both take an id.
 */
public interface LatestMsgsModel extends IModel {
    Observable<LatestMsgsResult> getLatestMsgs();

    Observable<Object> updateReadStatusAll(String id);

    Observable<Object> clearUserMsg(String id);
}
