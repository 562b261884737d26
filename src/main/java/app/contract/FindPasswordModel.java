/*
 * Password recovery: findPassword takes phone or email plus telCode, and findPasswordCheck submits
 * a code and yields a string.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

public interface FindPasswordModel extends IModel {
    Observable<String> findPasswordCheck(String type, String phone, String email, String code);

    Observable<Object> findPassword(String type, String phone, String email, String telCode);
}
