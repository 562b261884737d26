/*
 * Loads pages of orders for invoicing and prepares them for selection. Each item in a returned
 * page is marked unselected before the page goes to showInvoices. An empty or missing page is
 * reported as showNoMoreData. Loading is hidden on both completion and error.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.InvoiceModel;
import com.lantavo.mvp.model.result.InvoiceResult;

import app.contract.InvoiceModel2;
import app.contract.InvoiceView;

public class InvoicePresenter extends BasePresenter<InvoiceModel2, InvoiceView> {


    public InvoicePresenter(InvoiceView rootView) {
        super(rootView);
    }

    @Override
    public InvoiceModel2 createModel() {
        return new InvoiceModel();
    }

    /**
     * The page number goes to the model unchanged. This presenter keeps no page counter, so the
     * caller tracks which page to request.
     */
    public void loadInvoiceList(int page, boolean showProgress) {
        mModel.getInvoiceList(page)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<InvoiceResult>(mRootView.getActivity(), showProgress ? mRootView.getProgressDialog() : null) {
                    @Override
                    public void onNext(InvoiceResult invoiceResult) {
                        super.onNext(invoiceResult);
                        if (invoiceResult.getList() != null && invoiceResult.getList().size() != 0) {
                            for (int i = 0; i < invoiceResult.getList().size(); i++) {
                                // Each item's select flag is set to "0", so a fresh page starts
                                // with nothing chosen, whatever the server sent.
                                invoiceResult.getList().get(i).setSelect("0");
                            }

                            mRootView.showInvoices(invoiceResult.getList());
                        } else {
                            mRootView.showNoMoreData();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        mRootView.hideLoading();
                    }
                });
    }
}
