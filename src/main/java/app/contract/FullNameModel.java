/*
 * Model contract binding a full name from dragonCode, code and dragonKey.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

public interface FullNameModel extends IModel {
    Observable<String> bindFullName(String dragonCode, String code, String dragonKey);
}
