/*
 * Collects a personal invoice title and an email for one order, confirms them in a dialog and
 * saves them through InvoiceSavePresenter. The amount and order number come from the arguments
 * "amount" and "orderNo", so they must be set before the view is built. A TextWatcher shared by
 * both inputs keeps invoiceHead and email current and enables submit only while both are
 * non-empty. Submit then checks the email format before the dialog. When the presenter calls
 * onReload, it opens the invoice list, posts an event on RxBus and finishes the host activity.
 */
package com.lantavo.mvp.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.rxbus.RxBus;
import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.presenter.InvoiceSavePresenter;
import com.lantavo.mvp.view.activity.InvoiceListActivity;

import app.common.util.EmailUtils;
import app.contract.ReloadView2;

/**
 * 个人开票申请Fragment: the invoice is made out to a person (name and email, no tax id) and saved
 * as type "1".
 */
public class PersonInvoiceFragment extends BaseMvpFragment<InvoiceSavePresenter> implements ReloadView2 {
    private Button submitButton;
    private EditText invoiceHeadEdit;
    private EditText emailEdit;

    private String invoiceHead;
    private String email;
    private String amount;
    private String orderNo;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_person_invoice, container, false);
        // getArguments must be set by the creator of the fragment. The values are read here
        // because the header, the dialog and the save all use them.
        Bundle bundle = getArguments();
        amount = bundle.getString("amount");
        orderNo = bundle.getString("orderNo");
        submitButton = layout.findViewById(R.id.btn_submit);
        invoiceHeadEdit = layout.findViewById(R.id.et_invoice_head);
        emailEdit = layout.findViewById(R.id.tv_info_email);
        ((TextView) layout.findViewById(R.id.tv_invoice_money)).setText(amount + "");

        submitButton.setOnClickListener(this);
        // Starts disabled. The watcher runs only on edits, so the button stays off until both
        // fields have text.
        submitButton.setEnabled(false);
        // Submit is on only while both the name and the email are filled in.
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are re-read whichever one changed, so invoiceHead and email always
                // hold the trimmed current text used by onClick and the dialog. Example: title "A"
                // and email " " trims to an empty email, which keeps submit off.
                invoiceHead = invoiceHeadEdit.getText().toString().trim();
                email = emailEdit.getText().toString().trim();
                submitButton.setEnabled(!TextUtils.isEmpty(invoiceHead) && !TextUtils.isEmpty(email));
            }
        };
        invoiceHeadEdit.addTextChangedListener(tw);
        emailEdit.addTextChangedListener(tw);
        return layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void hideLoading() {
        // Loading is hidden through ActivityInjector rather than by the fragment itself.
        ActivityInjector.hideLoading(this);
    }

    @Override
    public void onClick(View v) {
        // Submit is only enabled while email is non-empty, so only its format is checked here. A
        // bad format shows R.string.error_email and no dialog.
        if (v.getId() == R.id.btn_submit) {
            if (EmailUtils.isEmail(email))
                showConfirmDialog();
            else
                showMessage(R.string.error_email);
        }
    }

    @Override
    public InvoiceSavePresenter createPresenter() {
        return new InvoiceSavePresenter(this);
    }

    @Override
    public void onReload() {
        // The list opens first, then listeners of the "com.lantavo.invoice" tag are told with an
        // empty payload, and only then is the host activity finished.
        startActivity(new Intent(context, InvoiceListActivity.class));
        RxBus.getDefault().post("", "com.lantavo.invoice");
        getActivity().finish();
    }

    /**
     * Shows what will be sent (the tax id row stays hidden for a person); OK saves it.
     */
    private void showConfirmDialog() {
        // The dialog shows the same title, email and amount the save will use.
        View layout = View.inflate(context, R.layout.dialog_invoice_content, null);
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        ((TextView) layout.findViewById(R.id.tv_invoice_head)).setText(invoiceHead);
        ((TextView) layout.findViewById(R.id.tv_info_email)).setText(email);
        ((TextView) layout.findViewById(R.id.tv_invoice_money)).setText(amount + "");
        layout.findViewById(R.id.dialog_cancelbtn).setOnClickListener(v -> dialog.dismiss());
        // OK sends type "1" with the order number, title and email and an empty last field. It
        // closes the dialog right away, without waiting for the result, which arrives through
        // onReload.
        layout.findViewById(R.id.dialog_okbtn).setOnClickListener(v -> {
            presenter.saveInvoice("1", orderNo, invoiceHead, email, "");
            dialog.dismiss();
        });
        dialog.show();
    }
}
