/*
 * Two pay-password requests that share userName, key1 and key2: save with a password, or skipPwd
 * with a dragonCode.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

public interface PayPwdModel extends IModel {
    Observable<Object> save(String password, String userName, String key1, String key2);

    Observable<Object> skipPwd(String userName, String key1, String key2, String dragonCode);
}
