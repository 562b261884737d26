package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Sends a code by phone and telCode, then checks it.
 */
public interface VerifyCodeModel extends IModel {
    Observable<String> getVerificationCodeByPhone(String phone, String telCode);
    Observable<Object> checkCode(String phone, String code, String telCode);
}
