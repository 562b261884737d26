package app.contract;

import com.lantavo.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model contract that saves invoice title, tax number, email and bank details.
 */
public interface InvoiceSaveModel2 extends IModel {
    Observable<Object> invoiceSave(String id, String title, String taxNo,
                                          String email, String bank);
}
