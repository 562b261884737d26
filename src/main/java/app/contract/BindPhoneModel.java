package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Requests for sending a code to a new phone and saving the phone binding.
 */
public interface BindPhoneModel extends IModel {
    Observable<Object> bindPhoneNewPhoneGetCode(String phone, String type);

    Observable<Object> bindPhoneSave(String phone, String type, String code, String pwd, String code1);
}
