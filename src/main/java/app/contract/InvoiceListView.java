/*
 * View callbacks showing invoice list beans, or an empty state for invoices instead.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.InvoiceListResult;

import java.util.List;

public interface InvoiceListView extends IView {
    void showInvoiceList(List<InvoiceListResult.ListBean> data);

    void showInvoiceEmpty();
}
