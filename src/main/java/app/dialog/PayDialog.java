/*
 * A full-screen payment password entry that slides in from the bottom. The constructor calls show,
 * so onCreate has bound the views before callers use setPayWay, setPayMoney or setMoneyVisible.
 * Each time the dialog is shown it clears the grid and focuses it, and callers read the input
 * through getPasswordView.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.widget.gridpasswordview.GridPasswordView;

/**
 * 支付密码对话框
 */
public class PayDialog extends Dialog {

    ImageView closeButton;
    private View moneyLayout;
    private GridPasswordView passwordView;
    private TextView payWay, payMoney;

    public PayDialog(Context context) {
        super(context, R.style.my_dialog);
        // Showing here runs onCreate, which makes the view fields usable as soon as the
        // constructor returns.
        show();
    }

    public void setPayMoney(String payMoney) {
        // The null check only skips the update if onCreate has not bound the view.
        if (this.payMoney != null) {
            this.payMoney.setText(payMoney);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setWindowAnimations(R.style.popwindow_bottom_anim);

        closeButton = findViewById(R.id.close);
        payWay = findViewById(R.id.pay_way);
        payMoney = findViewById(R.id.pay_money);
        Button okButton = findViewById(R.id.dialog_okbtn);
        passwordView = findViewById(R.id.et_dialog_text);
        moneyLayout = findViewById(R.id.layout_money);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Registered in onCreate, but still before the show event is dispatched, so it fires on
        // the first show and on every later show. Each attempt therefore starts with an empty grid
        // that has input focus.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                passwordView.clearInput();
                passwordView.requestInputFocus();
            }
        });
    }

    public GridPasswordView getPasswordView() {
        return passwordView;
    }

    public void setPayWay(String payWay) {
        if (this.payWay != null) {
            this.payWay.setText(payWay);
        }
    }

    /**
     * Unlike the text setters this has no null check, so it relies on onCreate having bound
     * moneyLayout.
     */
    public void setMoneyVisible(boolean visible) {
        if (visible) {
            moneyLayout.setVisibility(View.VISIBLE);
        } else {
            moneyLayout.setVisibility(View.GONE);
        }
    }
}
