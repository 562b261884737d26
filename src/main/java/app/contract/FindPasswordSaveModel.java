package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Saves a password reset with user and check code.
 */
public interface FindPasswordSaveModel extends IModel {
    Observable<Object> findPasswordSave(String key, String phone, String key2, String user, String checkCode);
}
