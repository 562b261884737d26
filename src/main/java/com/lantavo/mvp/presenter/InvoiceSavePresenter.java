/*
 * Submits an invoice request for the given orders and, once the server accepts it, asks the view
 * to reload.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.InvoiceSaveModel;

import app.contract.InvoiceSaveModel2;
import app.contract.ReloadView2;

public class InvoiceSavePresenter extends BasePresenter<InvoiceSaveModel2, ReloadView2> {

    public InvoiceSavePresenter(ReloadView2 rootView) {
        super(rootView);
    }

    @Override
    public InvoiceSaveModel2 createModel() {
        return new InvoiceSaveModel();
    }

    public void saveInvoice(String type, String orderNos, String invoiceHead, String email, String taxId) {
        // All five values go to the model as given, with no checks here. orderNos is passed as a
        // single string.
        mModel.invoiceSave(type, orderNos, invoiceHead, email, taxId).compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog()) {
                    @Override
                    public void onNext(Object obj) {
                        super.onNext(obj);
                        // The reload runs on every successful emission; the payload itself is not
                        // read.
                        mRootView.onReload();
                    }
                });
    }
}
