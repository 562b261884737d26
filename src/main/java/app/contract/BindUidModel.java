package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Binds a user by uid with phone, area code, verify code and origin; the code request takes phone
 * and area code.
 */
public interface BindUidModel extends IModel {
    Observable<String> bindUserByUid(String type, String uid, String unionId, String username, String phone, String telCode, String verifyCode, String originDetail);
    Observable<Object> getVerifiCode(String phone, String telCode);
}
