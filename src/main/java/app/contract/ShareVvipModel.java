package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model contract where both calls are keyed by the same tyId string.
 */
public interface ShareVvipModel extends IModel {
    /**
     * Returns an untyped Object, so callers must cast the emitted value.
     */
    Observable<Object> getShare(String tyId);

    Observable<String> getVvip(String tyId);
}
