package app.contract;

import com.lantavo.arms.mvp.BaseModel;

import io.reactivex.Observable;

/**
 * Saves a password reset with user and check code.
 */
public interface FindPasswordSaveModel extends BaseModel {
    Observable<Object> findPasswordSave(String key, String phone, String key2, String user, String checkCode);
}
