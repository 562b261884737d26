/*
 * User message requests by msgType: a page of messages, and updateReadStatusAll for that type.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

public interface UserMsgModel extends IModel {
    Observable<Object> updateReadStatusAll(String msgType);

    Observable<Object> getUserMsgList(String page, String msgType);
}
