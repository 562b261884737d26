/*
 * Collects a company invoice's header, email and tax ID for an order whose number and amount
 * arrive as arguments, and pre-fills the fields from per-user SharedPreferences. initView reads
 * the arguments and attaches one TextWatcher that keeps three cached strings and the submit
 * button's enabled state in step with the fields, then restores the saved values. A submit click
 * checks the email and opens a confirmation dialog whose OK button sends the cached values through
 * InvoiceSavePresenter. onReload, a ReloadView2 callback, saves those values, opens the invoice
 * list, posts an RxBus event and finishes the activity.
 */
package com.lantavo.mvp.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.lantavo.arms.manager.ActivityStack;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.presenter.InvoiceSavePresenter;
import com.lantavo.mvp.view.activity.InvoiceListActivity;

import app.contract.ReloadView2;
import app.common.util.EmailUtils;
import app.util.UserManager;

/**
 * 企业开票申请Fragment
 */
public class CompanyInvoiceFragment extends BaseMvpFragment<InvoiceSavePresenter> implements
        ReloadView2 {
    private Button submitButton;
    private EditText invoiceHeadEdit;
    private TextView moneyText;
    private EditText emailEdit;
    private EditText taxIdEdit;

    /**
     * These trimmed copies of the field text are what the dialog, the save request and onReload
     * use; they never read the EditTexts directly.
     */
    private String invoiceHead;
    private String email;
    private String taxId;
    /**
     * Displayed with amount + "", so a missing argument appears as the text "null" instead of
     * throwing.
     */
    private String amount;
    private String orderNo;

    /**
     * Reads the tax ID saved for the current user; the preferences file is keyed per user ID, so
     * each account keeps its own invoice details. Returns "" when nothing has been saved.
     */
    public static String getSavedTaxId() {
        // Static and public, so the saved tax ID can be read without an instance. The preferences
        // are resolved through the activity at the top of the stack, and for user ID 42 the file
        // name is "CompanyInvoice42".
        return ActivityStack.getInstance().getTopActivity().getSharedPreferences("CompanyInvoice" + UserManager.getUserInfo().getUserId(), Context.MODE_PRIVATE).getString("taxId", "");
    }

    /**
     * Persists all three fields together into the same per-user file that the getters read;
     * commit() writes synchronously before returning.
     */
    private void saveInvoiceInfo(String invoiceHead, String email, String taxId) {
        // The same per-user file name as the getters, so values written here are what the next
        // visit restores.
        SharedPreferences sp = ActivityStack.getInstance().getTopActivity().getSharedPreferences("CompanyInvoice" + UserManager.getUserInfo().getUserId(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("invoiceHead", invoiceHead);
        editor.putString("email", email);
        editor.putString("taxId", taxId);
        editor.commit();
    }

    private String getSavedInvoiceHead() {
        // Same file and same "" default as getSavedTaxId.
        return ActivityStack.getInstance().getTopActivity().getSharedPreferences("CompanyInvoice" + UserManager.getUserInfo().getUserId(), Context.MODE_PRIVATE).getString("invoiceHead", "");
    }

    private String getSavedEmail() {
        // Same file and same "" default as getSavedTaxId.
        return ActivityStack.getInstance().getTopActivity().getSharedPreferences("CompanyInvoice" + UserManager.getUserInfo().getUserId(), Context.MODE_PRIVATE).getString("email", "");
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = LayoutInflater.from(context).inflate(R.layout.fragment_company_invoice, null);
        // The arguments must be present; amount and orderNo are read once here and kept for the
        // dialog and the request.
        Bundle bundle = getArguments();
        amount = bundle.getString("amount");
        orderNo = bundle.getString("orderNo");
        submitButton = layout.findViewById(R.id.btn_submit);
        invoiceHeadEdit = layout.findViewById(R.id.et_invoice_head);
        moneyText = layout.findViewById(R.id.tv_invoice_money);
        emailEdit = layout.findViewById(R.id.tv_info_email);
        taxIdEdit = layout.findViewById(R.id.et_invoice_tax);

        submitButton.setOnClickListener(this);

        // Reads the fields before any saved values are filled in, so the button starts disabled
        // whenever any of them is empty.
        invoiceHead = invoiceHeadEdit.getText().toString().trim();
        email = emailEdit.getText().toString().trim();
        taxId = taxIdEdit.getText().toString().trim();
        moneyText.setText(amount+"");
        if (TextUtils.isEmpty(invoiceHead) || TextUtils.isEmpty(email) || TextUtils.isEmpty(taxId)) {
            submitButton.setEnabled(false);
        }

        // One watcher shared by all three fields: every edit re-reads all of them and enables
        // submit only when none is empty after trimming.
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                email = emailEdit.getText().toString().trim();
                invoiceHead = invoiceHeadEdit.getText().toString().trim();
                taxId = taxIdEdit.getText().toString().trim();
                if (TextUtils.isEmpty(email) || TextUtils.isEmpty(invoiceHead) || TextUtils.isEmpty(taxId)) {
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
            }
        };

        // Watchers are attached before the saved values are set below, so restoring them fires
        // afterTextChanged and updates both the cached fields and the button state.
        emailEdit.addTextChangedListener(tw);
        invoiceHeadEdit.addTextChangedListener(tw);
        taxIdEdit.addTextChangedListener(tw);

        // Each setText fires the watcher. For example, a saved email and header with no saved tax
        // ID leave submit disabled until a tax ID is typed.
        emailEdit.setText(getSavedEmail());

        invoiceHeadEdit.setText(getSavedInvoiceHead());

        taxIdEdit.setText(getSavedTaxId());

        return layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the submit ID is handled; the default case does nothing.
        switch (v.getId()) {
            case R.id.btn_submit:
                // Validates the email cached by the watcher; only a valid address reaches the
                // confirmation dialog.
                if (EmailUtils.isEmail(email))
                    showConfirmDialog();
                else
                    showMessage(R.string.error_email);
                break;
            default:
        }
    }

    @Override
    public InvoiceSavePresenter createPresenter() {
        return new InvoiceSavePresenter(this);
    }


    @Override
    public void onReload() {
        // Called after a successful save, so the entered details are remembered for next time
        // before moving to the invoice list and closing this screen.
        saveInvoiceInfo(invoiceHead, email, taxId);
        startActivity(new Intent(context, InvoiceListActivity.class));
        // Posts an empty string under the "com.lantavo.invoice" tag; only subscribers registered
        // with that tag receive it.
        RxBus.getDefault().post("", "com.lantavo.invoice");
        // Runs last, so the invoice list has already been started and the event already posted
        // before this screen closes.
        getActivity().finish();
    }

    private void showConfirmDialog() {
        View layout = View.inflate(context, R.layout.dialog_invoice_content, null);
        // A new dialog is built on every submit click, so it always shows the cache as it was at
        // that moment.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        final Button cancelButton = layout.findViewById(R.id.dialog_cancelbtn);
        final Button okButton = layout.findViewById(R.id.dialog_okbtn);

        final TextView tv_invoiceid = layout.findViewById(R.id.tv_invoice_head);
        final TextView tv_money = layout.findViewById(R.id.tv_invoice_money);
        final TextView tv_email = layout.findViewById(R.id.tv_info_email);
        final TextView tv_taxid = layout.findViewById(R.id.tv_taxid);
        View view = layout.findViewById(R.id.view_tax);
        // The tax row is made visible here for the company form; in the inflated layout it may
        // start with another visibility.
        view.setVisibility(View.VISIBLE);
        tv_invoiceid.setText(invoiceHead);
        tv_email.setText(email);
        tv_taxid.setText(taxId);
        tv_money.setText(amount + "");

        cancelButton.setOnClickListener(new View.OnClickListener() {   //取消事件
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent from the values shown in the dialog, which are the ones
                // cached when it opened.
                presenter.saveInvoice("2", orderNo, invoiceHead, email, taxId);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
