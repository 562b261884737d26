/*
 * Fetches customer-service data as an untyped Observable and takes no arguments.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

public interface CustomerServiceModel2 extends IModel {
    Observable<Object> getCustomerService();
}
