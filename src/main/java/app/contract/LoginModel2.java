package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Login by username and password, or request a code by phone and log in with it.
 */
public interface LoginModel2 extends IModel {
    Observable<String> getLoginIndex(String username, String password, String telCode);
    Observable<Object> getVerifiCode(String phone, String telCode);
    Observable<String> getLoginByVerifyCode(String phone, String verifyCode, String telCode);
}
