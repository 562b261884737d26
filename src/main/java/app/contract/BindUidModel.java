package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Binds a user by uid with phone, area code, codes and an inviter; the code request takes uid and
 * phone.
 */
public interface BindUidModel extends IModel {
    Observable<String> bindUserByUid(String verCodeUid, String reUidPhone, String phoneAreaCode, String type, String newPhone, String verCode, String invitePhone, String code);
    Observable<Object> getVerifiCode(String uid, String reUidPhone);
}
