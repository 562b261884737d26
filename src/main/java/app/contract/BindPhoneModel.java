/*
 * Phone binding in two calls: request a code for phone and telCode, then save with smsCode,
 * bindType and bindKey.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

public interface BindPhoneModel extends IModel {
    Observable<Object> bindPhoneNewPhoneGetCode(String phone, String telCode);

    Observable<Object> bindPhoneSave(String telCode, String phone, String smsCode, String bindType, String bindKey);
}
