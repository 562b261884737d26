/*
 * Two calls keyed by order number, each returning an untyped Observable.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

public interface OrderPromoteModel extends IModel {
    Observable<Object> getPromote(String orderNo);

    Observable<Object> getOrderDetail(String orderNo);

}
