/*
 * One request that exchanges equity by ticket number, with an untyped Observable result.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

public interface EquityExchangeModel extends IModel {
    Observable<Object> equityExchange(String ticketNo);
}
