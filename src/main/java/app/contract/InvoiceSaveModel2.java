package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model contract that saves an invoice: type, order numbers, head, email and tax id.
 */
public interface InvoiceSaveModel2 extends IModel {
    Observable<Object> invoiceSave(String type, String orderNos, String invoiceHead,
                                          String email, String taxId);
}
