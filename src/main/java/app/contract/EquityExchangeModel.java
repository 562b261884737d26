package app.contract;

import com.lantavo.arms.mvp.BaseModel;

import io.reactivex.Observable;

/**
 * Exchanges equity for a product type.
 */
public interface EquityExchangeModel extends BaseModel {
    Observable<Object> equityExchange(String productType);
}
