/*
 * Password entry dialog. When the views are built, the listener given at construction is attached
 * to the grid input and input focus is requested at once. The close icon dismisses the dialog.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lantavo.activity.R;
import com.lantavo.widget.gridpasswordview.GridPasswordView;

import app.dialog.base.BaseDialog;

public class PasswordDialog extends BaseDialog {
    ImageView closeIcon;
    GridPasswordView passwordView;
    GridPasswordView.OnPasswordChangedListener passwordListener;

    public PasswordDialog(Context context, GridPasswordView.OnPasswordChangedListener passwordListener) {
        super(context);
        this.passwordListener = passwordListener;
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        passwordView = findViewById(R.id.et_dialog_text);
        closeIcon = findViewById(R.id.iv_close);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The listener is attached only here, so after construction it can be replaced only
        // through getPasswordView.
        passwordView.setOnPasswordChangedListener(passwordListener);
        passwordView.requestInputFocus();
    }

    /**
     * Returns null until initView has run.
     */
    public GridPasswordView getPasswordView() {
        return passwordView;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.pw_close_pay_pw;
    }
}
