package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Login by user code, or request a code by status and log in with it.
 */
public interface LoginModel2 extends IModel {
    Observable<String> getLoginIndex(String userCode, String uuid, String name);
    Observable<Object> getVerifiCode(String code, String status);
    Observable<String> getLoginByVerifyCode(String code, String status, String checkCode);
}
