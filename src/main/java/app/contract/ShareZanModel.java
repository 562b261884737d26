package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model contract that sends a like for the given id.
 */
public interface ShareZanModel extends IModel {
    Observable<Object> shareZan(String id);
}
