/*
 * Sets a pay password, or updates one from srcPayPwd to payPwd, with untyped replies.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

public interface UserSetPayPwdApi extends IModel {

    Observable<Object> setPayPwd(String payPwd);

    Observable<Object> updatePayPwd(String srcPayPwd,String payPwd);
}
