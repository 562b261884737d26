/*
 * Model contract fetching an invoice page, here numbered by an int.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.InvoiceResult;

import io.reactivex.Observable;

public interface InvoiceModel2 extends IModel {
    Observable<InvoiceResult> getInvoiceList(int page);
}
