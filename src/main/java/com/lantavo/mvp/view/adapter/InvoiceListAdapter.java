/*
 * Binds invoice records: amount, invoice head, creation date and email, plus a tax ID line that is
 * hidden when the record has none. The resend button is registered, so its taps go to the
 * adapter's child-click listener.
 */
package com.lantavo.mvp.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.activity.R;
import com.lantavo.mvp.model.result.InvoiceListResult;

import java.util.List;

public class InvoiceListAdapter extends BaseQuickAdapter<InvoiceListResult.ListBean, BaseViewHolder> {


    public InvoiceListAdapter(int layoutResId, List<InvoiceListResult.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceListResult.ListBean item) {
        TextView tax_title = helper.getView(R.id.tax_title);
        TextView tax_id = helper.getView(R.id.tax_id);
        // A null or empty tax ID hides both the label and its value. When the ID is shown, the
        // label keeps the text from its layout.
        if (TextUtils.isEmpty(item.getTaxId())) {
            tax_title.setVisibility(View.GONE);
            tax_id.setVisibility(View.GONE);
        } else {
            tax_title.setVisibility(View.VISIBLE);
            tax_id.setVisibility(View.VISIBLE);
            tax_id.setText(item.getTaxId());
        }
        helper.setText(R.id.invoice_record_money, item.getAmountDesc());
        helper.setText(R.id.invoice_record_name, item.getInvoiceHead());
        helper.setText(R.id.invoice_date, item.getCreateDate());
        helper.setText(R.id.email_adress, item.getEmail());
        helper.addOnClickListener(R.id.resend);
    }
}
