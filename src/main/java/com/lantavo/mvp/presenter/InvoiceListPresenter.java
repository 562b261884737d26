/*
 * Handles the invoice record list: it loads the list in one request whose page size the caller
 * chooses, and asks the server to email a given invoice record. The list result is split into two
 * cases. A non-empty list goes to showInvoiceList, and an empty or missing list goes to
 * showInvoiceEmpty.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.InvoiceListModel;
import com.lantavo.mvp.model.result.InvoiceListResult;

import app.contract.InvoiceListModel2;
import app.contract.InvoiceListView;

public class InvoiceListPresenter extends BasePresenter<InvoiceListModel2, InvoiceListView> {

    public InvoiceListPresenter(InvoiceListView rootView) {
        super(rootView);
    }

    @Override
    public InvoiceListModel2 createModel() {
        return new InvoiceListModel();
    }

    /**
     * The onNext override only calls the base, so the view gets no callback from this presenter
     * after the email request.
     */
    public void sendInvoiceEmail(String invoiceRecordId) {
        mModel.invoiceSendEmail(invoiceRecordId)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(), mRootView.getProgressDialog()) {
                    @Override
                    public void onNext(Object obj) {
                        super.onNext(obj);
                    }
                });
    }

    public void loadInvoiceList(int pageSize, boolean showProgress) {
        // The model takes the page size as text, so an int of 20 becomes "20".
        mModel.getInvoiceList("" + pageSize)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<InvoiceListResult>(mRootView.getActivity(), showProgress ? mRootView.getProgressDialog() : null) {
                    @Override
                    public void onNext(InvoiceListResult invoiceListResult) {
                        super.onNext(invoiceListResult);
                        // A null list and an empty list both lead to showInvoiceEmpty.
                        if (invoiceListResult.getList() != null && invoiceListResult.getList().size() > 0) {
                            mRootView.showInvoiceList(invoiceListResult.getList());
                        } else {
                            mRootView.showInvoiceEmpty();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mRootView.hideLoading();
                    }
                });

    }
}
