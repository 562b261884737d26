package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Saves a password reset with the key from the password check.
 */
public interface FindPasswordSaveModel extends IModel {
    Observable<Object> findPasswordSave(String type, String phone, String email, String key, String password);
}
