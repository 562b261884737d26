package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Save and skip take the same four arguments.
 */
public interface PayPwdModel extends IModel {
    Observable<Object> save(String phone, String type, String pwd, String msg);

    Observable<Object> skipPwd(String phone, String type, String pwd, String msg);
}
