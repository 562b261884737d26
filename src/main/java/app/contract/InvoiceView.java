/*
 * View callbacks that show invoice beans, signal there is no more data, and hide loading.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.InvoiceResult;

import java.util.List;

public interface InvoiceView extends IView {
    void showInvoices(List<InvoiceResult.ListBean> data);

    void showNoMoreData();

    void hideLoading();
}
