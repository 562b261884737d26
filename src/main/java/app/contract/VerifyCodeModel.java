package app.contract;

import com.lantavo.arms.mvp.BaseModel;

import io.reactivex.Observable;

/**
 * Sends a code by phone and type, then checks it.
 */
public interface VerifyCodeModel extends BaseModel {
    Observable<String> getVerificationCodeByPhone(String phone, String type);
    Observable<Object> checkCode(String phone, String type, String code);
}
