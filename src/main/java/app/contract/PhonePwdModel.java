package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.UpdatePhoneAndPwdCheckResult;

import io.reactivex.Observable;

/**
 * Sends a code for an update type, then checks it along with the code and password.
 */
public interface PhonePwdModel extends IModel {
    Observable<Object> getUpdatePhoneAndPwdGetCode(String updateType);

    Observable<UpdatePhoneAndPwdCheckResult> updatePhoneAndPwdCheck(String updateType, String verificationCode, String password);

}
