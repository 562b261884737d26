/*
 * Declares the lounge purchase calls, each returning an RxJava Observable: requesting and checking
 * a verification code, saving an order from a string-to-string map, and loading lounge detail by
 * loungeId.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.LoungeBuyResult;

import io.reactivex.Observable;

import java.util.Map;

public interface LoungeBuyModel2 extends IModel {
    Observable<Object> getverificationCode(String phone, String telCode);

    /**
     * Takes the same phone and telCode as getverificationCode, plus the verifyCode.
     */
    Observable<Object> checkVerification(String phone, String telCode, String verifyCode);

    Observable<Object> saveOrder(Map<String, String> params);

    Observable<LoungeBuyResult> getDetail(String loungeId);
}
