package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Checks a reset request first, then submits the new password and its confirmation.
 */
public interface FindPasswordModel extends IModel {
    Observable<String> findPasswordCheck(String phone, String type, String code, String pwd);

    Observable<Object> findPassword(String pwd, String surePwd, String phone, String code);
}
