/*
 * Login method chooser with phone and password buttons that both forward clicks to the one
 * listener given by the caller, who tells them apart by view id.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantavo.activity.R;

import app.dialog.base.BaseDialog;

public class LoginMethodDialog extends BaseDialog {
    Context context;
    View.OnClickListener clickListener;
    private Button passwordButton;
    private Button phoneButton;
    private TextView titleText;

    public LoginMethodDialog(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.clickListener = onClickListener;
        this.context = context;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleText = findViewById(R.id.tv_title);
        phoneButton = findViewById(R.id.btn_by_phone);
        passwordButton = findViewById(R.id.btn_by_password);
        phoneButton.setOnClickListener(clickListener);
        passwordButton.setOnClickListener(clickListener);

    }

    /**
     * titleText is only assigned in initView, so calling this before the views are set up throws
     * NullPointerException.
     */
    @Override
    public void  setTitle(int resId){
            titleText.setText(context.getResources().getString(resId));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.pw_select;
    }
}
