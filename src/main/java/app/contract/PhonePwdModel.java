package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.UpdatePhoneAndPwdCheckResult;

import io.reactivex.Observable;

/**
 * Sends a code to a new phone, then checks the phone along with two codes.
 */
public interface PhonePwdModel extends IModel {
    Observable<Object> getUpdatePhoneAndPwdGetCode(String newPhone);

    Observable<UpdatePhoneAndPwdCheckResult> updatePhoneAndPwdCheck(String phone, String code1, String code2);

}
