package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Sends a code by phone and type, then checks it.
 */
public interface VerifyCodeModel extends IModel {
    Observable<String> getVerificationCodeByPhone(String phone, String type);
    Observable<Object> checkCode(String phone, String type, String code);
}
