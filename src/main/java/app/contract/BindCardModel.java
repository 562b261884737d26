/*
 * Model contract that fetches bind-card tips, checks a dragoncode and updates the user name, each
 * as an Observable.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.BindCardTipsResult;

import io.reactivex.Observable;

public interface BindCardModel extends IModel {
    Observable<BindCardTipsResult> getBindCardTips();

    Observable<String> checkDragoncode(String dragoncode);

    Observable<Object> updateUserName(String newName);
}
