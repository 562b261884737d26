/*
 * Model contract updating the password, passing a key along with it.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

public interface PasswordModel extends IModel {
    Observable<Object> updatePassword(String password, String key);
}
