package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model contract that fetches an untyped detail by userAgentId.
 */
public interface DetailModel extends IModel {
    Observable<Object> getDetail(String userAgentId);
}
