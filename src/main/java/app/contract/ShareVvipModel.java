package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model contract where both calls are keyed by the same airportCode string.
 */
public interface ShareVvipModel extends IModel {
    /**
     * Returns an untyped Object, so callers must cast the emitted value.
     */
    Observable<Object> getShare(String airportCode);

    Observable<String> getVvip(String airportCode);
}
