/*
 * Shows an airport-location confirm dialog that back presses and outside touches cannot close, and
 * that puts itself on screen as soon as it is built. The cancel button dismisses it. The confirm
 * button and content text are exposed through public fields and getters so the caller can attach
 * its own action and text.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantavo.activity.R;

import app.dialog.base.PaddedDialog;

public class AirportLocationDialog extends PaddedDialog {

    public Button cancelButton;
    public Button confirmButton;
    private TextView contentText;

    public AirportLocationDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Showing from the constructor hands the caller a dialog that is already displayed. Any
        // exception thrown by show() is caught and ignored.
        try {
            show();
        } catch (Exception e) {
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_ok);

        TextView titleText = findViewById(R.id.tv_dialog_title);
        contentText = findViewById(R.id.tv_dialog_content);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    public TextView getContentText() {
        return contentText;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_airport_location;
    }
}
